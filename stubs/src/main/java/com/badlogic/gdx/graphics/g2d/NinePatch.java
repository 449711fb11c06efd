package com.badlogic.gdx.graphics.g2d;

/** Stand-in for libGDX 0.9's API (the engine is not served in this form): one region, not stretched. */
public class NinePatch {
	private final TextureRegion region;

	public NinePatch(TextureRegion region) {
		this.region = region;
	}

	public float getTotalWidth() {
		return region.width;
	}

	public float getTotalHeight() {
		return region.height;
	}
}
