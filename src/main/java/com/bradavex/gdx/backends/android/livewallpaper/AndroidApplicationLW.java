/*
 * The constructor wires everything at once: it fills the four Gdx statics with this object and a
 * new AndroidGraphicsLW, then builds a GLSurfaceView on the engine's holder with that graphics
 * object as renderer. After that, engine callbacks only queue runnables with graphics.post or
 * pause and resume the view. The queued work runs at the start of the next drawn frame, in posting
 * order. The touch runnables call whichever processor is set at the moment they run.
 */
package com.bradavex.gdx.backends.android.livewallpaper;

import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.files.FileHandle;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/**
 * Joins a listener to a wallpaper engine: a GLSurfaceView on the engine's SurfaceHolder runs
 * AndroidGraphicsLW as its renderer; visibility and touches reach the listener on the GL thread;
 * files are the service's assets.
 */
public class AndroidApplicationLW implements Application, Input, Files {
	private final WallpaperService service;
	private final WallpaperService.Engine engine;
	private final ApplicationListener listener;
	private final AndroidGraphicsLW graphics;
	private final WallpaperGLView view;
	private InputProcessor processor;

	public AndroidApplicationLW(WallpaperService service, WallpaperService.Engine engine, ApplicationListener listener) {
		this.service = service;
		this.engine = engine;
		this.listener = listener;
		graphics = new AndroidGraphicsLW(listener);
		// The Gdx fields are static, so the app built last owns them; a second engine replaces the
		// first one's entries.
		Gdx.app = this;
		Gdx.graphics = graphics;
		Gdx.input = this;
		Gdx.files = this;
		view = new WallpaperGLView();
		// Asks for the EGL context to be kept across onPause, so GL resources the listener created
		// can outlive the wallpaper being hidden.
		view.setPreserveEGLContextOnPause(true);
		// setRenderer starts the GL thread, so everything the renderer uses must already be set,
		// which is why this comes last.
		view.setRenderer(graphics);
	}

	public WallpaperService getService() {
		return service;
	}

	/** Hidden: pause, and the GL thread stops drawing; shown: it draws again, resume first. */
	public void onVisibilityChanged(boolean visible) {
		if (visible) {
			view.onResume();
			// resume is queued rather than called; it runs at the start of the next frame, after
			// anything still queued from before the wallpaper was hidden.
			graphics.post(listener::resume);
		} else {
			graphics.post(listener::pause);
			view.onPause();
		}
	}

	public void onTouchEvent(MotionEvent event) {
		// Values are truncated to whole pixels and copied into finals now, because the runnable
		// runs later on the GL thread and must not read the event then.
		final int x = (int) event.getX();
		final int y = (int) event.getY();
		// For down, up and move the action index is 0, so this is the first pointer's id.
		final int pointer = event.getPointerId(event.getActionIndex());
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				graphics.post(() -> processor.touchDown(x, y, pointer, 0));
				break;
			case MotionEvent.ACTION_MOVE:
				graphics.post(() -> processor.touchDragged(x, y, pointer));
				break;
			case MotionEvent.ACTION_UP:
				graphics.post(() -> processor.touchUp(x, y, pointer, 0));
				break;
			// Other actions, such as a second finger going down or up, or a cancel, are dropped.
			default:
				break;
		}
	}

	/** Ends the GL thread. */
	public void onDestroy() {
		view.onDetachedFromWindow();
	}

	@Override
	public void setInputProcessor(InputProcessor processor) {
		// Only stored here; the posted touch runnables read this field when they run, not when
		// they are posted.
		this.processor = processor;
	}

	@Override
	public FileHandle getFileHandle(String path, FileType type) {
		// Every handle reads from the service's assets whatever its FileType, since only read is
		// overridden.
		return new FileHandle(path, type) {
			@Override
			public InputStream read() {
				try {
					return service.getAssets().open(path);
				} catch (IOException e) {
					// Wrapped unchecked because read() declares no IOException; a missing asset
					// surfaces as an exception in the caller.
					throw new UncheckedIOException(e);
				}
			}
		};
	}

	@Override
	public FileHandle internal(String path) {
		return getFileHandle(path, FileType.Internal);
	}

	/** Draws on the engine's surface, which reaches it through the holder's callbacks. */
	private class WallpaperGLView extends GLSurfaceView {
		WallpaperGLView() {
			super(service);
		}

		@Override
		public SurfaceHolder getHolder() {
			return engine.getSurfaceHolder();
		}

		@Override
		public void onDetachedFromWindow() {
			super.onDetachedFromWindow();
		}
	}
}
