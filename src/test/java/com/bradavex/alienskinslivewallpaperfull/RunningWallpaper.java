/*
 * Builds the real service and engine under Robolectric and calls AndroidGraphicsLW's renderer
 * methods itself on the test thread. Touches and visibility go through the engine, so
 * AndroidApplicationLW only queues them, and they take effect on the next frame; that is why touch
 * and showAgain each draw one. Every GL call is recorded as text in RecordingGL's calls list, and
 * rotations parses glRotatef angles out of it. Tests check state through shared preferences and
 * reflective field reads.
 */
package com.bradavex.alienskinslivewallpaperfull;

import android.preference.PreferenceManager;
import android.content.SharedPreferences;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.bradavex.gdx.backends.android.livewallpaper.AndroidGraphicsLW;
import com.bradavex.stub.RecordingGL;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The wallpaper service and its engine as Android starts them, under Robolectric; this plays the
 * GL thread, calling AndroidGraphicsLW's Renderer methods with a recording GL.
 */
public class RunningWallpaper {
	/**
	 * Its gl member is handed to the renderer, and its calls list collects each GL call as text.
	 */
	public final RecordingGL gl = new RecordingGL();
	public final WallpaperService.Engine engine;
	public final AndroidGraphicsLW graphics;

	/** Starts the service and engine, creates the wallpaper on a width x height surface and shows it. */
	public RunningWallpaper(int width, int height) {
		WallpaperService service = Robolectric.buildService(AlienSkinsWallpaperService.class).create().get();
		// onCreateEngine does not run the engine's onCreate, so it is called on the next line, as
		// Android would, to build the app.
		engine = service.onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		// The engine keeps its app private, so the graphics object is taken from the Gdx static
		// the app filled in.
		graphics = (AndroidGraphicsLW) Gdx.graphics;
		// Created and then changed, in the order Android's GL thread uses; the change is what
		// calls the listener's create and first resize.
		graphics.onSurfaceCreated(gl.gl, null);
		graphics.onSurfaceChanged(gl.gl, width, height);
		// Showing queues resume, and the frame that follows runs it before rendering.
		engine.onVisibilityChanged(true);
		frames(1);
	}

	public static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication());
	}

	public void frames(int count) {
		for (int i = 0; i < count; i++) {
			graphics.onDrawFrame(gl.gl);
		}
	}

	/** Hides and shows the wallpaper, then draws a frame. */
	public void showAgain() {
		engine.onVisibilityChanged(false);
		engine.onVisibilityChanged(true);
		frames(1);
	}

	/** Sends one touch event at screen x, y (from the top left) and draws a frame. */
	public void touch(int action, float x, float y) {
		// obtain's single pointer has id 0, so the app posts every touch as pointer 0.
		engine.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
		frames(1);
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** The angle of each glRotatef about axis ("x" or "y"), in call order; two a frame. */
	public List<Float> rotations(String axis) {
		// Matches the recorded text of glRotatef(angle, 1.0, 0.0, 0.0) or (angle, 0.0, 1.0, 0.0).
		// The angle is the text between the 10-character prefix and the first comma.
		String about = axis.equals("x") ? ", 1.0, 0.0, 0.0)" : ", 0.0, 1.0, 0.0)";
		List<Float> angles = new ArrayList<Float>();
		// Reads under the list's monitor in case calls are being appended at the same time.
		synchronized (gl.calls) {
			for (String call : gl.calls) {
				if (call.startsWith("glRotatef(") && call.endsWith(about)) {
					angles.add(Float.valueOf(call.substring(10, call.indexOf(','))));
				}
			}
		}
		return angles;
	}

	/**
	 * Drags 200 px right and 100 px down, then returns how far the angle about y moves in each of
	 * the next count frames, and draws until any momentum is gone.
	 */
	public List<Float> dragSteps(int count) {
		touch(MotionEvent.ACTION_DOWN, 100, 400);
		touch(MotionEvent.ACTION_MOVE, 300, 500);
		touch(MotionEvent.ACTION_UP, 300, 500);
		// Clearing after the drag leaves only the frames measured next, so angle 0 belongs to the
		// first of them.
		gl.calls.clear();
		// count + 1 frames give count differences between neighbouring frames.
		frames(count + 1);
		List<Float> y = rotations("y");
		List<Float> steps = new ArrayList<Float>();
		for (int i = 0; i < count; i++) {
			// Each frame records two y rotations, so indices 2i and 2i+2 are the first rotation of
			// frames i and i+1, and their difference is the per-frame step.
			steps.add(y.get(2 * i + 2) - y.get(2 * i));
		}
		frames(300);
		return steps;
	}

	/** The wallpaper that the engine runs. */
	public Object listener() throws ReflectiveOperationException {
		// The listener field is private in AndroidGraphicsLW, so reflection fetches the
		// AlienSkinsWallpaperFull the engine built.
		return field(AndroidGraphicsLW.class, graphics, "listener");
	}

	public void stop() {
		engine.onDestroy();
	}

	/** A field of the wallpaper or the backend, as it is now. */
	public static Object field(Class<?> type, Object target, String name) throws ReflectiveOperationException {
		// getDeclaredField finds only fields declared by type itself, not inherited ones; a null
		// target reads a static field.
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(target);
	}
}
