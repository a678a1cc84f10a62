/*
 * Holds one player's four cosmetic armor stacks and a 4-bit mask of which slots are shown, as an
 * immutable value. The compact constructor runs for every new instance, so the codecs and the
 * with/toggle methods can rebuild freely and still get stacks of count one (or empty) and a mask
 * clipped to four bits. CODEC saves it with every field optional. STREAM_CODEC sends the four
 * stacks in a fixed order, followed by one mask byte. visualFor combines the mask, the cosmetic
 * stack and the worn stack to pick what a slot displays.
 */
package com.brinovan.cosmeticarmor.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;

public record CosmeticArmorData(
        ItemStack head,
        ItemStack chest,
        ItemStack legs,
        ItemStack feet,
        int visibilityMask
) {
    /**
     * One bit per CosmeticSlot, at the bit index equal to its network id; all four bits set means
     * every slot is visible.
     */
    public static final int ALL_VISIBLE = 0b1111;

    public static final CosmeticArmorData EMPTY = new CosmeticArmorData(
            ItemStack.EMPTY,
            ItemStack.EMPTY,
            ItemStack.EMPTY,
            ItemStack.EMPTY,
            ALL_VISIBLE
    );

    /**
     * A missing key decodes to an empty stack or to ALL_VISIBLE, so data saved without some fields
     * still loads.
     */
    public static final MapCodec<CosmeticArmorData> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            ItemStack.OPTIONAL_CODEC.optionalFieldOf("head", ItemStack.EMPTY).forGetter(CosmeticArmorData::head),
            ItemStack.OPTIONAL_CODEC.optionalFieldOf("chest", ItemStack.EMPTY).forGetter(CosmeticArmorData::chest),
            ItemStack.OPTIONAL_CODEC.optionalFieldOf("legs", ItemStack.EMPTY).forGetter(CosmeticArmorData::legs),
            ItemStack.OPTIONAL_CODEC.optionalFieldOf("feet", ItemStack.EMPTY).forGetter(CosmeticArmorData::feet),
            Codec.INT.optionalFieldOf("visibility", ALL_VISIBLE).forGetter(CosmeticArmorData::visibilityMask)
    ).apply(instance, CosmeticArmorData::new));

    public static final StreamCodec<RegistryFriendlyByteBuf, CosmeticArmorData> STREAM_CODEC =
            new StreamCodec<>() {
                @Override
                public CosmeticArmorData decode(RegistryFriendlyByteBuf buffer) {
                    // The reads must follow encode's order exactly: head, chest, legs, feet, then
                    // one unsigned byte for the mask.
                    return new CosmeticArmorData(
                            ItemStack.OPTIONAL_STREAM_CODEC.decode(buffer),
                            ItemStack.OPTIONAL_STREAM_CODEC.decode(buffer),
                            ItemStack.OPTIONAL_STREAM_CODEC.decode(buffer),
                            ItemStack.OPTIONAL_STREAM_CODEC.decode(buffer),
                            buffer.readUnsignedByte()
                    );
                }

                @Override
                public void encode(RegistryFriendlyByteBuf buffer, CosmeticArmorData value) {
                    ItemStack.OPTIONAL_STREAM_CODEC.encode(buffer, value.head);
                    ItemStack.OPTIONAL_STREAM_CODEC.encode(buffer, value.chest);
                    ItemStack.OPTIONAL_STREAM_CODEC.encode(buffer, value.legs);
                    ItemStack.OPTIONAL_STREAM_CODEC.encode(buffer, value.feet);
                    // Masking keeps the value in 0..15, so it fits in the single byte that decode
                    // reads back unsigned.
                    buffer.writeByte(value.visibilityMask & ALL_VISIBLE);
                }
            };

    /**
     * Also applied to instances built by the codecs and by withStack and toggleVisibility, so no
     * path skips the normalization.
     */
    public CosmeticArmorData {
        head = single(head);
        chest = single(chest);
        legs = single(legs);
        feet = single(feet);
        // For example, a stored mask of 0b10110 becomes 0b0110, dropping bits that no slot uses.
        visibilityMask &= ALL_VISIBLE;
    }

    /**
     * Collapses null and empty to ItemStack.EMPTY and otherwise copies at count one, so a stack of
     * five helmets is stored as one helmet.
     */
    private static ItemStack single(ItemStack stack) {
        if (stack == null || stack.isEmpty()) {
            return ItemStack.EMPTY;
        }

        return stack.copyWithCount(1);
    }

    public ItemStack stack(CosmeticSlot slot) {
        return switch (slot) {
            case HEAD -> head;
            case CHEST -> chest;
            case LEGS -> legs;
            case FEET -> feet;
        };
    }

    public boolean isVisible(CosmeticSlot slot) {
        return (visibilityMask & slot.visibilityBit()) != 0;
    }

    public CosmeticArmorData withStack(CosmeticSlot slot, ItemStack stack) {
        return switch (slot) {
            case HEAD -> new CosmeticArmorData(stack, chest, legs, feet, visibilityMask);
            case CHEST -> new CosmeticArmorData(head, stack, legs, feet, visibilityMask);
            case LEGS -> new CosmeticArmorData(head, chest, stack, feet, visibilityMask);
            case FEET -> new CosmeticArmorData(head, chest, legs, stack, visibilityMask);
        };
    }

    /**
     * XOR flips only that slot's bit; starting from 0b1111, toggling LEGS (bit value 4) gives
     * 0b1011.
     */
    public CosmeticArmorData toggleVisibility(CosmeticSlot slot) {
        return new CosmeticArmorData(head, chest, legs, feet, visibilityMask ^ slot.visibilityBit());
    }

    /**
     * A hidden slot yields EMPTY even when vanilla armor is worn there. A visible slot with no
     * cosmetic falls back to the worn stack.
     */
    public ItemStack visualFor(CosmeticSlot slot, ItemStack vanillaStack) {
        if (!isVisible(slot)) {
            return ItemStack.EMPTY;
        }

        ItemStack cosmetic = stack(slot);

        return cosmetic.isEmpty() ? vanillaStack : cosmetic;
    }
}
