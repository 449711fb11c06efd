package com.badlogic.gdx.graphics;

import android.opengl.Matrix;

import com.badlogic.gdx.math.Vector3;

/** Stand-in for libGDX 0.9's API (the engine is not served in this form): only the members this project calls. */
public class PerspectiveCamera {
	public float fieldOfView;
	public float viewportWidth;
	public float viewportHeight;
	public float near = 1;
	public float far = 100;
	public final Vector3 position = new Vector3();
	public final Vector3 direction = new Vector3(0, 0, -1);
	public final Vector3 up = new Vector3(0, 1, 0);
	private final float[] projection = new float[16];
	private final float[] view = new float[16];

	public PerspectiveCamera(float fieldOfView, float viewportWidth, float viewportHeight) {
		this.fieldOfView = fieldOfView;
		this.viewportWidth = viewportWidth;
		this.viewportHeight = viewportHeight;
	}

	/**
	 * Computes only projection and view, whereas libGDX's update also builds the combined matrix
	 * and the frustum.
	 */
	public void update() {
		Matrix.perspectiveM(projection, 0, fieldOfView, viewportWidth / viewportHeight, Math.abs(near), Math.abs(far));
		Matrix.setLookAtM(view, 0, position.x, position.y, position.z, position.x + direction.x, position.y + direction.y,
				position.z + direction.z, up.x, up.y, up.z);
	}

	public void apply(GL10 gl) {
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadMatrixf(projection, 0);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadMatrixf(view, 0);
	}
}
