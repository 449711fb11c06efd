package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;

/** Stand-in for libGDX 0.9's API (the engine is not served in this form): only the members this project calls. */
public interface ClickListener {
	void click(Actor actor, float x, float y);
}
