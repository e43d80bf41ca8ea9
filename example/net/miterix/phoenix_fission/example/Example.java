package net.miterix.phoenix_fission.example;

import com.gregtechceu.gtceu.api.registry.registrate.MachineBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.miterix.phoenix_fission.PhoenixFission;

/**
 * Plays the host game for the mod: the client loads it, lists what it registered, runs the data
 * generation when given an output folder, and then runs the client commands typed on standard
 * input, printing their replies.
 */
public final class Example {

    private Example() {
    }

    public static void main(String[] args) throws IOException {
        Path dataOut = args.length > 0 ? Path.of(args[0]) : null;
        // The client constructs the mod and fires its start-up events; a data run says so first.
        ModLoader.loadMods(Dist.CLIENT, dataOut != null);

        print("Blocks", BuiltInRegistries.BLOCK, false);
        print("Items", BuiltInRegistries.ITEM, false);
        print("Machines", BuiltInRegistries.BLOCK, true);

        if (dataOut != null) {
            ModLoader.runData(dataOut);
            System.out.println("Data generated into " + dataOut.toAbsolutePath());
        }

        // The player is in a world, where client commands run.
        Minecraft.getInstance().level = new ClientLevel();
        var dispatcher = ModLoader.clientCommands();
        var source = new CommandSourceStack();
        System.out.println("Type client commands, such as /tokamak status (end with Ctrl-D):");
        var in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.strip();
            if (line.isEmpty()) continue;
            System.out.println("> " + line);
            try {
                dispatcher.execute(line.startsWith("/") ? line.substring(1) : line, source);
            } catch (CommandSyntaxException e) {
                System.out.println(e.getMessage());
            }
        }
    }

    /** The mod's entries of a registry; with machines set, only the machine controllers. */
    private static <T> void print(String title, Registry<T> registry, boolean machines) {
        var names = new StringBuilder();
        int n = 0;
        for (var e : registry.entrySet()) {
            ResourceLocation id = e.getKey();
            boolean machine = e.getValue() instanceof MachineBuilder.MachineBlock;
            if (!id.getNamespace().equals(PhoenixFission.MOD_ID) || machine != machines) continue;
            names.append(n++ % 4 == 0 ? "\n  " : ", ").append(id.getPath());
        }
        System.out.println(title + " (" + n + "):" + names);
    }
}
