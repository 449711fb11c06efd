package com.badlogic.gdx.graphics;

/**
 * Stand-in for libGDX 0.9's API (the engine is not served in this form): libGDX's GL interfaces
 * mirror OpenGL ES 1.x, so they take its members from javax.microedition.khronos.opengles.
 */
public interface GLCommon extends javax.microedition.khronos.opengles.GL10 {
}
