/*
 * Registers the client-only tokamak command, whose subcommands write override values into
 * TokamakRender.Tune for the plasma renderer to read. The numeric settings share one builder that
 * accepts either a bounded float or the literal auto, which stores null so the reactor's own value
 * applies again. recipe, colour and theme set the tint array and the theme, reset calls
 * Tune.reset, and status reports each override. Most handlers reply through say, which prefixes
 * the message and returns 1.
 */
package net.miterix.phoenix_fission.client;

import static net.minecraft.commands.Commands.argument;
import static net.minecraft.commands.Commands.literal;

import com.gregtechceu.gtceu.api.recipe.GTRecipe;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.miterix.phoenix_fission.client.render.TokamakRender;
import net.miterix.phoenix_fission.common.data.PhoenixRecipeTypes;

/**
 * Client command to tune the plasma chamber's rendering; {@code auto} hands any value
 * back to the reactor.
 */
public final class TokamakCommand {

    private TokamakCommand() {
    }

    /**
     * Float ranges are enforced by FloatArgumentType at parse time, so "speed 11" is rejected
     * before any setter runs.
     */
    public static void register(RegisterClientCommandsEvent event) {
        event.getDispatcher().register(literal("tokamak")
                .then(literal("recipe")
                        .then(argument("id", StringArgumentType.greedyString())
                                .suggests((c, b) -> SharedSuggestionProvider.suggest(recipeIds(), b))
                                .executes(c -> recipe(c, StringArgumentType.getString(c, "id")))))
                .then(literal("colour")
                        .then(argument("hex", StringArgumentType.greedyString())
                                .executes(c -> colour(c, StringArgumentType.getString(c, "hex")))))
                .then(number("speed", 0, 10, v -> TokamakRender.Tune.speed = v))
                .then(number("size", 0.2f, 12, v -> TokamakRender.Tune.size = v))
                .then(literal("theme")
                        .then(argument("name", StringArgumentType.word()).suggests((c, b) -> {
                            // names.add needs keys() to hand back a list that accepts additions;
                            // "none" is offered next to the real theme keys and handled by
                            // theme().
                            var names = TokamakRender.Theme.keys();
                            names.add("none");
                            return SharedSuggestionProvider.suggest(names, b);
                        }).executes(c -> theme(c, StringArgumentType.getString(c, "name")))))
                .then(number("power", 0, 1, v -> TokamakRender.Tune.power = v))
                .then(number("drift", 0, 1, v -> TokamakRender.Tune.drift = v))
                .then(number("field", 0, 2, v -> TokamakRender.Tune.field = v))
                .then(literal("scram")
                        .then(argument("value", BoolArgumentType.bool())
                                .executes(c -> {
                                    // scram takes only true or false; unlike the numeric settings
                                    // it has no auto branch of its own.
                                    TokamakRender.Tune.scram = BoolArgumentType.getBool(c, "value");
                                    return say(c, "scram " + TokamakRender.Tune.scram);
                                })))
                .then(literal("style")
                        .then(literal("shader").executes(c -> {
                            // The style replies use sendSuccess directly rather than say, so these
                            // messages carry no [tokamak] prefix.
                            TokamakRender.Tune.classic = false;
                            c.getSource().sendSuccess(() -> Component.literal(
                                    "Tokamak plasma: shader"), false);
                            return 1;
                        }))
                        .then(literal("classic").executes(c -> {
                            TokamakRender.Tune.classic = true;
                            c.getSource().sendSuccess(() -> Component.literal(
                                    "Tokamak plasma: classic ribbons"), false);
                            return 1;
                        })))
                .then(number("detail", 0.3f, 1f, v -> TokamakRender.Tune.detail = v == null ? 1.0f : v))
                .then(literal("reset").executes(c -> {
                    TokamakRender.Tune.reset();
                    return say(c, "back to what the reactor says");
                }))
                .then(literal("status").executes(TokamakCommand::status)));
    }

    /**
     * Builds "name <value>" bounded to [min, max] plus "name auto", both feeding one setter; "size
     * 3.5" passes 3.5 and "size auto" passes null.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> number(
            String name, float min, float max, Setter setter) {
        return literal(name)
                .then(argument("value", FloatArgumentType.floatArg(min, max))
                        .executes(c -> {
                            float v = FloatArgumentType.getFloat(c, "value");
                            setter.set(v);
                            return say(c, name + " " + v);
                        }))
                .then(literal("auto").executes(c -> {
                    setter.set(null);
                    return say(c, name + " follows the reactor");
                }));
    }

    /**
     * Takes a boxed Float so that null can stand for auto.
     */
    private interface Setter {
        void set(Float value);
    }

    /** Ids of every fusion reactor recipe, for suggestions. */
    private static List<String> recipeIds() {
        // Without a loaded level there is no recipe manager, so no suggestions are offered.
        var level = Minecraft.getInstance().level;
        if (level == null) {
            return List.of();
        }
        var out = new ArrayList<String>();
        for (var holder : level.getRecipeManager()
                .getAllRecipesFor(PhoenixRecipeTypes.FUSION_REACTOR_RECIPES.get())) {
            out.add(holder.id().toString());
        }
        return out;
    }

    private static int recipe(CommandContext<CommandSourceStack> c, String id) {
        var level = Minecraft.getInstance().level;
        // tryParse returns null for a malformed id, for example one with upper-case letters, which
        // gets the same reply as a missing level.
        var rl = ResourceLocation.tryParse(id.trim());
        if (level == null || rl == null) {
            return say(c, "no such recipe");
        }
        var holder = level.getRecipeManager().byKey(rl).orElse(null);
        // Only GTRecipe values are accepted, since tintOf and Theme.of both take a GTRecipe.
        if (holder == null || !(holder.value() instanceof GTRecipe recipe)) {
            return say(c, "no such recipe: " + id);
        }
        // a themed recipe brings its own colours, so the tint goes neutral
        var rgb = TokamakRender.tintOf(recipe);
        // A null tint means the recipe yields no colour, and the overrides are left as they were.
        if (rgb == null) {
            return say(c, "that recipe makes no plasma to take a colour from");
        }
        if (TokamakRender.Theme.of(recipe) != TokamakRender.Theme.NONE) {
            rgb = new float[] {1f, 1f, 1f};
        }
        TokamakRender.Tune.tint = rgb;
        // and the recipe's theme, if it has one
        TokamakRender.Tune.theme = TokamakRender.Theme.of(recipe) == TokamakRender.Theme.NONE
                ? null : TokamakRender.Theme.of(recipe);
        // Each channel is scaled to 0–255 and truncated, so 0.5 prints as 7f; a themed recipe
        // always prints ffffff.
        return say(c, String.format(Locale.ROOT, "coloured as %s (%02x%02x%02x)",
                rl.getPath(),
                (int) (rgb[0] * 255f), (int) (rgb[1] * 255f), (int) (rgb[2] * 255f)));
    }

    private static int theme(CommandContext<CommandSourceStack> c, String name) {
        // "none" is checked before byKey, so it works even though it is not a theme key.
        if (name.equals("none")) {
            TokamakRender.Tune.theme = null;
            return say(c, "no theme: follows the reactor");
        }
        var theme = TokamakRender.Theme.byKey(name);
        if (theme == null) {
            return say(c, "no such theme: " + name + " (" + String.join(", ", TokamakRender.Theme.keys()) + ")");
        }
        TokamakRender.Tune.theme = theme;
        return say(c, "theme " + name);
    }

    private static int colour(CommandContext<CommandSourceStack> c, String hex) {
        // A leading # is optional; "ff8800" parses to the tint {1.0, 0.533, 0.0}, high digits that
        // still fit an int are dropped by the masks, and a value too large for an int or a non-hex
        // string lands in the catch.
        String digits = hex.startsWith("#") ? hex.substring(1) : hex;
        try {
            int rgb = Integer.parseInt(digits, 16);
            TokamakRender.Tune.tint = new float[] {
                    ((rgb >> 16) & 0xFF) / 255f, ((rgb >> 8) & 0xFF) / 255f, (rgb & 0xFF) / 255f
            };
            return say(c, "colour " + digits);
        } catch (NumberFormatException e) {
            return say(c, "not a hex colour: " + hex);
        }
    }

    /**
     * Float settings print with two decimals, or auto when null; the tint is only reported as set
     * or auto, never as its value.
     */
    private static int status(CommandContext<CommandSourceStack> c) {
        return say(c, String.format(Locale.ROOT,
                "speed %s, size %s, power %s, drift %s, field %s, scram %s, colour %s, theme %s",
                fmt(TokamakRender.Tune.speed), fmt(TokamakRender.Tune.size),
                fmt(TokamakRender.Tune.power), fmt(TokamakRender.Tune.drift),
                fmt(TokamakRender.Tune.field),
                TokamakRender.Tune.scram == null ? "auto" : TokamakRender.Tune.scram,
                TokamakRender.Tune.tint == null ? "auto" : "set",
                TokamakRender.Tune.theme == null ? "auto" : TokamakRender.Tune.theme.key));
    }

    /**
     * Null means the setting follows the reactor.
     */
    private static String fmt(Float v) {
        return v == null ? "auto" : String.format(Locale.ROOT, "%.2f", v);
    }

    /**
     * false keeps the reply from being logged to operators; 1 is the success count returned to the
     * command dispatcher.
     */
    private static int say(CommandContext<CommandSourceStack> c, String text) {
        c.getSource().sendSuccess(() -> Component.literal("[tokamak] " + text), false);
        return 1;
    }
}
