package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

/** Stand-in for libGDX 0.9's API (the engine is not served in this form): only the members this project calls. */
public class Sequence extends Action {
	private final Deque<Action> waiting = new ArrayDeque<>();

	public static Sequence $(Action... actions) {
		// Makes a new action on every call, where libGDX takes one from a pool.
		Sequence sequence = new Sequence();
		sequence.waiting.addAll(Arrays.asList(actions));
		return sequence;
	}

	@Override
	public boolean act(Actor actor, float delta) {
		if (!waiting.isEmpty() && waiting.peek().act(actor, delta)) {
			waiting.poll();
		}
		return waiting.isEmpty();
	}
}
