// Stand-in for Minecraft (RegistryAccess): plain working replacement, not the real library.
package net.minecraft.core;

/** The game's registries as seen from a level; here always the built-in ones. */
public class RegistryAccess {
    public static final RegistryAccess BUILTIN = new RegistryAccess();
}
