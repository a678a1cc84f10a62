/*
 * Mod entry point: when the mod loads, its constructor registers the cosmetic armor data
 * attachment and adds payload registration as a listener on the mod event bus.
 */
package com.brinovan.cosmeticarmor;

import com.brinovan.cosmeticarmor.network.ModNetworking;
import com.brinovan.cosmeticarmor.registry.ModAttachments;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

@Mod(BrinovanCosmeticArmor.MOD_ID)
public final class BrinovanCosmeticArmor {
    public static final String MOD_ID = "brinovan_cosmetic_armor";

    public BrinovanCosmeticArmor(IEventBus modEventBus) {
        ModAttachments.register(modEventBus);
        modEventBus.addListener(ModNetworking::registerPayloads);
    }
}
