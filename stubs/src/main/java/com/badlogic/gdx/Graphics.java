package com.badlogic.gdx;

import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GL11;
import com.badlogic.gdx.graphics.GLCommon;

/** Stand-in for libGDX 0.9's API (the engine is not served in this form): only the members this project calls. */
public interface Graphics {
	int getWidth();

	int getHeight();

	/** Seconds since the last frame. */
	float getDeltaTime();

	GLCommon getGLCommon();

	GL10 getGL10();

	GL11 getGL11();
}
