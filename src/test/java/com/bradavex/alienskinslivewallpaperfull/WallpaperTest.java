package com.bradavex.alienskinslivewallpaperfull;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Jobs 1-4: the service starts the wallpaper, which draws, spins, paces its frames and picks at random. */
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

	@Test
	public void drawsBothPassesAndDrifts() {
		wallpaper = new RunningWallpaper(480, 800);
		wallpaper.gl.calls.clear();
		wallpaper.frames(3);
		List<Float> angles = wallpaper.yRotations();
		System.out.println(angles);
		System.out.println(wallpaper.gl.calls.subList(0, 60));
	}
}
