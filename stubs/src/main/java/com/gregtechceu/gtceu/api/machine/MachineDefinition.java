// Stand-in for GregTech CEu (machine definition): plain working replacement, not the real library.
package com.gregtechceu.gtceu.api.machine;

import com.gregtechceu.gtceu.api.blockentity.BlockEntityCreationInfo;
import com.gregtechceu.gtceu.api.machine.multiblock.PartAbility;
import com.gregtechceu.gtceu.api.recipe.GTRecipeType;
import com.gregtechceu.gtceu.api.recipe.modifier.RecipeModifier;
import com.gregtechceu.gtceu.client.renderer.machine.DynamicRender;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;

import lombok.Getter;
import lombok.Setter;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** What a machine is: builders fill the setters, the host places it with {@link #createMachine}. */
@Getter
@Setter
public class MachineDefinition {
    private final ResourceLocation id;
    private Function<BlockEntityCreationInfo, ? extends MetaMachine> factory;
    private GTRecipeType[] recipeTypes = new GTRecipeType[0];
    private boolean regressWhenWaiting = true;
    private RecipeModifier recipeModifier;
    private Supplier<? extends Block> appearance;
    private List<Component> tooltips = new ArrayList<>();
    private Block block;
    private Set<PartAbility> abilities = new LinkedHashSet<>();
    private List<Supplier<? extends DynamicRender<?, ?>>> dynamicRenders = new ArrayList<>();

    public MachineDefinition(ResourceLocation id) {
        this.id = id;
    }

    public String getDescriptionId() { return id.toLanguageKey("block"); }

    public GTRecipeType getRecipeType() { return recipeTypes.length == 0 ? null : recipeTypes[0]; }

    /** Host: places the machine's block and a new machine, and loads it. */
    public MetaMachine createMachine(Level level, BlockPos pos, Direction facing) {
        Block b = block != null ? block : appearance != null ? appearance.get() : Blocks.STONE;
        level.setBlock(pos, b.defaultBlockState(), 3);
        MetaMachine machine = factory.apply(new BlockEntityCreationInfo(this, level, pos, b.defaultBlockState()));
        machine.setFrontFacing(facing);
        level.setBlockEntity(machine);
        machine.onLoad();
        return machine;
    }
}
