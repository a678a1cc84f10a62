// Stand-in for NeoForge's Dist: which side a class belongs to.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT
}
