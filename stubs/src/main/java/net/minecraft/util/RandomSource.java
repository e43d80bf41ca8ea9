// Stand-in for Minecraft (RandomSource): plain working replacement, not the real library.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    int nextInt();

    int nextInt(int bound);

    float nextFloat();

    double nextDouble();

    /**
     * Seeds from nanoTime alone; Minecraft also mixes in a changing uniquifier.
     */
    static RandomSource create() { return create(System.nanoTime()); }

    static RandomSource create(long seed) {
        Random r = new Random(seed);
        return new RandomSource() {
            public int nextInt() { return r.nextInt(); }

            public int nextInt(int bound) { return r.nextInt(bound); }

            public float nextFloat() { return r.nextFloat(); }

            public double nextDouble() { return r.nextDouble(); }

        };
    }
}
