/*
 * A single test that prints instead of asserting. It draws 30 frames, drags 200 px right and 50 px
 * down, draws 60 more, then reports the rotations and the saved pair.
 */
package com.bradavex.alienskinslivewallpaperfull;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The README's start command: runs the wallpaper service under Robolectric, shows the wallpaper
 * on a 480x800 surface, draws frames, drags across it and prints what the wallpaper did.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperStart {

	@Test
	public void run() {
		RunningWallpaper wallpaper = new RunningWallpaper(480, 800);
		wallpaper.frames(30);
		wallpaper.touch(MotionEvent.ACTION_DOWN, 100, 400);
		wallpaper.touch(MotionEvent.ACTION_MOVE, 300, 450);
		wallpaper.touch(MotionEvent.ACTION_UP, 300, 450);
		wallpaper.frames(60);
		List<Float> x = wallpaper.rotations("x");
		List<Float> y = wallpaper.rotations("y");
		// Each frame records two y rotations, so half the count is the number of frames that
		// rotated.
		System.out.println("frames drawn: " + y.size() / 2);
		System.out.println("first frame: angleX " + x.get(0) + ", angleY " + y.get(0));
		// size - 2 picks the first rotation of the last frame, the same position that index 0 has
		// in the first frame.
		System.out.println("last frame: angleX " + x.get(x.size() - 2) + ", angleY " + y.get(y.size() - 2));
		System.out.println("skin (savedNrMask_pref): " + RunningWallpaper.prefs().getInt("savedNrMask_pref", 0)
				+ ", color (savedNrTex_pref): " + RunningWallpaper.prefs().getInt("savedNrTex_pref", 0));
		wallpaper.stop();
	}
}
