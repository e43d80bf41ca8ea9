// Stand-in for Jade (plugin loading and tooltip building): plain working replacement, not the real library.
package snownee.jade.impl;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import lombok.SneakyThrows;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.entity.BlockEntity;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;
import snownee.jade.api.config.IPluginConfig;

/**
 * Host side: the server data providers write a tag, the tag crosses to the client as a copy, and
 * the component providers read it into tooltip lines.
 */
public class JadeHost implements IWailaCommonRegistration, IWailaClientRegistration {
    private record Entry<P>(P provider, Class<?> target) {}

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

    /** A host with every {@code @WailaPlugin} class in the mod's class folder (the one holding its mods.toml). */
    @SneakyThrows
    public static JadeHost load() {
        JadeHost host = new JadeHost();
        Path root = Path.of(JadeHost.class.getClassLoader().getResource("META-INF/neoforge.mods.toml").toURI()).getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path p : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                if (!new String(Files.readAllBytes(p), StandardCharsets.ISO_8859_1).contains("Lsnownee/jade/api/WailaPlugin;")) continue;
                String name = root.relativize(p).toString().replace(".class", "").replace('/', '.');
                Class<?> c = Class.forName(name);
                if (!c.isAnnotationPresent(WailaPlugin.class)) continue;
                IWailaPlugin plugin = (IWailaPlugin) c.getConstructor().newInstance();
                plugin.register(host);
                plugin.registerClient(host);
            }
        }
        return host;
    }

    /** Server side: the data every matching provider writes for the block entity. */
    public CompoundTag serverData(BlockEntity be) {
        CompoundTag tag = new CompoundTag();
        for (var e : dataProviders)
            if (e.target().isInstance(be)) e.provider().appendServerData(tag, new BlockAccessor(be, tag));
        return tag;
    }

    /** Both steps, as when a player looks at the block: the tooltip lines. */
    public List<Component> tooltip(BlockEntity be) {
        List<Component> lines = new ArrayList<>();
        BlockAccessor accessor = new BlockAccessor(be, serverData(be).copy());
        for (var e : components)
            if (e.target().isInstance(be)) e.provider().appendTooltip(lines::add, accessor, new IPluginConfig() {});
        return lines;
    }
}
