// Stand-in for ModularUI (PosGuiData): plain working replacement, not the real library.
package brachy.modularui.factory;

/** Where a UI was opened: the block position the player interacted with. */
public class PosGuiData {
    private final int x, y, z;

    public PosGuiData(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() { return x; }

    public int getY() { return y; }

    public int getZ() { return z; }
}
