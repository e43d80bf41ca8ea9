/*
 * Checks the English lang file and block models that the data run produces against what the mod
 * ships. A regex scan of the main Java sources collects every quoted lang key, and each must have
 * non-blank English both in the shipped file and in the running game. A fresh data run into a
 * temporary folder must reproduce the shipped generated folder file for file. A default fuel rod's
 * blockstate and model must point at a parent model and textures that exist among the mod's own
 * resources.
 */
package net.miterix.phoenix_fission;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.resources.language.I18n;
import net.neoforged.fml.ModLoader;
import net.miterix.phoenix_fission.common.data.block.PhoenixFissionDefaultComponents;

import org.junit.jupiter.api.Test;

/**
 * The data run writes the English lang file and the block models of the default components, and
 * the mod ships what it writes.
 */
class DataGenTest {

    /** A lang key written out in the code: the mod's UI, Jade and tooltip keys. */
    static final Pattern KEY = Pattern.compile("\"((?:jade\\.|tooltip\\.)?phoenix_fission\\.[a-z0-9_.]*[a-z0-9_])\"");

    /**
     * Parses the whole file as one JSON value and fails if the top level is not an object.
     */
    static JsonObject read(Path file) throws IOException {
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }

    /** Every key the code reads (the lang sources themselves left out), by a scan of its sources. */
    static TreeSet<String> keysTheCodeReads() throws IOException {
        // A sorted set, so each key is counted once and a failure lists keys in a stable order.
        var keys = new TreeSet<String>();
        try (Stream<Path> files = Files.walk(Path.of("src/main/java"))) {
            // Paths containing "datagen" are skipped so that keys written only by the lang
            // generator don't vouch for themselves.
            files.filter(f -> f.toString().endsWith(".java") && !f.toString().contains("datagen")).forEach(f -> {
                try {
                    // Only whole quoted literals match, and the key must end in a letter, digit or
                    // underscore; "tooltip.phoenix_fission.rtg_cell.output" matches, while a
                    // prefix such as "phoenix_fission.x." that is completed by concatenation does
                    // not.
                    KEY.matcher(Files.readString(f)).results().forEach(m -> keys.add(m.group(1)));
                } catch (IOException e) {
                    // The lambda cannot throw a checked exception, so the read failure is wrapped
                    // and ends the walk.
                    throw new UncheckedIOException(e);
                }
            });
        }
        return keys;
    }

    @Test
    void everyKeyTheCodeReadsHasItsEnglish() throws IOException {
        JsonObject lang = read(Fixtures.english().resolve("assets/phoenix_fission/lang/en_us.json"));
        TreeSet<String> keys = keysTheCodeReads();
        // Guards against an empty scan, for example from the wrong working directory, which would
        // otherwise pass with nothing missing.
        assertTrue(keys.contains("tooltip.phoenix_fission.rtg_cell.output"), keys::toString);
        List<String> missing = new ArrayList<>();
        for (String key : keys) {
            // A key counts as missing if it is absent, blank, or if I18n returns the key itself,
            // which means the loaded language lacks it.
            if (!lang.has(key) || lang.get(key).getAsString().isBlank() || I18n.get(key).equals(key)) missing.add(key);
        }
        // Comparing against an empty list makes a failure print the missing keys.
        assertEquals(List.of(), missing);
        // The registered names are in the same file.
        assertEquals("Tier 1 Inner Plasma Coil", lang.get("block.phoenix_fission.fusion_inner_coil_t1").getAsString());
    }

    /** Every file under the folder by its path there, with its text. */
    static TreeMap<String, String> files(Path root) throws IOException {
        // Keys are paths relative to the root and kept sorted, so two trees compare equal only if
        // they hold the same files with the same text.
        var out = new TreeMap<String, String>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path f : files.filter(Files::isRegularFile).toList()) out.put(root.relativize(f).toString(), Files.readString(f));
        }
        return out;
    }

    @Test
    void theDataRunWritesWhatTheModShips() throws IOException {
        // The folder is new and empty, so after the run it holds only what the data run wrote.
        Path shipped = Fixtures.english(), data = Files.createTempDirectory("phoenix-data");
        ModLoader.runData(data);
        var written = files(data);
        // Checked before the full comparison so that a run that wrote nothing fails with the list
        // of what it did write.
        assertTrue(written.containsKey("assets/phoenix_fission/lang/en_us.json"), written.keySet()::toString);
        assertEquals(written, files(shipped), "regenerate src/generated/resources as the README says");
    }

    @Test
    void aDefaultFuelRodNamesItsModelAndTexture() throws IOException {
        Path assets = Fixtures.english().resolve("assets/phoenix_fission");
        // The first fuel tier's name is the base of its blockstate, model and texture file names.
        String rod = PhoenixFissionDefaultComponents.FUEL_TIERS.get(0).name();
        // The blockstate maps each value of the active property to its own model, the active one
        // suffixed "_active".
        JsonObject state = read(assets.resolve("blockstates/" + rod + ".json"));
        assertEquals("phoenix_fission:block/" + rod,
                state.getAsJsonObject("variants").getAsJsonObject("active=false").get("model").getAsString());
        assertEquals("phoenix_fission:block/" + rod + "_active",
                state.getAsJsonObject("variants").getAsJsonObject("active=true").get("model").getAsString());

        JsonObject model = read(assets.resolve("models/block/" + rod + ".json"));
        assertEquals("phoenix_fission:block/cube_2_layer_all_tinted", model.get("parent").getAsString());
        JsonObject textures = model.getAsJsonObject("textures");
        assertEquals("phoenix_fission:block/fission/fuel_rods/" + rod, textures.get("bot_all").getAsString());
        assertEquals("phoenix_fission:block/fission/masks/fuel_rod_mask", textures.get("top_all").getAsString());
        // The parent model and both textures are resources the mod holds.
        Path resources = Path.of("src/main/resources/assets/phoenix_fission");
        // These paths are under the hand-made resources, not the generated folder, so the
        // generated model refers only to files the mod holds.
        assertTrue(Files.exists(resources.resolve("models/block/cube_2_layer_all_tinted.json")));
        assertTrue(Files.exists(resources.resolve("textures/block/fission/fuel_rods/" + rod + ".png")));
        assertTrue(Files.exists(resources.resolve("textures/block/fission/masks/fuel_rod_mask.png")));
    }
}
