// Stand-in for Minecraft's ItemStack: a count of one item, with its save and wire codecs.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;

import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.entity.Avatar;
import net.minecraft.world.entity.EquipmentSlot;

/**
 * A stack here is only an item and a count, with no data components, so both codecs carry just the
 * id and count, unlike Minecraft's, which also carry the stack's component changes.
 */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    /** An empty stack saves as an empty map. */
    public static final Codec<ItemStack> OPTIONAL_CODEC = Codec.of(
            stack -> stack.isEmpty() ? Map.of() : Map.of("id", stack.item.id(), "count", stack.count),
            encoded -> {
                Map<?, ?> map = (Map<?, ?>) encoded;
                return map.isEmpty() ? EMPTY : new ItemStack(Items.byId((String) map.get("id")), (Integer) map.get("count"));
            });

    /** The count, then the item id when the count is above zero. */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = new StreamCodec<>() {
        @Override
        public ItemStack decode(RegistryFriendlyByteBuf buffer) {
            int count = buffer.readVarInt();
            return count <= 0 ? EMPTY : new ItemStack(Items.byId(buffer.readUtf()), count);
        }

        @Override
        public void encode(RegistryFriendlyByteBuf buffer, ItemStack stack) {
            buffer.writeVarInt(stack.isEmpty() ? 0 : stack.count);
            if (!stack.isEmpty()) {
                buffer.writeUtf(stack.item.id());
            }
        }
    };

    private final Item item;
    private int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    public ItemStack copy() {
        return copyWithCount(count);
    }

    public ItemStack copyWithCount(int newCount) {
        return isEmpty() ? EMPTY : new ItemStack(item, newCount);
    }

    public boolean canEquip(EquipmentSlot slot, Avatar entity) {
        return !isEmpty() && item.equipmentSlot() == slot;
    }

    @Override
    public String toString() {
        return isEmpty() ? "empty" : count + " " + item.id();
    }
}
