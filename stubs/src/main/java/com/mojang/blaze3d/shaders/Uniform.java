// Stand-in for Mojang blaze3d (Uniform): plain working replacement, not the real library.
package com.mojang.blaze3d.shaders;

import org.joml.Matrix4f;

/** A shader uniform of floats that keeps the values set on it. */
public class Uniform {
    /** What ShaderInstance.safeGetUniform hands back for an undeclared name: ignores writes. */
    public static final Uniform DUMMY = new Uniform(new float[0]);

    private final float[] values;

    public Uniform(float[] values) { this.values = values; }

    /** Host side: a copy of the current values. */
    public float[] values() { return values.clone(); }

    public void set(float... v) { System.arraycopy(v, 0, values, 0, Math.min(v.length, values.length)); }

    public void set(Matrix4f m) { set(m.get(new float[16])); }
}
