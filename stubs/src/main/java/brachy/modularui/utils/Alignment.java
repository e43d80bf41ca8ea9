// Stand-in for ModularUI (Alignment): plain working replacement, not the real library.
package brachy.modularui.utils;

/** Position of content in its box, as fractions of the free space (0 = left/top, 1 = right/bottom). */
public class Alignment {
    public static final Alignment CenterLeft = new Alignment(0f, 0.5f);
    public static final Alignment Center = new Alignment(0.5f, 0.5f);

    public final float x, y;

    public Alignment(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
