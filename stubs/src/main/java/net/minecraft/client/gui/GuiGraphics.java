// Stand-in for Minecraft (GuiGraphics): plain working replacement, not the real library.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import net.minecraft.util.FormattedCharSequence;

import org.joml.Vector3f;

/**
 * Records what a screen draws in {@link #ops}, in screen coordinates (after the pose). Anything
 * wholly outside the active scissor area is clipped away, so it is not recorded.
 */
public class GuiGraphics {

    /** One draw: kind "fill", "gradient" (color to color2, top to bottom) or "text". */
    public record Op(String kind, int x1, int y1, int x2, int y2, int color, int color2, String text) {}

    public final List<Op> ops = new ArrayList<>();
    private final PoseStack pose = new PoseStack();
    private final Deque<int[]> scissors = new ArrayDeque<>();

    public PoseStack pose() { return pose; }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        add("fill", x1, y1, x2, y2, color, color, null);
    }

    public void fillGradient(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
        add("gradient", x1, y1, x2, y2, colorFrom, colorTo, null);
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        if (text == null) return 0;
        int w = font.width(text);
        add("text", x, y, x + w, y + font.lineHeight, color, color, text);
        return x + w + (dropShadow ? 1 : 0);
    }

    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }

    /** Clips later draws to the rectangle (transformed by the pose, intersected with the current one). */
    public void enableScissor(int x1, int y1, int x2, int y2) {
        int[] r = screen(x1, y1, x2, y2);
        int[] top = scissors.peek();
        if (top != null) {
            r = new int[] {Math.max(r[0], top[0]), Math.max(r[1], top[1]), Math.min(r[2], top[2]), Math.min(r[3], top[3])};
        }
        scissors.push(r);
    }

    public void disableScissor() { scissors.pop(); }

    /** Host side: every string drawn, in order. */
    public List<String> strings() {
        return ops.stream().filter(o -> o.text() != null).map(Op::text).toList();
    }

    private int[] screen(int x1, int y1, int x2, int y2) {
        Vector3f a = pose.last().pose().transformPosition(x1, y1, 0, new Vector3f());
        Vector3f b = pose.last().pose().transformPosition(x2, y2, 0, new Vector3f());
        return new int[] {Math.round(Math.min(a.x, b.x)), Math.round(Math.min(a.y, b.y)),
                Math.round(Math.max(a.x, b.x)), Math.round(Math.max(a.y, b.y))};
    }

    private void add(String kind, int x1, int y1, int x2, int y2, int color, int color2, String text) {
        int[] r = screen(x1, y1, x2, y2);
        if (text == null && (r[0] == r[2] || r[1] == r[3])) return;
        int[] s = scissors.peek();
        if (s != null && (r[2] <= s[0] || r[0] >= s[2] || r[3] <= s[1] || r[1] >= s[3])) return;
        ops.add(new Op(kind, r[0], r[1], r[2], r[3], color, color2, text));
    }
}
