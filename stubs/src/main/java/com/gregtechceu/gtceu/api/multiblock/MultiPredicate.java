// Stand-in for GregTech CEu (pattern cell predicate): plain working replacement, not the real library.
package com.gregtechceu.gtceu.api.multiblock;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Alternatives for one pattern cell. A cell matches when any alternative matches; the first one
 * that matches is counted against its global limits. Limit setters apply to every alternative of
 * this predicate, so set them before {@link #or}.
 */
public class MultiPredicate {

    @FunctionalInterface
    public interface Test {
        boolean test(Level level, BlockPos pos, BlockState state);
    }

    /** One alternative with its limits (-1 = none). */
    public static final class Simple {
        public final Test test;
        public final boolean any, controller;
        public int minGlobal = -1, maxGlobal = -1;

        public Simple(Test test, boolean any, boolean controller) {
            this.test = test;
            this.any = any;
            this.controller = controller;
        }
    }

    public final List<Simple> alternatives = new ArrayList<>();

    public MultiPredicate(Test test) {
        alternatives.add(new Simple(test, false, false));
    }

    public MultiPredicate(Predicate<BlockState> test) {
        this((level, pos, state) -> test.test(state));
    }

    MultiPredicate(Simple simple) {
        alternatives.add(simple);
    }

    private MultiPredicate(List<Simple> list) {
        alternatives.addAll(list);
    }

    public MultiPredicate or(MultiPredicate other) {
        var list = new ArrayList<>(alternatives);
        list.addAll(other.alternatives);
        return new MultiPredicate(list);
    }

    /** The first alternative that matches, or null. */
    public Simple match(Level level, BlockPos pos, BlockState state) {
        for (Simple s : alternatives) if (s.test.test(level, pos, state)) return s;
        return null;
    }

    public boolean isAny() { return alternatives.stream().anyMatch(s -> s.any); }

    public boolean isController() { return alternatives.stream().anyMatch(s -> s.controller); }

    public MultiPredicate setMinGlobalLimited(int n) {
        alternatives.forEach(s -> s.minGlobal = n);
        return this;
    }

    public MultiPredicate setMaxGlobalLimited(int n) {
        alternatives.forEach(s -> s.maxGlobal = n);
        return this;
    }

    public MultiPredicate setExactLimit(int n) {
        return setMinGlobalLimited(n).setMaxGlobalLimited(n);
    }

    /** Only for previews, which this stand-in does not draw. */
    public MultiPredicate setPreviewCount(int n) { return this; }
}
