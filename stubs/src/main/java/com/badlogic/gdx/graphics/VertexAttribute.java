package com.badlogic.gdx.graphics;

/** Stand-in for libGDX 0.9's API (the engine is not served in this form): only the members this project calls. */
public class VertexAttribute {
	public final int usage;
	public final int numComponents;
	public final String alias;
	/** Byte offset within a vertex, set by VertexAttributes. */
	public int offset;

	public VertexAttribute(int usage, int numComponents, String alias) {
		this.usage = usage;
		this.numComponents = numComponents;
		this.alias = alias;
	}
}
