package com.badlogic.gdx.scenes.scene2d;

/** Stand-in for libGDX 0.9's API (the engine is not served in this form): only the members this project calls. */
public abstract class Action {
	/** Advances the action by delta seconds on actor; true once it has finished. */
	public abstract boolean act(Actor actor, float delta);
}
