package com.badlogic.gdx.math;

/** Stand-in for libGDX 0.9's API (the engine is not served in this form): only the members this project calls. */
public class Vector3 {
	public float x, y, z;

	public Vector3() {
	}

	public Vector3(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Vector3 set(Vector3 v) {
		x = v.x;
		y = v.y;
		z = v.z;
		return this;
	}
}
