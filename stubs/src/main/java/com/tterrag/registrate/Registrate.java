// Stand-in for Registrate (Registrate): plain working replacement, not the real library.
package com.tterrag.registrate;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tterrag.registrate.builders.BlockBuilder;
import com.tterrag.registrate.builders.ItemBuilder;
import com.tterrag.registrate.providers.ProviderType;
import com.tterrag.registrate.providers.RegistrateBlockstateProvider;
import com.tterrag.registrate.providers.RegistrateLangProvider;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;

import lombok.SneakyThrows;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.data.event.GatherDataEvent;

/**
 * Registers a mod's blocks and items as their builders register, keeps their lang values (also put
 * into the running game's Language) and writes lang, blockstate and model JSON on the data run.
 */
public class Registrate {
    protected final String modid;
    private final RegistrateLangProvider lang = new RegistrateLangProvider();
    private final Map<ProviderType<?>, List<Consumer<?>>> dataGenerators = new LinkedHashMap<>();

    protected Registrate(String modid) {
        this.modid = modid;
    }

    public static Registrate create(String modid) { return new Registrate(modid); }

    public ResourceLocation id(String path) { return ResourceLocation.fromNamespaceAndPath(modid, path); }

    public <T extends Block> BlockBuilder<T, Registrate> block(String name, Function<BlockBehaviour.Properties, T> factory) {
        return new BlockBuilder<>(this, this, name, factory);
    }

    public <T extends Item> ItemBuilder<T, Registrate> item(String name, Function<Item.Properties, T> factory) {
        return new ItemBuilder<>(this, this, name, factory);
    }

    /**
     * Besides keeping the pair for en_us.json, this puts it straight into the running game's
     * Language, whereas Registrate only adds a lang generator that runs on the data run.
     */
    public void addRawLang(String key, String value) {
        lang.add(key, value);
        Language.getInstance().put(key, value);
    }

    public <T> Registrate addDataGenerator(ProviderType<T> type, Consumer<? super T> generator) {
        dataGenerators.computeIfAbsent(type, t -> new ArrayList<>()).add(generator);
        return this;
    }

    /**
     * Only GatherDataEvent is listened for here, because objects are registered when each
     * builder's register() is called; Registrate instead creates and registers them on the
     * registry event.
     */
    public Registrate registerEventListeners(IEventBus modBus) {
        modBus.addListener(GatherDataEvent.class, e -> runData(e.getOutputPath()));
        return this;
    }

    @SuppressWarnings("unchecked")
    private <T> T run(ProviderType<T> type, T provider) {
        for (Consumer<?> c : dataGenerators.getOrDefault(type, List.of())) ((Consumer<T>) c).accept(provider);
        return provider;
    }

    /** The data run: writes assets/<modid>/lang/en_us.json, blockstates/ and models/ under the output folder. */
    private void runData(Path output) {
        Map<String, String> table = run(ProviderType.LANG, lang).entries();
        Language.getInstance().putAll(table);
        Gson gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
        write(output, "lang/en_us", gson.toJson(table));
        RegistrateBlockstateProvider states = run(ProviderType.BLOCKSTATE, new RegistrateBlockstateProvider(modid));
        states.blockstates.forEach((id, json) -> write(output, "blockstates/" + id.getPath(), gson.toJson(json)));
        states.models().built.forEach((id, m) -> write(output, "models/" + id.getPath(), gson.toJson(m.json)));
    }

    @SneakyThrows
    private void write(Path output, String path, String text) {
        Path file = output.resolve("assets/" + modid + "/" + path + ".json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, text);
    }
}
