package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for libGDX 0.9's API (the engine is not served in this form): only the members this project calls. */
public abstract class Actor {
	public final String name;
	public float x, y, width, height;
	public float scaleX = 1, scaleY = 1;
	public final Color color = new Color(1, 1, 1, 1);
	public boolean touchable = true;
	private final List<Action> actions = new ArrayList<>();

	public Actor(String name) {
		this.name = name;
	}

	public void action(Action action) {
		actions.add(action);
	}

	public void clearActions() {
		actions.clear();
	}

	public void act(float delta) {
		actions.removeIf(action -> action.act(this, delta));
	}

	/** The actor at x, y in this actor's coordinates, or null. */
	public Actor hit(float x, float y) {
		return touchable && x >= 0 && x < width && y >= 0 && y < height ? this : null;
	}

	/** A touch that went down on this actor went up at x, y (this actor's coordinates), still over it. */
	public void touchUp(float x, float y, int pointer) {
	}
}
