package com.badlogic.gdx.math;

/** Stand-in for libGDX 0.9's API (the engine is not served in this form): only the members this project calls. */
public class Vector2 {
	public float x, y;

	public Vector2() {
	}

	public Vector2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public Vector2 set(float x, float y) {
		this.x = x;
		this.y = y;
		return this;
	}

	public Vector2 add(Vector2 v) {
		return set(x + v.x, y + v.y);
	}

	public Vector2 sub(Vector2 v) {
		return set(x - v.x, y - v.y);
	}

	/** Turns the vector counter-clockwise by degrees around the origin. */
	public Vector2 rotate(float degrees) {
		double rad = Math.toRadians(degrees);
		float cos = (float) Math.cos(rad);
		float sin = (float) Math.sin(rad);
		return set(x * cos - y * sin, x * sin + y * cos);
	}
}
