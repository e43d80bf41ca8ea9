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
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;

import org.joml.Matrix4f;

/**
 * A core shader read from {@code assets/<ns>/shaders/core/<name>.json}: its vertex and fragment
 * programs must exist beside it; its declared uniforms keep what is set; samplers are recorded.
 */
public class ShaderInstance {
    /** The built-in position-colour shader that RenderStateShard.POSITION_COLOR_SHADER selects. */
    static final ShaderInstance POSITION_COLOR = new ShaderInstance("position_color", List.of());

    private final String name;
    private final Map<String, Uniform> uniforms = new LinkedHashMap<>();
    private final List<String> samplerNames;
    private final Map<String, Object> samplers = new LinkedHashMap<>();
    /** Host side: how often apply() ran, and whether the shader is applied now. */
    public int applyCount;
    public boolean applied;

    private ShaderInstance(String name, List<String> samplerNames) {
        this.name = name;
        this.samplerNames = samplerNames;
    }

    public ShaderInstance(ResourceProvider provider, String name, VertexFormat format) throws IOException {
        ResourceLocation id = ResourceLocation.parse(name);
        this.name = id.toString();
        ResourceLocation file = id.withPath("shaders/core/" + id.getPath() + ".json");
        JsonObject json;
        try (Reader in = new InputStreamReader(provider.open(file), StandardCharsets.UTF_8)) {
            json = JsonParser.parseReader(in).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new IOException("Invalid shader " + file + ": " + e.getMessage(), e);
        }
        try {
            program(provider, json.get("vertex").getAsString(), ".vsh");
            program(provider, json.get("fragment").getAsString(), ".fsh");
            this.samplerNames = new java.util.ArrayList<>();
            if (json.has("samplers")) {
                for (JsonElement s : json.getAsJsonArray("samplers")) {
                    samplerNames.add(s.getAsJsonObject().get("name").getAsString());
                }
            }
            if (json.has("uniforms")) {
                for (JsonElement e : json.getAsJsonArray("uniforms")) {
                    JsonObject u = e.getAsJsonObject();
                    int count = u.get("count").getAsInt();
                    float[] values = new float[count];
                    var given = u.getAsJsonArray("values");
                    for (int i = 0; i < count && given != null && i < given.size(); i++) {
                        values[i] = given.get(i).getAsFloat();
                    }
                    String un = u.get("name").getAsString();
                    uniforms.put(un, new Uniform(un, count, values));
                }
            }
        } catch (RuntimeException e) {
            throw new IOException("Invalid shader " + file + ": " + e, e);
        }
    }

    private static void program(ResourceProvider provider, String program, String ext) throws IOException {
        ResourceLocation pid = ResourceLocation.parse(program);
        try (InputStream in = provider.open(pid.withPath("shaders/core/" + pid.getPath() + ext))) {
            in.readAllBytes();
        }
    }

    public String getName() { return name; }

    /** The declared uniform, or null. */
    public Uniform getUniform(String name) { return uniforms.get(name); }

    /** The declared uniform, or a dummy that ignores writes. */
    public Uniform safeGetUniform(String name) { return uniforms.getOrDefault(name, Uniform.DUMMY); }

    public void setSampler(String name, Object texture) {
        if (samplerNames.contains(name)) samplers.put(name, texture);
    }

    /** Host side: the texture bound to a declared sampler, or null. */
    public Object getSampler(String name) { return samplers.get(name); }

    public void setDefaultUniforms(VertexFormat.Mode mode, Matrix4f modelView, Matrix4f projection, Window window) {
        if (getUniform("ModelViewMat") != null) getUniform("ModelViewMat").set(modelView);
        if (getUniform("ProjMat") != null) getUniform("ProjMat").set(projection);
        if (getUniform("ScreenSize") != null) getUniform("ScreenSize").set(window.getWidth(), window.getHeight());
    }

    public void apply() {
        applyCount++;
        applied = true;
    }

    public void clear() { applied = false; }

    /** A snapshot of every declared uniform's values. */
    public Map<String, float[]> uniformValues() {
        Map<String, float[]> out = new LinkedHashMap<>();
        uniforms.forEach((k, u) -> out.put(k, u.values()));
        return out;
    }

    @Override
    public String toString() { return "ShaderInstance[" + name + "]"; }
}
