package com.badlogic.gdx.graphics;

/** Stand-in for libGDX 0.9's API; see GLCommon. */
public interface GL10 extends GLCommon {
}
