// Stand-in for GregTech CEu (pattern builder): plain working replacement, not the real library.
package com.gregtechceu.gtceu.api.multiblock.pattern;

import com.gregtechceu.gtceu.api.machine.multiblock.part.MultiblockPartMachine;
import com.gregtechceu.gtceu.api.multiblock.MultiPredicate;
import com.gregtechceu.gtceu.api.multiblock.util.RelativeDirection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * {@code start(sliceDir, rowDir, charDir)}: slice n lies n steps along the first direction, row r
 * of a slice r steps along the second, character c of a row c steps along the third; all relative
 * to the controller's facing and anchored on the controller's cell.
 */
public class MultiblockPatternBuilder {
    private final RelativeDirection[] dirs;
    private final List<String[]> slices = new ArrayList<>();
    private final Map<Character, MultiPredicate> symbols = new HashMap<>();

    private MultiblockPatternBuilder(RelativeDirection[] dirs) {
        this.dirs = dirs;
    }

    public static MultiblockPatternBuilder start(RelativeDirection... dirs) { return new MultiblockPatternBuilder(dirs); }

    public MultiblockPatternBuilder slice(String... rows) {
        slices.add(rows.clone());
        return this;
    }

    public MultiblockPatternBuilder where(char symbol, MultiPredicate predicate) {
        symbols.put(symbol, predicate);
        return this;
    }

    public IBlockPattern build() {
        List<Cell> cells = new ArrayList<>();
        Cell anchor = null;
        for (int s = 0; s < slices.size(); s++) {
            String[] rows = slices.get(s);
            for (int r = 0; r < rows.length; r++) {
                for (int c = 0; c < rows[r].length(); c++) {
                    char ch = rows[r].charAt(c);
                    MultiPredicate p = symbols.get(ch);
                    Cell cell = new Cell(s, r, c, ch, p);
                    if (p.isController()) anchor = cell;
                    if (!p.isAny()) cells.add(cell);
                }
            }
        }
        return new BlockPattern(dirs, cells, anchor);
    }

    private record Cell(int s, int r, int c, char symbol, MultiPredicate predicate) {}

    private static final class BlockPattern implements IBlockPattern {
        private final RelativeDirection[] dirs;
        private final List<Cell> cells;
        private final Cell anchor;
        private final Set<MultiPredicate.Simple> limited = new LinkedHashSet<>();

        BlockPattern(RelativeDirection[] dirs, List<Cell> cells, Cell anchor) {
            this.dirs = dirs;
            this.cells = cells;
            this.anchor = anchor;
            for (Cell cell : cells)
                for (var s : cell.predicate().alternatives)
                    if (s.minGlobal >= 0 || s.maxGlobal >= 0) limited.add(s);
        }

        private BlockPos at(Cell cell, BlockPos pos, Direction ds, Direction dr, Direction dc) {
            int s = cell.s() - anchor.s(), r = cell.r() - anchor.r(), c = cell.c() - anchor.c();
            return pos.offset(
                    ds.getStepX() * s + dr.getStepX() * r + dc.getStepX() * c,
                    ds.getStepY() * s + dr.getStepY() * r + dc.getStepY() * c,
                    ds.getStepZ() * s + dr.getStepZ() * r + dc.getStepZ() * c);
        }

        @Override
        public Map<BlockPos, Character> cells(BlockPos pos, Direction front, boolean flipped) {
            Map<BlockPos, Character> out = new LinkedHashMap<>();
            for (Cell cell : cells) out.put(at(cell, pos, dirs[0].getRelative(front, flipped),
                    dirs[1].getRelative(front, flipped), dirs[2].getRelative(front, flipped)), cell.symbol());
            return out;
        }

        @Override
        public boolean checkPatternAt(Level level, BlockPos pos, Direction front, boolean flipped, PatternState state) {
            state.clear();
            Direction ds = dirs[0].getRelative(front, flipped), dr = dirs[1].getRelative(front, flipped),
                    dc = dirs[2].getRelative(front, flipped);
            Map<MultiPredicate.Simple, Integer> counts = new HashMap<>();
            Set<MultiblockPartMachine> parts = new LinkedHashSet<>();
            for (Cell cell : cells) {
                BlockPos at = at(cell, pos, ds, dr, dc);
                BlockState bs = level.getBlockState(at);
                var hit = cell.predicate().match(level, at, bs);
                if (hit == null) {
                    state.setError("no match at " + at + ": " + bs);
                    state.getCache().clear();
                    return false;
                }
                counts.merge(hit, 1, Integer::sum);
                state.getCache().put(at.asLong(), bs);
                if (!at.equals(pos) && level.getBlockEntity(at) instanceof MultiblockPartMachine part) parts.add(part);
            }
            for (var s : limited) {
                int n = counts.getOrDefault(s, 0);
                if ((s.minGlobal >= 0 && n < s.minGlobal) || (s.maxGlobal >= 0 && n > s.maxGlobal)) {
                    state.setError("limit not met: " + n);
                    state.getCache().clear();
                    return false;
                }
            }
            state.getParts().addAll(parts);
            return true;
        }
    }
}
