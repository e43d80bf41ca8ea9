// Stand-in for ModularUI (WidgetThemeEntry): plain working replacement, not the real library.
package brachy.modularui.theme;

/** The theme a widget draws with; the mod only passes it through. */
public class WidgetThemeEntry<T> {
    public static final WidgetThemeEntry<Object> DEFAULT = new WidgetThemeEntry<>();
}
