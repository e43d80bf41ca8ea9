// Stand-in for Registrate (Registrate): plain working replacement, not the real library.
package com.tterrag.registrate;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.tterrag.registrate.builders.BlockBuilder;
import com.tterrag.registrate.builders.ItemBuilder;
import com.tterrag.registrate.providers.ProviderType;
import com.tterrag.registrate.providers.RegistrateBlockstateProvider;
import com.tterrag.registrate.providers.RegistrateLangProvider;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.data.event.GatherDataEvent;

/**
 * Registers a mod's blocks and items as its builders' register() is called, keeps their lang values
 * (also put into the running game's Language) and writes lang, blockstate and model JSON on the
 * data run.
 */
public class Registrate {
    protected final String modid;
    private final Map<String, String> lang = new LinkedHashMap<>();
    private final Map<ProviderType<?>, List<Consumer<?>>> dataGenerators = new LinkedHashMap<>();

    protected Registrate(String modid) {
        this.modid = modid;
    }

    public static Registrate create(String modid) { return new Registrate(modid); }

    public String getModid() { return modid; }

    public ResourceLocation id(String path) { return ResourceLocation.fromNamespaceAndPath(modid, path); }

    public <T extends Block> BlockBuilder<T, Registrate> block(String name, Function<BlockBehaviour.Properties, T> factory) {
        return new BlockBuilder<>(this, this, name, factory);
    }

    public <T extends Item> ItemBuilder<T, Registrate> item(String name, Function<Item.Properties, T> factory) {
        return new ItemBuilder<>(this, this, name, factory);
    }

    /** A lang value: kept for the data run and usable by the running game at once. */
    public void addRawLang(String key, String value) {
        lang.put(key, value);
        Language.getInstance().put(key, value);
    }

    public <T> Registrate addDataGenerator(ProviderType<T> type, Consumer<? super T> generator) {
        dataGenerators.computeIfAbsent(type, t -> new ArrayList<>()).add(generator);
        return this;
    }

    public Registrate registerEventListeners(IEventBus modBus) {
        modBus.addListener(GatherDataEvent.class, e -> runData(e.getOutputPath()));
        return this;
    }

    @SuppressWarnings("unchecked")
    private <T> void runGenerators(ProviderType<T> type, T provider) {
        for (Consumer<?> c : dataGenerators.getOrDefault(type, List.of())) ((Consumer<T>) c).accept(provider);
    }

    /** Host side: the full English table (the lang values plus every LANG data generator). */
    public RegistrateLangProvider createLangProvider() {
        RegistrateLangProvider provider = new RegistrateLangProvider();
        lang.forEach(provider::add);
        runGenerators(ProviderType.LANG, provider);
        return provider;
    }

    /** Host side: the blockstates and models of every block builder and BLOCKSTATE data generator. */
    public RegistrateBlockstateProvider createBlockstateProvider() {
        RegistrateBlockstateProvider provider = new RegistrateBlockstateProvider(modid);
        runGenerators(ProviderType.BLOCKSTATE, provider);
        return provider;
    }

    /** The data run: writes assets/<modid>/lang/en_us.json, blockstates/ and models/ under the output folder. */
    public void runData(Path output) {
        Map<String, String> table = createLangProvider().entries();
        Language.getInstance().putAll(table);
        var gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
        write(output.resolve("assets/" + modid + "/lang/en_us.json"), gson.toJson(table));
        RegistrateBlockstateProvider states = createBlockstateProvider();
        states.blockstates().forEach((id, json) -> write(file(output, id, "blockstates/" + id.getPath()), gson.toJson((JsonElement) json)));
        states.models().built().forEach((id, m) -> write(file(output, id, "models/" + id.getPath()), gson.toJson((JsonElement) m.toJson())));
    }

    private static Path file(Path output, ResourceLocation id, String path) {
        return output.resolve("assets/" + id.getNamespace() + "/" + path + ".json");
    }

    private static void write(Path file, String text) {
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, text);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
