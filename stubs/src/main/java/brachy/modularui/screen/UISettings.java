// Stand-in for ModularUI (UISettings): plain working replacement, not the real library.
package brachy.modularui.screen;

/** Per-UI settings; the mod only passes them through. */
public class UISettings {}
