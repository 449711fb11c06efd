package com.badlogic.gdx.scenes.scene2d.actions;

/** Stand-in for libGDX 0.9's API (the engine is not served in this form): only the members this project calls. */
public class FadeIn {
	/** Fades from the actor's alpha to 1. */
	public static FadeTo $(float duration) {
		return FadeTo.$(1, duration);
	}
}
