// Stand-in for NeoForge FML (the mod loader, host side): plain working replacement, not the real library.
package net.neoforged.fml;

import com.mojang.brigadier.CommandDispatcher;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.URISyntaxException;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSourceStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterShadersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.data.event.GatherDataEvent;

/** Finds the @Mod classes on the class path, constructs each with its own bus, and fires the start-up events. */
public final class ModLoader {
    private static final byte[] MOD = "Lnet/neoforged/fml/common/Mod;".getBytes(StandardCharsets.UTF_8);
    private static final List<ModContainer> MODS = new ArrayList<>();
    private static final CommandDispatcher<CommandSourceStack> CLIENT_COMMANDS = new CommandDispatcher<>();
    private static List<String> resources, modClasses;
    private static boolean dataGen;

    static {
        // the event bus logs through log4j-api; this keeps it from warning that no logger is present
        if (System.getProperty("log4j2.loggerContextFactory") == null)
            System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
    }

    private ModLoader() {
    }

    public static List<ModContainer> loadMods(Dist dist) { return loadMods(dist, false); }

    /**
     * Constructs every mod (once per run: a later call returns the mods already loaded), then fires
     * common setup and, on the client, client setup, colour and shader registration on the mod
     * buses and client command registration on the game bus.
     */
    public static synchronized List<ModContainer> loadMods(Dist dist, boolean dataGen) {
        if (!MODS.isEmpty()) return List.copyOf(MODS);
        ModLoader.dataGen = dataGen;
        scan();
        for (String name : modClasses) {
            try {
                Class<?> c = Class.forName(name, false, ModLoader.class.getClassLoader());
                Mod mod = c.getAnnotation(Mod.class);
                if (mod == null || !Arrays.asList(mod.dist()).contains(dist)) continue;
                ModContainer container = new ModContainer(mod.value(), BusBuilder.builder().build());
                MODS.add(container);
                container.instance = construct(c, container, dist);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not construct mod " + name, e);
            }
        }
        post(new FMLCommonSetupEvent());
        if (dist.isClient()) {
            post(new FMLClientSetupEvent());
            post(new RegisterColorHandlersEvent.Block());
            post(new RegisterColorHandlersEvent.Item());
            post(new RegisterShadersEvent());
            NeoForge.EVENT_BUS.post(new RegisterClientCommandsEvent(CLIENT_COMMANDS));
        }
        return List.copyOf(MODS);
    }

    /** Calls the constructor whose parameters are all among (IEventBus, ModContainer, Dist). */
    private static Object construct(Class<?> c, ModContainer container, Dist dist) throws ReflectiveOperationException {
        next:
        for (Constructor<?> k : c.getDeclaredConstructors()) {
            Object[] args = new Object[k.getParameterCount()];
            for (int i = 0; i < args.length; i++) {
                Class<?> t = k.getParameterTypes()[i];
                args[i] = t == IEventBus.class ? container.getEventBus() : t == ModContainer.class ? container : t == Dist.class ? dist : null;
                if (args[i] == null) continue next;
            }
            k.setAccessible(true);
            return k.newInstance(args);
        }
        throw new NoSuchMethodException(c.getName() + " has no constructor taking (IEventBus, ModContainer, Dist)");
    }

    /** Posts an event on every mod bus. */
    public static void post(Event event) {
        for (ModContainer m : MODS) m.getEventBus().post(event);
    }

    /** The data run: GatherDataEvent on every mod bus (mods are loaded first, in data mode, if needed). */
    public static synchronized void runData(Path output) {
        boolean wasDataGen = dataGen;
        dataGen = true;
        try {
            loadMods(Dist.CLIENT, true);
            post(new GatherDataEvent(output));
        } finally {
            dataGen = wasDataGen;
        }
    }

    public static boolean isDataGen() { return dataGen; }

    /** The client's command dispatcher that RegisterClientCommandsEvent fills. */
    public static CommandDispatcher<CommandSourceStack> clientCommands() { return CLIENT_COMMANDS; }

    /** Every file name (such as "assets/x/lang/en_us.json") in the directories and jars of the class path. */
    public static synchronized List<String> classpathResources() {
        scan();
        return resources;
    }

    private static void scan() {
        if (resources != null) return;
        List<String> names = new ArrayList<>(), mods = new ArrayList<>();
        Set<Path> seen = new LinkedHashSet<>();
        for (String s : System.getProperty("java.class.path").split(File.pathSeparator)) if (!s.isEmpty()) seen.add(Path.of(s).toAbsolutePath());
        // a launcher that loads the game in its own class loader (mvn exec:java) lists it there
        if (Thread.currentThread().getContextClassLoader() instanceof URLClassLoader loader) {
            for (var url : loader.getURLs()) {
                try {
                    seen.add(Path.of(url.toURI()).toAbsolutePath());
                } catch (URISyntaxException | IllegalArgumentException ignored) {
                    // not a file on this machine
                }
            }
        }
        List<Path> queue = new ArrayList<>(seen);
        for (int i = 0; i < queue.size(); i++) {
            Path p = queue.get(i);
            try {
                if (Files.isDirectory(p)) {
                    try (Stream<Path> walk = Files.walk(p)) {
                        for (Path f : (Iterable<Path>) walk.filter(Files::isRegularFile)::iterator) {
                            String name = p.relativize(f).toString().replace(File.separatorChar, '/');
                            names.add(name);
                            if (name.endsWith(".class") && hasMod(Files.readAllBytes(f))) mods.add(className(name));
                        }
                    }
                } else if (p.toString().endsWith(".jar") && Files.isRegularFile(p)) {
                    try (JarFile jar = new JarFile(p.toFile())) {
                        // a manifest-only jar (as test runners use) lists the real class path
                        String cp = jar.getManifest() == null ? null : jar.getManifest().getMainAttributes().getValue("Class-Path");
                        if (cp != null) for (String u : cp.trim().split("\\s+")) {
                            Path q = Path.of(p.getParent().toUri().resolve(u)).toAbsolutePath();
                            if (seen.add(q)) queue.add(q);
                        }
                        // like the game, only jars with mod metadata are searched for @Mod classes
                        boolean modJar = jar.getEntry("META-INF/neoforge.mods.toml") != null;
                        for (JarEntry e : (Iterable<JarEntry>) jar.stream()::iterator) {
                            if (e.isDirectory()) continue;
                            names.add(e.getName());
                            if (modJar && e.getName().endsWith(".class")) {
                                try (var in = jar.getInputStream(e)) {
                                    if (hasMod(in.readAllBytes())) mods.add(className(e.getName()));
                                }
                            }
                        }
                    }
                }
            } catch (IOException | IllegalArgumentException e) {
                System.err.println("Skipped class path entry " + p + ": " + e);
            }
        }
        resources = List.copyOf(names);
        modClasses = List.copyOf(mods);
    }

    private static String className(String file) { return file.substring(0, file.length() - 6).replace('/', '.'); }

    /** Whether the class file names the @Mod annotation. */
    private static boolean hasMod(byte[] data) {
        outer:
        for (int i = 0; i + MOD.length <= data.length; i++) {
            for (int j = 0; j < MOD.length; j++) if (data[i + j] != MOD[j]) continue outer;
            return true;
        }
        return false;
    }
}
