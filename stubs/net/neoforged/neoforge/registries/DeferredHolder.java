// Stand-in for NeoForge's DeferredHolder: a registry entry, unbound until its registry event runs.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.Identifier;

/**
 * Binding runs the factory here; NeoForge's holder reads its value from the registry.
 */
public class DeferredHolder<R, T extends R> implements Supplier<T> {
    final Identifier id;
    private final Supplier<? extends T> factory;
    private T value;

    DeferredHolder(Identifier id, Supplier<? extends T> factory) {
        this.id = id;
        this.factory = factory;
    }

    @Override
    public T get() {
        if (value == null) {
            throw new IllegalStateException("Registry entry not bound: " + id);
        }
        return value;
    }

    T bind() {
        value = factory.get();
        return value;
    }
}
