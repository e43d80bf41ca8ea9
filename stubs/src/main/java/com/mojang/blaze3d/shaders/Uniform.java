// Stand-in for Mojang blaze3d (Uniform): plain working replacement, not the real library.
package com.mojang.blaze3d.shaders;

import org.joml.Matrix4f;

/** A named shader uniform of {@code count} floats that keeps the values set on it. */
public class Uniform {
    /** What ShaderInstance.safeGetUniform hands back for an undeclared name: ignores writes. */
    public static final Uniform DUMMY = new Uniform("dummy", 0, null);

    private final String name;
    private final int count;
    private final float[] values;
    private int writes;

    public Uniform(String name, int count, float[] initial) {
        this.name = name;
        this.count = count;
        this.values = initial == null ? null : java.util.Arrays.copyOf(initial, count);
    }

    public String getName() { return name; }

    public int getCount() { return count; }

    /** Host side: a copy of the current values, and how often they were written. */
    public float[] values() { return values == null ? new float[0] : values.clone(); }

    public int writes() { return writes; }

    public void set(float x) { put(x); }

    public void set(float x, float y) { put(x, y); }

    public void set(float x, float y, float z) { put(x, y, z); }

    public void set(float x, float y, float z, float w) { put(x, y, z, w); }

    public void set(Matrix4f m) { put(m.get(new float[16])); }

    private void put(float... v) {
        if (values == null) return;
        if (v.length > count) {
            throw new IllegalArgumentException("Uniform " + name + " holds " + count + " floats, got " + v.length);
        }
        System.arraycopy(v, 0, values, 0, v.length);
        writes++;
    }
}
