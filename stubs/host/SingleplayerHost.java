// The host's part, standing in for NeoForge's loader and a singleplayer game: loads the mod and joins a client and a server player in one JVM.
package host;

import com.brinovan.cosmeticarmor.BrinovanCosmeticArmor;
import com.brinovan.cosmeticarmor.client.ClientEvents;
import com.brinovan.cosmeticarmor.data.CosmeticArmorData;
import com.brinovan.cosmeticarmor.registry.ModAttachments;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.ClientAvatarEntity;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.ClientboundSetCursorItemPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Avatar;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.client.renderstate.RegisterRenderStateModifiersEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class SingleplayerHost implements ServerPlayer.Connection {
    public final IEventBus modBus = BusBuilder.builder().build();
    public final IEventBus gameBus = BusBuilder.builder().build();
    public final RegisterEvent attachmentTypes = new RegisterEvent(NeoForgeRegistries.Keys.ATTACHMENT_TYPES);
    public final RegisterPayloadHandlersEvent payloads = new RegisterPayloadHandlersEvent();
    public final RegisterRenderStateModifiersEvent renderStateModifiers = new RegisterRenderStateModifiersEvent();
    /** As in singleplayer, the client sees the server player's inventory itself. */
    public final LocalPlayer clientPlayer = new LocalPlayer(new Inventory());
    public ServerPlayer serverPlayer = new ServerPlayer(clientPlayer.getInventory(), this);
    /** A window 427x240 GUI pixels large puts the inventory image at (125, 37). */
    public InventoryScreen screen = new InventoryScreen(clientPlayer, 427, 240);

    public SingleplayerHost() {
        new BrinovanCosmeticArmor(modBus);
        // The subscriber class listens on both buses: loading events come on the mod bus, screen events on the game bus.
        modBus.register(ClientEvents.class);
        gameBus.register(ClientEvents.class);
        modBus.post(attachmentTypes);
        modBus.post(payloads);
        modBus.post(renderStateModifiers);
        Minecraft.getInstance().player = clientPlayer;
        ClientPacketDistributor.connection = this::receive;
    }

    /** The payload crosses as bytes through the codec registered for its type. */
    @SuppressWarnings("unchecked")
    private <T extends CustomPacketPayload> void receive(T payload) {
        var registration = (RegisterPayloadHandlersEvent.Registration<T>) payloads.toServer.get(payload.type().id());
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
        registration.codec().encode(buffer, payload);
        // The handler runs at once, inside sendToServer and on the caller's thread; a real
        // connection hands the payload to the server's thread later.
        registration.handler().accept(registration.codec().decode(buffer), () -> serverPlayer);
    }

    @Override
    public void send(ClientboundSetCursorItemPacket packet) {
        clientPlayer.containerMenu.setCarried(packet.contents());
    }

    @Override
    public <T> void sync(AttachmentType<T> type, RegistryFriendlyByteBuf buffer) {
        clientPlayer.setData(() -> type, type.syncCodec().decode(buffer));
    }

    /** Returns whether the screen's listeners swallowed the press. */
    public boolean press(double mouseX, double mouseY, int button) {
        return gameBus.post(new ScreenEvent.MouseButtonPressed.Pre(screen, mouseX, mouseY, button)).isCanceled();
    }

    public boolean release(double mouseX, double mouseY, int button) {
        return gameBus.post(new ScreenEvent.MouseButtonReleased.Pre(screen, mouseX, mouseY, button)).isCanceled();
    }

    public void closeScreen() {
        gameBus.post(new ScreenEvent.Closing(screen));
    }

    /** Returns the draw calls and tooltips of one frame. */
    public List<String> frame(int mouseX, int mouseY) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        gameBus.post(new ScreenEvent.Render.Foreground(screen, graphics, mouseX, mouseY));
        return graphics.calls;
    }

    /** Applies the registered modifiers to the armor the avatar is drawn with. */
    public <T extends Avatar & ClientAvatarEntity> AvatarRenderState render(T avatar, AvatarRenderState state) {
        renderStateModifiers.avatarModifiers.forEach(modifier -> modifier.accept(avatar, state));
        return state;
    }

    /** The client player is drawn with the armor in inventory slots 36 (head) to 39 (feet). */
    public AvatarRenderState renderClientPlayer() {
        AvatarRenderState state = new AvatarRenderState();
        Inventory inventory = clientPlayer.getInventory();
        state.headEquipment = inventory.getItem(36);
        state.chestEquipment = inventory.getItem(37);
        state.legsEquipment = inventory.getItem(38);
        state.feetEquipment = inventory.getItem(39);
        return render(clientPlayer, state);
    }

    /** Writes each attachment that has a save codec under its registry id. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Map<String, Object> save(Player player) {
        Map<String, Object> saved = new HashMap<>();
        attachmentTypes.entries.forEach((id, entry) -> {
            AttachmentType type = (AttachmentType) entry;
            if (type.serializer() != null) {
                Map<String, Object> data = new HashMap<>();
                type.serializer().encode(player.getData(() -> type), data);
                // Attachments go into a plain map keyed by id, where NeoForge writes them as NBT
                // under its own attachments tag.
                saved.put(id.toString(), data);
            }
        });
        return saved;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void load(Player player, Map<String, Object> saved) {
        attachmentTypes.entries.forEach((id, entry) -> {
            AttachmentType type = (AttachmentType) entry;
            if (type.serializer() != null && saved.containsKey(id.toString())) {
                player.setData(() -> type, type.serializer().decode((Map<String, Object>) saved.get(id.toString())));
            }
        });
    }

    /** The respawned server player keeps the copyOnDeath attachments, and its inventory. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void respawn() {
        ServerPlayer old = serverPlayer;
        // The new player takes over the old Inventory object, so items survive every respawn; in
        // Minecraft a death clears them unless the keepInventory rule is on.
        serverPlayer = new ServerPlayer(old.getInventory(), this);
        attachmentTypes.entries.values().forEach(entry -> {
            AttachmentType type = (AttachmentType) entry;
            if (type.copiedOnDeath()) {
                serverPlayer.setData(() -> type, old.getData(() -> type));
            }
        });
    }

    /** Plays one short session and prints each step. */
    public static void main(String[] args) {
        SingleplayerHost host = new SingleplayerHost();
        Inventory inventory = host.serverPlayer.getInventory();
        inventory.setItem(0, new ItemStack(Items.IRON_HELMET, 1));
        inventory.setItem(36, new ItemStack(Items.DIAMOND_HELMET, 1));
        int left = host.screen.getLeftPos();
        int top = host.screen.getTopPos();

        System.out.println("Left-click the C button: swallowed " + host.click(left + 69, top + 71, 0));
        Minecraft.getInstance().shiftDown = true;
        System.out.println("Shift-click the iron helmet in hotbar slot 1: swallowed " + host.click(left + 16, top + 150, 0));
        Minecraft.getInstance().shiftDown = false;
        System.out.println("  server: " + host.serverPlayer.getData(ModAttachments.COSMETIC_ARMOR));
        System.out.println("  client: " + host.clientPlayer.getData(ModAttachments.COSMETIC_ARMOR));
        System.out.println("  hotbar slot 1: " + inventory.getItem(0));

        System.out.println("One frame, the mouse over the cosmetic head slot:");
        host.frame(left - 17, top + 18).forEach(call -> System.out.println("  " + call));

        System.out.println("Click the head's visibility square: swallowed " + host.click(left - 12, top + 13, 0));
        CosmeticArmorData data = host.clientPlayer.getData(ModAttachments.COSMETIC_ARMOR);
        System.out.println("  client mask: " + Integer.toBinaryString(data.visibilityMask()));

        AvatarRenderState state = host.renderClientPlayer();
        System.out.println("Drawn over a worn diamond helmet: head " + state.headEquipment + ", chest " + state.chestEquipment
                + ", legs " + state.legsEquipment + ", feet " + state.feetEquipment);
    }

    private boolean click(double mouseX, double mouseY, int button) {
        boolean swallowed = press(mouseX, mouseY, button);
        release(mouseX, mouseY, button);
        return swallowed;
    }
}
