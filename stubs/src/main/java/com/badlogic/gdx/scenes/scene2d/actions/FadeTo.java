package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

/** Stand-in for libGDX 0.9's API (the engine is not served in this form): only the members this project calls. */
public class FadeTo extends Action {
	private float from = Float.NaN;
	private float to;
	private float duration;
	private float time;

	public static FadeTo $(float alpha, float duration) {
		// Makes a new action on every call, where libGDX takes one from a pool.
		FadeTo action = new FadeTo();
		action.to = alpha;
		action.duration = duration;
		return action;
	}

	@Override
	public boolean act(Actor actor, float delta) {
		if (Float.isNaN(from)) {
			from = actor.color.a;
		}
		time = Math.min(time + delta, duration);
		actor.color.a = from + (to - from) * (duration > 0 ? time / duration : 1);
		return time >= duration;
	}
}
