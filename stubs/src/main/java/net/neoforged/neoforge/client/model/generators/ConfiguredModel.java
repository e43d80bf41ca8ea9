// Stand-in for NeoForge (ConfiguredModel): plain working replacement, not the real library.
package net.neoforged.neoforge.client.model.generators;

import com.google.gson.JsonObject;
import com.tterrag.registrate.providers.RegistrateBlockstateProvider.ModelFile;

/** One model a blockstate variant shows. */
public final class ConfiguredModel {
    final JsonObject json = new JsonObject();

    private ConfiguredModel(ModelFile model) {
        json.addProperty("model", model.location.toString());
    }

    public static Builder builder() { return new Builder(); }

    public static final class Builder {
        private ModelFile model;

        public Builder modelFile(ModelFile model) {
            this.model = model;
            return this;
        }

        public ConfiguredModel[] build() { return new ConfiguredModel[] { new ConfiguredModel(model) }; }
    }
}
