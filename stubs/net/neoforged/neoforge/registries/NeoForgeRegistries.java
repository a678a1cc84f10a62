// Stand-in for NeoForge's registry keys.
package net.neoforged.neoforge.registries;

import net.minecraft.resources.Identifier;

/**
 * Only the attachment-type key is defined here.
 */
public final class NeoForgeRegistries {
    private NeoForgeRegistries() {
    }

    public static final class Keys {
        public static final Identifier ATTACHMENT_TYPES = Identifier.fromNamespaceAndPath("neoforge", "attachment_types");

        private Keys() {
        }
    }
}
