// Stand-in for ModularUI (Interactable): plain working replacement, not the real library.
package brachy.modularui.api.widget;

public interface Interactable {

    enum Result { IGNORE, SUCCESS }

    default Result onMousePressed(int mouseButton) { return Result.IGNORE; }

    default void onMouseDrag(int mouseButton, double dragX, double dragY) {}

    default boolean onMouseReleased(int mouseButton) { return false; }

    default boolean onMouseScrolled(double scrollX, double scrollY) { return false; }
}
