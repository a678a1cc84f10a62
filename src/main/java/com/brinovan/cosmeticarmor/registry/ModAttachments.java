/*
 * Registers one entity attachment holding cosmetic armor data; the mod must pass its event bus to
 * register so the entry exists.
 */
package com.brinovan.cosmeticarmor.registry;

import com.brinovan.cosmeticarmor.data.CosmeticArmorData;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/** Entity data attachments. */
public final class ModAttachments {

    private ModAttachments() {}

    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, "brinovan_cosmetic_armor");

    /**
     * Each entity starts with the shared EMPTY value, is saved with CODEC, keeps the data through
     * player death and respawn, and is sent to clients with STREAM_CODEC.
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<CosmeticArmorData>> COSMETIC_ARMOR =
            ATTACHMENT_TYPES.register("cosmetic_armor", () -> AttachmentType
                    .builder(() -> CosmeticArmorData.EMPTY)
                    .serialize(CosmeticArmorData.CODEC)
                    .copyOnDeath()
                    .sync(CosmeticArmorData.STREAM_CODEC)
                    .build());

    /**
     * Without this call COSMETIC_ARMOR is never registered.
     */
    public static void register(IEventBus modEventBus) {
        ATTACHMENT_TYPES.register(modEventBus);
    }
}
