// Stand-in for NeoForge's DeferredRegister: entries are created and bound when their registry event reaches it.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.IEventBus;

/**
 * Nothing stops a second bus registration or a late entry here, whereas NeoForge's register throws
 * in both cases.
 */
public class DeferredRegister<R> {
    private final Identifier registryKey;
    private final String namespace;
    private final List<DeferredHolder<R, ?>> holders = new ArrayList<>();

    private DeferredRegister(Identifier registryKey, String namespace) {
        this.registryKey = registryKey;
        this.namespace = namespace;
    }

    public static <R> DeferredRegister<R> create(Identifier registryKey, String namespace) {
        return new DeferredRegister<>(registryKey, namespace);
    }

    public <I extends R> DeferredHolder<R, I> register(String name, Supplier<? extends I> factory) {
        DeferredHolder<R, I> holder = new DeferredHolder<>(Identifier.fromNamespaceAndPath(namespace, name), factory);
        holders.add(holder);
        return holder;
    }

    public void register(IEventBus bus) {
        bus.addListener(RegisterEvent.class, event -> {
            if (event.registryKey.equals(registryKey)) {
                holders.forEach(holder -> event.entries.put(holder.id, holder.bind()));
            }
        });
    }
}
