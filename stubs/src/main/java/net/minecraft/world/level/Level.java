// Stand-in for Minecraft (Level): plain working replacement, not the real library.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A world of block states by position, block entities, redstone signals set by the host,
 * and a tick that runs the registered tickers.
 */
public class Level {
    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    /** Explosions asked for, in order (the host reads them). */
    public final List<Explosion> explosions = new ArrayList<>();
    private final Map<Long, BlockState> blocks = new HashMap<>();
    private final Map<Long, BlockEntity> blockEntities = new HashMap<>();
    private final Map<Long, Integer> signals = new HashMap<>();
    private final List<Runnable> tickers = new ArrayList<>();
    private final RecipeManager recipeManager = new RecipeManager();
    private long gameTime;

    public Level(boolean clientSide) {
        this.isClientSide = clientSide;
    }

    public boolean isClientSide() { return isClientSide; }

    public RegistryAccess registryAccess() { return RegistryAccess.BUILTIN; }

    public RecipeManager getRecipeManager() { return recipeManager; }

    public long getGameTime() { return gameTime; }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos.asLong(), Blocks.AIR.defaultBlockState());
    }

    /** Replacing a block by another one removes the block entity there. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (getBlockState(pos).getBlock() != state.getBlock() && blockEntities.containsKey(pos.asLong())) blockEntities.remove(pos.asLong()).setRemoved();
        blocks.put(pos.asLong(), state);
        return true;
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) { return setBlock(pos, Blocks.AIR.defaultBlockState(), 3); }

    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos.asLong()); }

    public void setBlockEntity(BlockEntity be) {
        blockEntities.put(be.getBlockPos().asLong(), be);
        be.setLevel(this);
    }

    /** Host: the redstone power present at a position (0 clears it). */
    public void setSignal(BlockPos pos, int power) {
        if (power <= 0) signals.remove(pos.asLong());
        else signals.put(pos.asLong(), Math.min(15, power));
    }

    /** The signal the block at the position emits towards the direction (from the reader to it). */
    public int getSignal(BlockPos pos, Direction direction) {
        BlockState state = getBlockState(pos);
        return state.getBlock().getSignal(state, this, pos, direction);
    }

    /** The strongest signal at the position or any of its six neighbours, or emitted by a neighbour. */
    public int getBestNeighborSignal(BlockPos pos) {
        int best = signals.getOrDefault(pos.asLong(), 0);
        for (Direction d : Direction.values()) best = Math.max(best, signals.getOrDefault(pos.relative(d).asLong(), 0));
        for (Direction d : Direction.values()) best = Math.max(best, getSignal(pos.relative(d), d));
        return best;
    }

    public boolean hasNeighborSignal(BlockPos pos) { return getBestNeighborSignal(pos) > 0; }

    public void addTicker(Runnable ticker) { tickers.add(ticker); }

    public void removeTicker(Runnable ticker) { tickers.remove(ticker); }

    /** One game tick: time advances, then every ticker present at the start runs once. */
    public void tick() {
        gameTime++;
        for (Runnable r : new ArrayList<>(tickers)) r.run();
    }

    public void explode(Object source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        explosions.add(new Explosion(x, y, z, radius, interaction));
    }

    public record Explosion(double x, double y, double z, float radius, ExplosionInteraction interaction) {}

    public enum ExplosionInteraction { BLOCK }
}
