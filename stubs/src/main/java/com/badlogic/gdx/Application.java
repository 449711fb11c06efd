package com.badlogic.gdx;

/** Stand-in for libGDX 0.9's API (the engine is not served in this form): only the members this project calls. */
public interface Application {
}
