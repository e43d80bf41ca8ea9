// Stand-in for Mojang blaze3d (Window): plain working replacement, not the real library.
package com.mojang.blaze3d.platform;

/** The game window's size; no window is opened. */
public record Window(int getWidth, int getHeight) {}
