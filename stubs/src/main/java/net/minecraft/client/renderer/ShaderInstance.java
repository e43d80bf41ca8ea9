// Stand-in for Minecraft (ShaderInstance): plain working replacement, not the real library.
package net.minecraft.client.renderer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;

import org.joml.Matrix4f;

/**
 * A core shader read from {@code assets/<ns>/shaders/core/<name>.json}: its vertex and fragment
 * programs must exist beside it; its declared uniforms keep what is set.
 */
public class ShaderInstance {
    /** The built-in position-colour shader that RenderStateShard.POSITION_COLOR_SHADER selects. */
    static final ShaderInstance POSITION_COLOR = new ShaderInstance();

    private final Map<String, Uniform> uniforms = new LinkedHashMap<>();

    private ShaderInstance() {}

    public ShaderInstance(ResourceProvider provider, String name, VertexFormat format) throws IOException {
        ResourceLocation id = ResourceLocation.parse(name);
        JsonObject json;
        try (var in = new InputStreamReader(provider.open(id.withPath("shaders/core/" + id.getPath() + ".json")), StandardCharsets.UTF_8)) {
            json = JsonParser.parseReader(in).getAsJsonObject();
        }
        program(provider, json.get("vertex").getAsString(), ".vsh");
        program(provider, json.get("fragment").getAsString(), ".fsh");
        for (JsonElement e : json.getAsJsonArray("uniforms")) {
            JsonObject u = e.getAsJsonObject();
            float[] values = new float[u.get("count").getAsInt()];
            var given = u.getAsJsonArray("values");
            for (int i = 0; i < values.length && i < given.size(); i++) values[i] = given.get(i).getAsFloat();
            uniforms.put(u.get("name").getAsString(), new Uniform(values));
        }
    }

    private static void program(ResourceProvider provider, String program, String ext) throws IOException {
        ResourceLocation pid = ResourceLocation.parse(program);
        try (InputStream in = provider.open(pid.withPath("shaders/core/" + pid.getPath() + ext))) {
            // The program text is only read to prove that the file exists. Unlike the game,
            // nothing is compiled or linked, so a broken shader source goes unnoticed.
            in.readAllBytes();
        }
    }

    /** The declared uniform, or a dummy that ignores writes. */
    public Uniform safeGetUniform(String name) { return uniforms.getOrDefault(name, Uniform.DUMMY); }

    public void setSampler(String name, Object texture) {}

    public void setDefaultUniforms(VertexFormat.Mode mode, Matrix4f modelView, Matrix4f projection, Window window) {
        safeGetUniform("ModelViewMat").set(modelView);
        safeGetUniform("ProjMat").set(projection);
        safeGetUniform("ScreenSize").set(window.getWidth(), window.getHeight());
    }

    /**
     * This is empty here, as are setSampler and clear. In the game, apply binds the program and
     * its samplers and uploads the uniforms.
     */
    public void apply() {}

    public void clear() {}

    /** A snapshot of every declared uniform's values. */
    public Map<String, float[]> uniformValues() {
        Map<String, float[]> out = new LinkedHashMap<>();
        uniforms.forEach((k, u) -> out.put(k, u.values()));
        return out;
    }
}
