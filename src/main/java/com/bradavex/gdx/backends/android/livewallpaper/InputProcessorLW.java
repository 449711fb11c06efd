/*
 * Lets a wallpaper's input handler get two extra point events, each with integer x and y, besides
 * the standard touch callbacks.
 */
package com.bradavex.gdx.backends.android.livewallpaper;

import com.badlogic.gdx.InputProcessor;

/** Input of a live wallpaper: the touches of an InputProcessor plus the launcher's drop and tap. */
public interface InputProcessorLW extends InputProcessor {
	void touchDrop(int x, int y);

	void touchTap(int x, int y);
}
