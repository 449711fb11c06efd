package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

/** Stand-in for libGDX 0.9's API (the engine is not served in this form): only the members this project calls. */
public class ScaleTo extends Action {
	private float fromX = Float.NaN, fromY;
	private float toX, toY;
	private float duration;
	private float time;

	public static ScaleTo $(float scaleX, float scaleY, float duration) {
		// Makes a new action on every call, where libGDX takes one from a pool.
		ScaleTo action = new ScaleTo();
		action.toX = scaleX;
		action.toY = scaleY;
		action.duration = duration;
		return action;
	}

	@Override
	public boolean act(Actor actor, float delta) {
		if (Float.isNaN(fromX)) {
			fromX = actor.scaleX;
			fromY = actor.scaleY;
		}
		time = Math.min(time + delta, duration);
		float done = duration > 0 ? time / duration : 1;
		actor.scaleX = fromX + (toX - fromX) * done;
		actor.scaleY = fromY + (toY - fromY) * done;
		return time >= duration;
	}
}
