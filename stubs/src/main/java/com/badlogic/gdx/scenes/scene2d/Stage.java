package com.badlogic.gdx.scenes.scene2d;

/** Stand-in for libGDX 0.9's API (the engine is not served in this form): only the members this project calls. */
public class Stage {
	private final Group root = new Group("root");
	private float height;
	private Actor touched;
	private Actor lastTouched;

	public Stage(float width, float height, boolean stretch) {
		setViewport(width, height, stretch);
	}

	public void setViewport(float width, float height, boolean stretch) {
		// width and stretch are ignored, and touches are not scaled to the viewport as in libGDX;
		// only y is flipped.
		this.height = height;
	}

	public void addActor(Actor actor) {
		root.addActor(actor);
	}

	public Actor findActor(String name) {
		return root.findActor(name);
	}

	public void act(float delta) {
		root.act(delta);
	}

	/** Draws nothing: the renderer is not rebuilt here. */
	public void draw() {
	}

	/** Screen coordinates, y from the top; true when an actor took the touch. */
	public boolean touchDown(int x, int y, int pointer, int button) {
		touched = root.hit(x, height - y);
		if (touched != null) {
			lastTouched = touched;
		}
		return touched != null;
	}

	/** Ends the touch that went down on an actor, and tells it when it is still over it. */
	public boolean touchUp(int x, int y, int pointer, int button) {
		Actor actor = touched;
		touched = null;
		if (actor != null && root.hit(x, height - y) == actor) {
			actor.touchUp(x, height - y, pointer);
		}
		return actor != null;
	}

	public Actor getLastTouchedChild() {
		return lastTouched;
	}

	public void clear() {
		root.clear();
	}

	public void dispose() {
	}
}
