// Stand-in for Jade (plugin loading and tooltip building): plain working replacement, not the real library.
package snownee.jade.impl;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.entity.BlockEntity;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;
import snownee.jade.api.config.IPluginConfig;

/**
 * Host side: holds what the plugins registered and builds a block entity's tooltip the way Jade
 * does: the server data providers write a tag, the tag crosses to the client as a copy, and the
 * component providers read it into tooltip lines.
 */
public class JadeHost implements IWailaCommonRegistration, IWailaClientRegistration {

    private record Entry<P>(P provider, Class<?> target) {}

    private static final IPluginConfig CONFIG = new IPluginConfig() {};
    private static final byte[] MARK = "Lsnownee/jade/api/WailaPlugin;".getBytes(StandardCharsets.UTF_8);

    private final List<Entry<IServerDataProvider<BlockAccessor>>> dataProviders = new ArrayList<>();
    private final List<Entry<IBlockComponentProvider>> components = new ArrayList<>();

    @Override
    public void registerBlockDataProvider(IServerDataProvider<BlockAccessor> provider, Class<?> target) {
        dataProviders.add(new Entry<>(provider, target));
    }

    @Override
    public void registerBlockComponent(IBlockComponentProvider provider, Class<?> target) {
        components.add(new Entry<>(provider, target));
    }

    /** Registers a plugin's common and client parts. */
    public JadeHost addPlugin(IWailaPlugin plugin) {
        plugin.register(this);
        plugin.registerClient(this);
        return this;
    }

    /** A host with every {@code @WailaPlugin} class found in the mod files on the classpath. */
    public static JadeHost load() {
        JadeHost host = new JadeHost();
        for (String name : findPluginClasses()) {
            try {
                Class<?> c = Class.forName(name, false, JadeHost.class.getClassLoader());
                if (!c.isAnnotationPresent(WailaPlugin.class)) continue;
                host.addPlugin((IWailaPlugin) c.getConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot construct Jade plugin " + name, e);
            }
        }
        return host;
    }

    public List<IServerDataProvider<BlockAccessor>> dataProviders(Class<?> target) {
        return dataProviders.stream().filter(e -> e.target() == target).map(Entry::provider).toList();
    }

    public List<IBlockComponentProvider> componentProviders(Class<?> target) {
        return components.stream().filter(e -> e.target() == target).map(Entry::provider).toList();
    }

    /** Server side: the data every matching provider writes for the block entity. */
    public CompoundTag serverData(BlockEntity be) {
        CompoundTag tag = new CompoundTag();
        BlockAccessor accessor = new BlockAccessor(be.getLevel(), be.getBlockPos(), be, tag);
        for (var e : dataProviders) if (matches(e.target(), be)) e.provider().appendServerData(tag, accessor);
        return tag;
    }

    /** Client side: the tooltip lines built from the server data. */
    public List<Component> tooltip(BlockEntity be, CompoundTag serverData) {
        List<Component> lines = new ArrayList<>();
        ITooltip tooltip = new ITooltip() {
            @Override
            public void add(Component component) { lines.add(component); }

            @Override
            public void append(Component component) {
                if (lines.isEmpty()) lines.add(component);
                else lines.set(lines.size() - 1, lines.get(lines.size() - 1).copy().append(component));
            }
        };
        BlockAccessor accessor = new BlockAccessor(be.getLevel(), be.getBlockPos(), be, serverData);
        for (var e : components) if (matches(e.target(), be)) e.provider().appendTooltip(tooltip, accessor, CONFIG);
        return lines;
    }

    /** Both steps, as when a player looks at the block. */
    public List<Component> tooltip(BlockEntity be) {
        return tooltip(be, serverData(be).copy());
    }

    private static boolean matches(Class<?> target, BlockEntity be) {
        return target.isInstance(be) || be.getLevel() != null
                && target.isInstance(be.getLevel().getBlockState(be.getBlockPos()).getBlock());
    }

    /** Class files carrying the plugin annotation, in the mod files (folders or jars with mod metadata). */
    private static List<String> findPluginClasses() {
        List<String> found = new ArrayList<>();
        try {
            var mods = JadeHost.class.getClassLoader().getResources("META-INF/neoforge.mods.toml");
            while (mods.hasMoreElements()) {
                URL url = mods.nextElement();
                if (url.getProtocol().equals("file")) {
                    Path root = Path.of(url.toURI()).getParent().getParent();
                    try (Stream<Path> files = Files.walk(root)) {
                        for (Path p : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                            if (marked(Files.readAllBytes(p))) found.add(className(root.relativize(p).toString()));
                        }
                    }
                } else if (url.getProtocol().equals("jar")) {
                    String file = url.getPath().substring(0, url.getPath().indexOf("!/"));
                    try (JarFile jar = new JarFile(Path.of(URI.create(file)).toFile())) {
                        for (var je : jar.stream().filter(j -> j.getName().endsWith(".class")).toList()) {
                            try (InputStream in = jar.getInputStream(je)) {
                                if (marked(in.readAllBytes())) found.add(className(je.getName()));
                            }
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("cannot scan the mod files for Jade plugins", e);
        }
        return found;
    }

    private static String className(String file) {
        return file.substring(0, file.length() - ".class".length()).replace('\\', '/').replace('/', '.');
    }

    private static boolean marked(byte[] b) {
        outer:
        for (int i = 0; i + MARK.length <= b.length; i++) {
            for (int j = 0; j < MARK.length; j++) if (b[i + j] != MARK[j]) continue outer;
            return true;
        }
        return false;
    }
}
