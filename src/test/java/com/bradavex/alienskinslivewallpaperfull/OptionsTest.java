/*
 * Drives the settings activity and the in-wallpaper overlay end to end. The activity is built with
 * Robolectric and its list is clicked by key. The overlay is pressed with tap coordinates sent
 * through RunningWallpaper's engine. Results are read back from the default shared preferences
 * (skin and colour numbers, the favourites string) and, through reflection, from static and
 * instance fields of AlienSkinsWallpaperFull.
 */
package com.bradavex.alienskinslivewallpaperfull;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.Preference;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Jobs 5-9: the settings screen and the options overlay, pressed by touches sent to the engine at
 * the places initOptions (480x800: scale 0.8) and resize put the buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class OptionsTest {
	/**
	 * These are screen pixels on a 480x800 surface and hold only while the surface keeps that
	 * size, as the landscape test shows.
	 */
	private static final float[] ADD_SKIN = { 118, 190 }, SUB_SKIN = { 47, 190 }, SUB_COLOR = { 361, 190 };
	private static final float[] OK = { 173, 641 }, BACK = { 306, 641 };
	private RunningWallpaper wallpaper;

	@Before
	public void start() {
		// The flag is static, so without this reset it would carry over from an earlier test and
		// open the overlay at start.
		AlienSkinsWallpaperFull.setOptionsEnable(false);
		wallpaper = new RunningWallpaper(480, 800);
	}

	@After
	public void stop() {
		wallpaper.stop();
	}

	private static AlienSkinsSettings settings() {
		AlienSkinsSettings settings = Robolectric.buildActivity(AlienSkinsSettings.class).setup().get();
		// Runs the main looper's pending work, so the activity's list is filled before the tests
		// read it.
		shadowOf(Looper.getMainLooper()).idle();
		return settings;
	}

	/** Keys of the entries the settings list shows; a key given as click is clicked. */
	private static List<String> entries(AlienSkinsSettings settings, String click) {
		ListView list = settings.getListView();
		ListAdapter adapter = list.getAdapter();
		List<String> keys = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			keys.add(((Preference) adapter.getItem(i)).getKey());
			// The click happens while keys are still being collected, so the returned list always
			// holds every key, clicked or not.
			if (keys.get(i).equals(click)) {
				list.performItemClick(null, i, 0);
			}
		}
		return keys;
	}

	/** "options" on the settings screen closes it; the wallpaper shows again with the overlay. */
	private void openOptions() {
		AlienSkinsSettings settings = settings();
		entries(settings, "options");
		assertTrue(settings.isFinishing());
		// Hiding and showing again is the point where the wallpaper can see the flag the settings
		// screen set.
		wallpaper.showAgain();
	}

	private void tap(float[] place) {
		wallpaper.tap(place[0], place[1]);
	}

	private static float[] star(int nr) {
		// Stars sit 50.4 px apart from x 108 at y 282, so star(0) is at 108 and star(3) at 259.2;
		// star n stores its pair in slots 2n and 2n+1.
		return new float[] { 108 + 50.4f * nr, 282 };
	}

	private static SharedPreferences prefs() {
		return RunningWallpaper.prefs();
	}

	private static String favs() {
		return prefs().getString("fav_pref", "");
	}

	private static void assertSaved(int skin, int color) {
		// A default of 0 never matches a real skin or colour, which the tests expect to be 1 or
		// more, so a missing key fails.
		assertEquals(skin, prefs().getInt("savedNrMask_pref", 0));
		assertEquals(color, prefs().getInt("savedNrTex_pref", 0));
	}

	@Test
	public void settingsShowTheEntriesAndAnimOffReachesTheWallpaper() {
		AlienSkinsSettings settings = settings();
		assertEquals(Arrays.asList("anim_pref", "battery_pref", "rand_skin_pref", "rand_color_pref", "rand_fav_pref", "options"),
				entries(settings, "anim_pref"));
		assertFalse(prefs().getBoolean("anim_pref", true));
		for (float step : wallpaper.dragSteps(10)) {
			assertEquals(0.05f, step, 1e-3);
		}
	}

	@Test
	public void overlayStepsSkinAndColourWithWrapAroundAndOkSavesThem() {
		openOptions();
		// Starting from skin 1 and colour 1, two ADD_SKIN taps give skin 3 and SUB_COLOR wraps
		// colour 1 to 38. The preferences keep (1, 1) until OK.
		tap(ADD_SKIN);
		tap(ADD_SKIN);
		tap(SUB_COLOR);
		assertSaved(1, 1);
		tap(OK);
		assertSaved(3, 38);
		assertFalse(AlienSkinsWallpaperFull.optionsEnable);
	}

	@Test
	public void okKeepsTheChoiceForTheNextStartBackDropsItAndBadNumbersBecomeOne() throws Exception {
		openOptions();
		// SUB_SKIN from skin 1 wraps round to the last skin, 50.
		tap(SUB_SKIN);
		tap(OK);
		assertSaved(50, 1);
		wallpaper.stop();
		// A new process starts with the class's own numbers; the saved pair must come from the preferences.
		for (String name : new String[] { "nrMask", "nrTex" }) {
			java.lang.reflect.Field field = AlienSkinsWallpaperFull.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, 1);
		}
		wallpaper = new RunningWallpaper(480, 800);
		// The restarted wallpaper's mAP can equal getPos(50, mS) only if skin 50 came from the
		// preferences, because both statics were just set back to 1.
		assertEquals(AlienSkinsWallpaperFull.getPos(50, (int[]) RunningWallpaper.field(AlienSkinsWallpaperFull.class, null, "mS")),
				RunningWallpaper.field(AlienSkinsWallpaperFull.class, wallpaper.listener(), "mAP"));

		openOptions();
		tap(ADD_SKIN);
		// BACK discards the ADD_SKIN step: the saved pair and nrMaskLast both stay at skin 50.
		tap(BACK);
		assertFalse(AlienSkinsWallpaperFull.optionsEnable);
		assertSaved(50, 1);
		assertEquals(50, RunningWallpaper.field(AlienSkinsWallpaperFull.class, wallpaper.listener(), "nrMaskLast"));
		wallpaper.stop();

		// Out-of-range values, 99 for skin and 0 for colour, must both come back as 1 on the next
		// start.
		prefs().edit().putInt("savedNrMask_pref", 99).putInt("savedNrTex_pref", 0).commit();
		wallpaper = new RunningWallpaper(480, 800);
		assertSaved(1, 1);
	}

	@Test
	public void starsStoreRemoveLoadAndRefuseDuplicates() {
		openOptions();
		tap(ADD_SKIN);
		// ADD_SKIN made skin 2, and this empty star stores the shown pair (2, 1) in slots 2 and 3.
		tap(star(1));
		assertEquals("0,0,2,1,0,0,0,0,0,0,0,0,", favs());
		// Star 1 holds the shown pair, so tapping it empties it; the tap right after stores (2, 1)
		// again.
		tap(star(1));
		assertEquals("0,0,0,0,0,0,0,0,0,0,0,0,", favs());
		tap(star(1));
		tap(SUB_SKIN);
		tap(star(0));
		assertEquals("1,1,2,1,0,0,0,0,0,0,0,0,", favs());
		// Star 3 is empty, but (1, 1) is already in star 0, so nothing is stored.
		tap(star(3));
		assertEquals("1,1,2,1,0,0,0,0,0,0,0,0,", favs());
		// Star 1 holds (2, 1), not the shown (1, 1), so this tap loads that pair and OK saves it.
		tap(star(1));
		tap(OK);
		assertSaved(2, 1);
	}

	@Test
	public void landscapeResizeMovesTheButtons() {
		openOptions();
		// Calls onSurfaceChanged as the GL thread would on a turn; only resize runs, because
		// create has already run.
		wallpaper.graphics.onSurfaceChanged(wallpaper.gl.gl, 800, 480);
		// In landscape, the first tap steps the skin to 2, the second fills star 0 with (2, 1) and
		// the third saves, as the assertions show.
		wallpaper.tap(195, 110);
		wallpaper.tap(284, 170);
		assertEquals("2,1,0,0,0,0,0,0,0,0,0,0,", favs());
		wallpaper.tap(340, 383);
		assertSaved(2, 1);
	}
}
