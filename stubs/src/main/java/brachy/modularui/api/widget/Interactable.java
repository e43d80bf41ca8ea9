// Stand-in for ModularUI (Interactable): plain working replacement, not the real library.
package brachy.modularui.api.widget;

/** Mouse input of a widget; the panel calls these with the context's mouse in widget-local coordinates. */
public interface Interactable {

    /** IGNORE passes the click on to the widgets below; the others consume it. */
    enum Result { IGNORE, ACCEPT, STOP, SUCCESS }

    default Result onMousePressed(int mouseButton) { return Result.IGNORE; }

    default void onMouseDrag(int mouseButton, double dragX, double dragY) {}

    default boolean onMouseReleased(int mouseButton) { return false; }

    default boolean onMouseScrolled(double scrollX, double scrollY) { return false; }
}
