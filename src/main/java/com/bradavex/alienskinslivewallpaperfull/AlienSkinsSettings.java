/*
 * Builds the screen from the prefs resource; the "options" entry sets a static flag on the
 * wallpaper class and then closes the screen.
 */
package com.bradavex.alienskinslivewallpaperfull;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

/** The wallpaper's settings; "options" opens the overlay the next time the wallpaper shows. */
public class AlienSkinsSettings extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.prefs);
		// findPreference returns null when prefs has no "options" key, so that key must stay in
		// the resource.
		findPreference("options").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				AlienSkinsWallpaperFull.setOptionsEnable(true);
				finish();
				return true;
			}
		});
	}
}
