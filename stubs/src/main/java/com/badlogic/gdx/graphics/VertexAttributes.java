package com.badlogic.gdx.graphics;

/** Stand-in for libGDX 0.9's API (the engine is not served in this form): only the members this project calls. */
public class VertexAttributes {
	public static final class Usage {
		public static final int Position = 0;
		public static final int Normal = 2;
		public static final int TextureCoordinates = 3;
	}

	private final VertexAttribute[] attributes;
	/** Bytes per vertex. */
	public final int vertexSize;

	public VertexAttributes(VertexAttribute... attributes) {
		this.attributes = attributes;
		int offset = 0;
		for (VertexAttribute attribute : attributes) {
			attribute.offset = offset;
			offset += attribute.numComponents * 4;
		}
		vertexSize = offset;
	}

	public int size() {
		return attributes.length;
	}

	public VertexAttribute get(int index) {
		return attributes[index];
	}
}
