package com.badlogic.gdx.scenes.scene2d;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for libGDX 0.9's API (the engine is not served in this form): only the members this project calls. */
public class Group extends Actor {
	private final List<Actor> children = new ArrayList<>();

	public Group(String name) {
		super(name);
	}

	public void addActor(Actor actor) {
		children.add(actor);
	}

	/** The first actor of that name among the children and, below them, their children. */
	public Actor findActor(String name) {
		for (Actor child : children) {
			Actor found = name.equals(child.name) ? child : child instanceof Group ? ((Group) child).findActor(name) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	public void clear() {
		children.clear();
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		for (Actor child : children) {
			child.act(delta);
		}
	}

	/** Children added last lie on top; each is placed at its x, y and scaled from there. */
	@Override
	public Actor hit(float x, float y) {
		for (int i = children.size() - 1; i >= 0; i--) {
			Actor child = children.get(i);
			// Ignores rotation and scales about the child's corner, whereas libGDX scales about
			// the child's origin.
			Actor hit = child.hit((x - child.x) / child.scaleX, (y - child.y) / child.scaleY);
			if (hit != null) {
				return hit;
			}
		}
		return null;
	}
}
