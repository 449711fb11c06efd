/*
 * Each engine's onCreate builds an AndroidApplicationLW around a new AlienSkinsWallpaperFull that
 * reads the default shared preferences. After that the engine only forwards visibility, touches
 * and destroy to it, and onCreate must run before those callbacks because they use app.
 */
package com.bradavex.alienskinslivewallpaperfull;

import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.bradavex.gdx.backends.android.livewallpaper.AndroidApplicationLW;

/** Android starts this service; each engine runs its own AlienSkinsWallpaperFull. */
public class AlienSkinsWallpaperService extends WallpaperService {

	@Override
	public Engine onCreateEngine() {
		return new AlienSkinsEngine();
	}

	class AlienSkinsEngine extends Engine {
		private AndroidApplicationLW app;

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			// Touch events are off for a wallpaper engine by default; without this call,
			// onTouchEvent is never called and drags never reach the wallpaper.
			setTouchEventsEnabled(true);
			app = new AndroidApplicationLW(AlienSkinsWallpaperService.this, this,
					new AlienSkinsWallpaperFull(PreferenceManager.getDefaultSharedPreferences(AlienSkinsWallpaperService.this)));
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			app.onVisibilityChanged(visible);
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			app.onTouchEvent(event);
		}

		@Override
		public void onDestroy() {
			app.onDestroy();
			super.onDestroy();
		}
	}
}
