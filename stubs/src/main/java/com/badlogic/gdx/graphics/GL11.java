package com.badlogic.gdx.graphics;

/** Stand-in for libGDX 0.9's API; see GLCommon. */
public interface GL11 extends GL10, javax.microedition.khronos.opengles.GL11 {
}
