/*
 * Client-side event handlers that replace the armor shown on rendered players with cosmetic
 * pieces, and that send inventory-screen drawing and mouse presses to InventoryCosmeticOverlay.
 * When the overlay consumes a press, the screen and button are remembered so the matching release
 * is cancelled too and never reaches the inventory screen. Closing that screen clears what was
 * remembered. The capture state is static, so only one captured press is tracked at a time.
 */
package com.brinovan.cosmeticarmor.client;

import com.brinovan.cosmeticarmor.BrinovanCosmeticArmor;
import com.brinovan.cosmeticarmor.data.CosmeticArmorData;
import com.brinovan.cosmeticarmor.data.CosmeticSlot;
import com.brinovan.cosmeticarmor.registry.ModAttachments;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.ClientAvatarEntity;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.world.entity.Avatar;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.client.renderstate.AvatarRenderStateModifier;
import net.neoforged.neoforge.client.renderstate.RegisterRenderStateModifiersEvent;

@EventBusSubscriber(modid = BrinovanCosmeticArmor.MOD_ID, value = Dist.CLIENT)
public final class ClientEvents {
    /**
     * Screen whose press the overlay consumed, paired with the button below; null and -1 together
     * mean nothing is captured.
     */
    private static InventoryScreen capturedCosmeticScreen;
    private static int capturedCosmeticMouseButton = -1;

    private ClientEvents() {
    }

    @SubscribeEvent
    public static void registerRenderStateModifiers(RegisterRenderStateModifiersEvent event) {
        event.registerAvatarEntityModifier(new AvatarRenderStateModifier() {
            @Override
            public <T extends Avatar & ClientAvatarEntity> void accept(T avatar, AvatarRenderState renderState) {
                // Avatars that are not players keep their render state unchanged.
                if (!(avatar instanceof Player player)) {
                    return;
                }

                CosmeticArmorData data = player.getData(ModAttachments.COSMETIC_ARMOR);
                // Each slot passes its current equipment stack in, so visualFor can hand back
                // either that stack or a cosmetic replacement.
                renderState.headEquipment = data.visualFor(CosmeticSlot.HEAD, renderState.headEquipment);
                renderState.chestEquipment = data.visualFor(CosmeticSlot.CHEST, renderState.chestEquipment);
                renderState.legsEquipment = data.visualFor(CosmeticSlot.LEGS, renderState.legsEquipment);
                renderState.feetEquipment = data.visualFor(CosmeticSlot.FEET, renderState.feetEquipment);
            }
        });
    }

    @SubscribeEvent
    public static void renderInventoryOverlay(ScreenEvent.Render.Foreground event) {
        if (!(event.getScreen() instanceof InventoryScreen inventoryScreen)) {
            return;
        }

        InventoryCosmeticOverlay.render(inventoryScreen, event.getGuiGraphics(), event.getMouseX(), event.getMouseY());
    }

    @SubscribeEvent
    public static void inventoryMousePressed(ScreenEvent.MouseButtonPressed.Pre event) {
        if (!(event.getScreen() instanceof InventoryScreen inventoryScreen)) {
            return;
        }

        // Shift state is passed along so the overlay can tell a shift-click quick move apart from
        // a plain click.
        if (InventoryCosmeticOverlay.mouseClicked(
                inventoryScreen,
                event.getMouseX(),
                event.getMouseY(),
                event.getButton(),
                Minecraft.getInstance().hasShiftDown()
        )) {
            capturedCosmeticScreen = inventoryScreen;
            capturedCosmeticMouseButton = event.getButton();
            // Cancelling keeps the inventory screen from also handling a press that landed on the
            // overlay, such as one on a vanilla slot under the panel.
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void inventoryMouseReleased(ScreenEvent.MouseButtonReleased.Pre event) {
        if (capturedCosmeticScreen == null) {
            return;
        }

        // A release on another screen or with another button leaves the capture in place.
        if (event.getScreen() == capturedCosmeticScreen && event.getButton() == capturedCosmeticMouseButton) {
            clearCapturedCosmeticClick();
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void inventoryScreenClosing(ScreenEvent.Closing event) {
        // Without this, a press whose release never arrives would leave a closed screen captured.
        if (event.getScreen() == capturedCosmeticScreen) {
            clearCapturedCosmeticClick();
        }
    }

    private static void clearCapturedCosmeticClick() {
        capturedCosmeticScreen = null;
        capturedCosmeticMouseButton = -1;
    }
}
