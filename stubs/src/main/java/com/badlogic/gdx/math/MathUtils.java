package com.badlogic.gdx.math;

import java.util.Random;

/** Stand-in for libGDX 0.9's API (the engine is not served in this form): only the members this project calls. */
public class MathUtils {
	private static final Random RANDOM = new Random();

	/** A random number from 0 to range, both included. */
	public static int random(int range) {
		return RANDOM.nextInt(range + 1);
	}
}
