/*
 * Package-private helpers that build a machine part's ModularUI screen and the small widgets
 * placed on it: fixed labels, live labels, divider lines, a synced integer field and a synced
 * toggle. The field and the toggle each wrap the caller's getter and setter in a sync value with
 * allowC2S called on it, so the client side may write values back through the given setter.
 * Callers pass every widget position in pixels, and hand the panel helper a consumer that adds
 * these widgets to the main contents parent.
 */
package net.miterix.phoenix_fission.api.machine.multiblock.part;

import brachy.modularui.drawable.Rectangle;
import brachy.modularui.factory.PosGuiData;
import brachy.modularui.screen.ModularPanel;
import brachy.modularui.screen.UISettings;
import brachy.modularui.value.sync.BooleanSyncValue;
import brachy.modularui.value.sync.IntSyncValue;
import brachy.modularui.value.sync.PanelSyncManager;
import brachy.modularui.widget.ParentWidget;
import brachy.modularui.widget.Widget;
import brachy.modularui.widgets.TextWidget;
import brachy.modularui.widgets.ToggleButton;
import brachy.modularui.widgets.textfield.TextFieldWidget;

import com.gregtechceu.gtceu.api.machine.MetaMachine;
import com.gregtechceu.gtceu.api.machine.mui.MachineUIPanelBuilder;

import it.unimi.dsi.fastutil.booleans.BooleanConsumer;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.IntConsumer;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

final class PartUi {

    /**
     * Not instantiable; every member is static.
     */
    private PartUi() {}

    /** A part's screen: its own contents only, with no inventory, title bar or logo. */
    static ModularPanel<?> panel(MetaMachine part, PosGuiData data, PanelSyncManager syncManager, UISettings settings,
                                 Consumer<ParentWidget<?>> contents) {
        return MachineUIPanelBuilder.panelBuilder(part)
                .attachInventory(false)
                .addTitleBar(false)
                .drawGTLogo(false)
                .mainContents(contents)
                .build(data, syncManager, settings);
    }

    /**
     * The text comes from the translation key through Component.translatable and does not change
     * after the widget is built.
     */
    static TextWidget<?> text(int x, int y, String translationKey) {
        return new TextWidget<>(Component.translatable(translationKey)).pos(x, y);
    }

    /**
     * The supplier is held by the widget, so the shown text can change while the screen is open.
     */
    static TextWidget<?> dynamic(int x, int y, Supplier<Component> text) {
        return new TextWidget<>(text).pos(x, y);
    }

    /**
     * A horizontal line one pixel high and width pixels long, filled with white at alpha 0x55 out
     * of 0xFF, so it is translucent.
     */
    static Widget<?> rule(int x, int y, int width) {
        return new Widget<>()
                .pos(x, y)
                .size(width, 1)
                .background(new Rectangle().color(0x55FFFFFF));
    }

    static TextFieldWidget intField(int x, int y, int width, int min, int max,
                                    IntSupplier get, IntConsumer set) {
        // Values written through the sync value are clamped to [min, max] before they reach set;
        // with min 0 and max 100, a written 150 is stored as 100.
        var value = new IntSyncValue(get, v -> set.accept(Mth.clamp(v, min, max))).allowC2S();
        // The field is 18 pixels high, accepts only numbers in [min, max], and uses min as its
        // default number.
        return new TextFieldWidget()
                .pos(x, y)
                .size(width, 18)
                .setNumbers(min, max)
                .value(value)
                .setDefaultNumber(min);
    }

    static ToggleButton toggle(int x, int y, BooleanSupplier get, BooleanConsumer set,
                               String tooltipKey) {
        // The tooltip text is looked up once, when the button is built; getOrDefault falls back to
        // the key itself when no translation exists.
        var label = Language.getInstance().getOrDefault(tooltipKey);
        var value = new BooleanSyncValue(get, set).allowC2S();
        // The same label is attached to both states, so the tooltip does not change when the
        // button is toggled.
        return new ToggleButton()
                .pos(x, y)
                .size(18, 18)
                .value(value)
                .addTooltip(true, label)
                .addTooltip(false, label);
    }
}
