package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Stand-in for libGDX 0.9's API (the engine is not served in this form): only the members this project calls. */
public class Parallel extends Action {
	private final List<Action> running = new ArrayList<>();

	public static Parallel $(Action... actions) {
		// Makes a new action on every call, where libGDX takes one from a pool.
		Parallel parallel = new Parallel();
		parallel.running.addAll(Arrays.asList(actions));
		return parallel;
	}

	@Override
	public boolean act(Actor actor, float delta) {
		running.removeIf(action -> action.act(actor, delta));
		return running.isEmpty();
	}
}
