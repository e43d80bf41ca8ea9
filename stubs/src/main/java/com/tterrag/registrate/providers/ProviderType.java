// Stand-in for Registrate (ProviderType): plain working replacement, not the real library.
package com.tterrag.registrate.providers;

/** Names a kind of data provider that data generators can be added to. */
public final class ProviderType<T> {
    public static final ProviderType<RegistrateLangProvider> LANG = new ProviderType<>();
    public static final ProviderType<RegistrateBlockstateProvider> BLOCKSTATE = new ProviderType<>();
}
