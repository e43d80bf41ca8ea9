// Stand-in for GregTech CEu (MachineBuilder / MultiblockMachineBuilder): plain working replacement, not the real library.
package com.gregtechceu.gtceu.api.registry.registrate;

import com.gregtechceu.gtceu.api.blockentity.BlockEntityCreationInfo;
import com.gregtechceu.gtceu.api.data.RotationState;
import com.gregtechceu.gtceu.api.machine.MachineDefinition;
import com.gregtechceu.gtceu.api.machine.MetaMachine;
import com.gregtechceu.gtceu.api.machine.MultiblockMachineDefinition;
import com.gregtechceu.gtceu.api.machine.multiblock.PartAbility;
import com.gregtechceu.gtceu.api.multiblock.pattern.IBlockPattern;
import com.gregtechceu.gtceu.api.recipe.GTRecipeType;
import com.gregtechceu.gtceu.api.recipe.modifier.RecipeModifier;
import com.gregtechceu.gtceu.api.registry.registrate.entry.MachineEntry;
import com.gregtechceu.gtceu.client.renderer.machine.DynamicRender;
import com.tterrag.registrate.providers.RegistrateLangProvider;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** Fills a machine definition; register() registers its block, item and lang value. */
public class MachineBuilder<D extends MachineDefinition> {
    private final GTRegistrate owner;
    private final D definition;
    private final Map<String, Function<MultiblockMachineDefinition, IBlockPattern>> patterns = new LinkedHashMap<>();
    private final List<RecipeModifier> modifiers = new ArrayList<>();
    private ModelInitializer model;
    private String lang;

    public MachineBuilder(GTRegistrate owner, String name, Function<ResourceLocation, D> definition,
                          Function<BlockEntityCreationInfo, ? extends MetaMachine> factory) {
        this.owner = owner;
        this.definition = definition.apply(owner.id(name));
        this.definition.setFactory(factory);
        this.lang = RegistrateLangProvider.toEnglishName(name);
    }

    public MachineBuilder<D> langValue(String value) {
        lang = value;
        return this;
    }

    public MachineBuilder<D> recipeType(GTRecipeType type) {
        definition.setRecipeTypes(new GTRecipeType[] { type });
        return this;
    }

    /**
     * The flag is ignored in this stub.
     */
    public MachineBuilder<D> generator(boolean generator) { return this; }

    public MachineBuilder<D> regressWhenWaiting(boolean regress) {
        definition.setRegressWhenWaiting(regress);
        return this;
    }

    public MachineBuilder<D> recipeModifiers(RecipeModifier... recipeModifiers) {
        modifiers.addAll(List.of(recipeModifiers));
        return this;
    }

    /**
     * The state is dropped here, whereas GTCEu stores it on the definition to decide which ways
     * the machine block may face.
     */
    public MachineBuilder<D> rotationState(RotationState state) { return this; }

    public MachineBuilder<D> appearanceBlock(Supplier<? extends Block> block) {
        definition.setAppearance(block);
        return this;
    }

    public MachineBuilder<D> tooltips(Component... tooltips) {
        definition.getTooltips().addAll(List.of(tooltips));
        return this;
    }

    public MachineBuilder<D> abilities(PartAbility... abilities) {
        definition.getAbilities().addAll(List.of(abilities));
        return this;
    }

    /**
     * Ignored here; in GTCEu this decides whether a block entity renderer is registered for the
     * machine.
     */
    public MachineBuilder<D> hasBER(boolean hasBER) { return this; }

    public MachineBuilder<D> pattern(Function<MultiblockMachineDefinition, IBlockPattern> pattern) {
        return pattern(MultiblockMachineDefinition.MAIN, pattern);
    }

    public MachineBuilder<D> pattern(String patternName, Function<MultiblockMachineDefinition, IBlockPattern> pattern) {
        patterns.put(patternName, pattern);
        return this;
    }

    public MachineBuilder<D> model(ModelInitializer model) {
        this.model = model;
        return this;
    }

    public MachineEntry<D> register() {
        if (definition instanceof MultiblockMachineDefinition multi) patterns.forEach(multi::setPattern);
        if (!modifiers.isEmpty()) definition.setRecipeModifier(RecipeModifier.chain(modifiers.toArray(RecipeModifier[]::new)));
        if (model != null) {
            MachineModelBuilder b = new MachineModelBuilder();
            model.accept(b);
            definition.getDynamicRenders().addAll(b.dynamicRenders);
        }
        var appearance = definition.getAppearance();
        var props = appearance == null ? BlockBehaviour.Properties.of() : BlockBehaviour.Properties.ofFullCopy(appearance.get());
        // Block and item go straight into the built-in registries here, whereas GTCEu registers
        // them through Registrate's deferred registration.
        Block block = Registry.register(BuiltInRegistries.BLOCK, definition.getId(), new MachineBlock(props, definition));
        definition.setBlock(block);
        Registry.register(BuiltInRegistries.ITEM, definition.getId(), new BlockItem(block, new Item.Properties()));
        owner.addRawLang(definition.getDescriptionId(), lang);
        return new MachineEntry<>(definition);
    }

    public static class MachineBlock extends Block {
        public final MachineDefinition definition;

        public MachineBlock(Properties properties, MachineDefinition definition) {
            super(properties);
            this.definition = definition;
        }

        @Override
        public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
            tooltip.addAll(definition.getTooltips());
        }

        /** The machine here emits by its face towards the reader. */
        @Override
        public int getSignal(BlockState state, Level level, BlockPos pos, Direction direction) {
            return level.getBlockEntity(pos) instanceof MetaMachine m ? m.getOutputSignal(direction.getOpposite()) : 0;
        }
    }

    @FunctionalInterface
    public interface ModelInitializer extends Consumer<MachineModelBuilder> {
        default ModelInitializer andThen(ModelInitializer after) {
            return b -> {
                accept(b);
                after.accept(b);
            };
        }
    }

    /** Collects the machine's dynamic renderers. */
    public static class MachineModelBuilder {
        final List<Supplier<? extends DynamicRender<?, ?>>> dynamicRenders = new ArrayList<>();

        public MachineModelBuilder addDynamicRenderer(Supplier<? extends DynamicRender<?, ?>> render) {
            dynamicRenders.add(render);
            return this;
        }
    }
}
