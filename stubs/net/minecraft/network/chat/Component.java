// Stand-in for Minecraft's Component: a literal text, or a translation key the client looks up.
package net.minecraft.network.chat;

public record Component(String text, boolean translatable) {
    public static Component literal(String text) {
        return new Component(text, false);
    }

    public static Component translatable(String key) {
        return new Component(key, true);
    }

    @Override
    public String toString() {
        return translatable ? "[" + text + "]" : "\"" + text + "\"";
    }
}
