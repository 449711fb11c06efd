/*
 * Each test builds the wallpaper with RunningWallpaper and drives it with frames, drags,
 * preference edits and show/hide. Results are checked in the recorded GL calls or in fields read
 * by reflection. The static options flag is cleared before each test so the overlay stays closed.
 * Any engine a test built is destroyed afterwards.
 */
package com.bradavex.alienskinslivewallpaperfull;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bradavex.gdx.backends.android.livewallpaper.AndroidGraphicsLW;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Jobs 1-4, through the service and its engine: drawing, drag momentum, frame pacing, random picks on show. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
	private RunningWallpaper wallpaper;

	@Before
	public void closedOptions() {
		AlienSkinsWallpaperFull.setOptionsEnable(false);
	}

	@After
	public void stop() {
		if (wallpaper != null) {
			wallpaper.stop();
		}
	}

	private static Object wallpaperStatic(String name) throws ReflectiveOperationException {
		return RunningWallpaper.field(AlienSkinsWallpaperFull.class, null, name);
	}

	private long frameSleep() throws ReflectiveOperationException {
		return (Long) RunningWallpaper.field(AndroidGraphicsLW.class, wallpaper.graphics, "msSleep");
	}

	@Test
	public void eachFrameClearsDrawsTwoPassesTurnsUvsAndDrifts() throws Exception {
		wallpaper = new RunningWallpaper(480, 800);
		// Cloned so that later changes to the array the listener holds cannot alter this copy.
		float[] verts = ((float[]) RunningWallpaper.field(AlienSkinsWallpaperFull.class, wallpaper.listener(), "verts")).clone();
		wallpaper.gl.calls.clear();
		wallpaper.frames(40);

		// Each frame should give one clear and two draws of 36 indices, so 40 frames give 40
		// clears and 80 draws.
		assertEquals(40, Collections.frequency(wallpaper.gl.calls, "glClear(16384)"));
		assertEquals(80, wallpaper.gl.calls.stream().filter(call -> call.startsWith("glDrawElements(4, 36,")).count());
		assertTrue(wallpaper.gl.calls.contains("glActiveTexture(33985)"));
		List<Float> y = wallpaper.rotations("y");
		List<Float> x = wallpaper.rotations("x");
		for (int i = 0; i + 2 < y.size(); i += 2) {
			// Within a frame, the second y rotation is the first plus 90; from frame to frame,
			// with no touch, both axes drift by 0.05.
			assertEquals(y.get(i) + 90, y.get(i + 1), 1e-3);
			assertEquals(0.05f, y.get(i + 2) - y.get(i), 1e-3);
			assertEquals(0.05f, x.get(i + 2) - x.get(i), 1e-3);
		}
		// 40 frames of at least 1 ms turn the first UV set; the second (the mask's) stays.
		float[] turned = (float[]) RunningWallpaper.field(AlienSkinsWallpaperFull.class, wallpaper.listener(), "verts");
		// At least one of floats 6 and 7 (vertex 0's first UV) changed, while floats 8 and 9
		// stayed the same.
		assertTrue(verts[6] != turned[6] || verts[7] != turned[7]);
		assertArrayEquals(new float[] { verts[8], verts[9] }, new float[] { turned[8], turned[9] }, 0);
	}

	@Test
	public void aDragGivesMomentumThatDecaysUnlessAnimIsOff() {
		wallpaper = new RunningWallpaper(480, 800);
		List<Float> steps = wallpaper.dragSteps(20);
		// Right after the drag, the first step is over 0.5; by step 10 it has shrunk, yet step 19
		// still moves more than the bare drift.
		assertTrue(steps.get(0) > 0.5f);
		assertTrue(steps.get(10) < steps.get(0) && steps.get(19) > 0.05f + 1e-3);

		// With anim_pref off, every step is the 0.05 drift and the drag adds no momentum.
		RunningWallpaper.prefs().edit().putBoolean("anim_pref", false).commit();
		for (float step : wallpaper.dragSteps(20)) {
			assertEquals(0.05f, step, 1e-3);
		}
	}

	@Test
	public void batterySleepIsOneOrFortyOnABigScreenWithAWeakCpuAndChangesOnResume() throws Exception {
		wallpaper = new RunningWallpaper(480, 800);
		assertEquals(1, frameSleep());
		RunningWallpaper.prefs().edit().putString("battery_pref", "40").commit();
		wallpaper.frames(1);
		// Frames alone do not pick up the new battery_pref; only showing again applies 40.
		assertEquals(1, frameSleep());
		wallpaper.showAgain();
		assertEquals(40, frameSleep());
		wallpaper.stop();

		RunningWallpaper.prefs().edit().remove("battery_pref").commit();
		int cores = AlienSkinsWallpaperFull.numCores;
		// With one core, a 1200x1920 surface and no battery_pref, the sleep defaults to 40.
		// numCores is static, so finally restores it for later tests.
		AlienSkinsWallpaperFull.numCores = 1;
		try {
			wallpaper = new RunningWallpaper(1200, 1920);
			assertEquals(40, frameSleep());
		} finally {
			AlienSkinsWallpaperFull.numCores = cores;
		}
	}

	@Test
	public void showingAgainPicksARandomColourOrFavourite() throws Exception {
		RunningWallpaper.prefs().edit().putBoolean("rand_color_pref", true).commit();
		wallpaper = new RunningWallpaper(480, 800);
		Set<Integer> colours = new HashSet<Integer>();
		// Each of twenty shows must pick a colour from 1 to 38, and more than one distinct value
		// must appear.
		for (int i = 0; i < 20; i++) {
			wallpaper.showAgain();
			int colour = (Integer) wallpaperStatic("nrTex");
			assertTrue(colour >= 1 && colour <= 38);
			colours.add(colour);
		}
		assertTrue(colours.size() > 1);
		wallpaper.stop();

		RunningWallpaper.prefs().edit().putBoolean("rand_color_pref", false).putBoolean("rand_fav_pref", true)
				.putString("fav_pref", "0,0,0,0,0,0,7,5,0,0,0,0,").commit();
		wallpaper = new RunningWallpaper(480, 800);
		boolean loaded = false;
		for (int i = 0; i < 200 && !loaded; i++) {
			wallpaper.showAgain();
			loaded = (Integer) wallpaperStatic("nrMask") == 7 && (Integer) wallpaperStatic("nrTex") == 5;
		}
		assertTrue(loaded);
		assertFalse(wallpaper.gl.calls.isEmpty());
	}
}
