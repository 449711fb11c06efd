/*
 * Makes offsetChange a required member of every wallpaper listener, so a subclass must handle
 * home-screen scrolling alongside the usual ApplicationListener callbacks.
 */
package com.bradavex.gdxlw;

import com.badlogic.gdx.ApplicationListener;

/**
 * An application that runs as a live wallpaper; offsetChange gets the launcher's home-screen
 * offsets (xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset).
 */
public abstract class LibdgxWallpaperApp implements ApplicationListener {
	public abstract void offsetChange(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset,
			int yPixelOffset);
}
