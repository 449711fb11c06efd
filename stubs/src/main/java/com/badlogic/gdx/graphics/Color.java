package com.badlogic.gdx.graphics;

/** Stand-in for libGDX 0.9's API (the engine is not served in this form): only the members this project calls. */
public class Color {
	public static final Color WHITE = new Color(1, 1, 1, 1);

	public float r, g, b, a;

	public Color(float r, float g, float b, float a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
	}
}
