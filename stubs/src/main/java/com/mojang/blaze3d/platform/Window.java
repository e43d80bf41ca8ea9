// Stand-in for Mojang blaze3d (Window): plain working replacement, not the real library.
package com.mojang.blaze3d.platform;

/** The game window's size; no window is opened. */
public class Window {
    private int width;
    private int height;

    public Window(int width, int height) {
        setSize(width, height);
    }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    /** Host side: resizes the window. */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
