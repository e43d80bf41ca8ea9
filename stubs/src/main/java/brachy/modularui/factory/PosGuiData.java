// Stand-in for ModularUI (PosGuiData): plain working replacement, not the real library.
package brachy.modularui.factory;

public class PosGuiData {
    public PosGuiData(int x, int y, int z) {}
}
