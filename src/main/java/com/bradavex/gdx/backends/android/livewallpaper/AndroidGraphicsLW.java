/*
 * The GL thread calls onSurfaceCreated, onSurfaceChanged and onDrawFrame. The first two each wrap
 * the device GL in a proxy that the listener reaches through the three GL getters. Other threads
 * should only use post; its list is the one state guarded by a lock. width, height, deltaTime and
 * gl are all written on the GL thread.
 */
package com.bradavex.gdx.backends.android.livewallpaper;

import android.opengl.GLSurfaceView;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GL11;
import com.badlogic.gdx.graphics.GLCommon;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.egl.EGLConfig;

/**
 * Runs the listener on the GL thread: create and resize on the first surface change, resize
 * after it; each frame runs what was posted (resume, pause, touches), renders, then sleeps.
 */
public class AndroidGraphicsLW implements Graphics, GLSurfaceView.Renderer {
	private final ApplicationListener listener;
	/**
	 * Guarded by its own monitor: post fills it from other threads, and onDrawFrame drains it once
	 * per frame.
	 */
	private final List<Runnable> posted = new ArrayList<Runnable>();
	private GL11 gl;
	private int width;
	private int height;
	/**
	 * Stays true for this object's life, so later surface changes, such as a turn to 800x480, only
	 * call resize.
	 */
	private boolean created;
	/**
	 * Set at construction, so the first frame's deltaTime also counts the time before the first
	 * draw.
	 */
	private long lastFrameTime = System.nanoTime();
	private float deltaTime;
	private long msSleep = 1;

	public AndroidGraphicsLW(ApplicationListener listener) {
		this.listener = listener;
	}

	/** Runs runnable on the GL thread before the next frame. */
	void post(Runnable runnable) {
		synchronized (posted) {
			posted.add(runnable);
		}
	}

	/** Milliseconds to sleep after each frame. */
	public void setMSSleep(long msSleep) {
		this.msSleep = msSleep;
	}

	@Override
	public void onSurfaceCreated(javax.microedition.khronos.opengles.GL10 gl, EGLConfig config) {
		// Rewrapping here as well as in onSurfaceChanged means a new surface's GL object replaces
		// the old proxy target.
		wrap(gl);
	}

	@Override
	public void onSurfaceChanged(javax.microedition.khronos.opengles.GL10 gl, int width, int height) {
		wrap(gl);
		this.width = width;
		this.height = height;
		// The viewport is set before create and resize, so the listener always sees one that
		// covers width x height.
		gl.glViewport(0, 0, width, height);
		if (!created) {
			listener.create();
			created = true;
		}
		listener.resize(width, height);
	}

	@Override
	public void onDrawFrame(javax.microedition.khronos.opengles.GL10 gl) {
		long now = System.nanoTime();
		// Converts nanoseconds to seconds: a gap of 16,666,667 ns gives a deltaTime of about
		// 0.0167.
		deltaTime = (now - lastFrameTime) / 1e9f;
		lastFrameTime = now;
		Runnable[] runnables;
		synchronized (posted) {
			// The list is copied and cleared under the lock, then run outside it. A runnable that
			// posts again is queued for the next frame instead of altering the list mid-loop, and
			// post never waits on a running runnable.
			runnables = posted.toArray(new Runnable[0]);
			posted.clear();
		}
		for (Runnable runnable : runnables) {
			runnable.run();
		}
		listener.render();
		try {
			// Sleeping on the GL thread caps the rate: with msSleep 40, a frame takes at least 40
			// ms, so at most 25 frames a second.
			Thread.sleep(msSleep);
		} catch (InterruptedException e) {
			// Restores the interrupt flag instead of dropping it, so code further up the GL thread
			// can still see it.
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * libGDX's GL interfaces mirror the device's, so each call goes to the method of that name,
	 * looked up once and kept.
	 */
	private void wrap(javax.microedition.khronos.opengles.GL10 device) {
		Map<Method, Method> deviceMethods = new HashMap<Method, Method>();
		// Each proxy call looks up the method of the same name and parameter types on the device
		// GL11 interface once, caches it, and invokes it on device. A libGDX method without such a
		// match fails on its first call.
		gl = (GL11) Proxy.newProxyInstance(GL11.class.getClassLoader(), new Class<?>[] { GL11.class }, (proxy, method, args) -> {
			Method deviceMethod = deviceMethods.get(method);
			if (deviceMethod == null) {
				deviceMethod = javax.microedition.khronos.opengles.GL11.class.getMethod(method.getName(), method.getParameterTypes());
				deviceMethods.put(method, deviceMethod);
			}
			return deviceMethod.invoke(device, args);
		});
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public float getDeltaTime() {
		return deltaTime;
	}

	/**
	 * All three getters return the same proxy, which implements GL11 and therefore also GL10 and
	 * GLCommon. It is null until the first surface is created.
	 */
	@Override
	public GLCommon getGLCommon() {
		return gl;
	}

	@Override
	public GL10 getGL10() {
		return gl;
	}

	@Override
	public GL11 getGL11() {
		return gl;
	}
}
