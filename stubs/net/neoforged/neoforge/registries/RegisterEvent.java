// Stand-in for NeoForge's RegisterEvent: the host posts one for each registry and keeps what it collects.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.Event;

public class RegisterEvent extends Event {
    public final Identifier registryKey;
    public final Map<Identifier, Object> entries = new LinkedHashMap<>();

    public RegisterEvent(Identifier registryKey) {
        this.registryKey = registryKey;
    }
}
