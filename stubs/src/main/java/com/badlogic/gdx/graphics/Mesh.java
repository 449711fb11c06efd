package com.badlogic.gdx.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Stand-in for libGDX 0.9's API (the engine is not served in this form): keeps its vertices and
 * indices in client memory and draws them with OpenGL ES 1.x vertex arrays.
 */
public class Mesh {
	private final VertexAttributes attributes;
	private final FloatBuffer vertices;
	private final ShortBuffer indices;

	/**
	 * isStatic is ignored here, whereas libGDX uses it to pick static or dynamic vertex buffer
	 * usage.
	 */
	public Mesh(boolean isStatic, int maxVertices, int maxIndices, VertexAttribute... attributes) {
		this.attributes = new VertexAttributes(attributes);
		vertices = ByteBuffer.allocateDirect(maxVertices * this.attributes.vertexSize).order(ByteOrder.nativeOrder()).asFloatBuffer();
		indices = ByteBuffer.allocateDirect(maxIndices * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
		vertices.limit(0);
		indices.limit(0);
	}

	public void setVertices(float[] vertices) {
		this.vertices.clear();
		this.vertices.put(vertices).flip();
	}

	public void setIndices(short[] indices) {
		this.indices.clear();
		this.indices.put(indices).flip();
	}

	public void getVertices(float[] vertices) {
		this.vertices.duplicate().get(vertices);
	}

	public int getNumVertices() {
		return vertices.limit() * 4 / attributes.vertexSize;
	}

	/** Bytes per vertex. */
	public int getVertexSize() {
		return attributes.vertexSize;
	}

	/** The first attribute of that usage, or null. */
	public VertexAttribute getVertexAttribute(int usage) {
		for (int i = 0; i < attributes.size(); i++) {
			if (attributes.get(i).usage == usage) {
				return attributes.get(i);
			}
		}
		return null;
	}

	public VertexAttributes getVertexAttributes() {
		return attributes;
	}

	/** The n-th TextureCoordinates attribute feeds texture unit n. */
	public void render(int primitiveType) {
		GL10 gl = Gdx.graphics.getGL10();
		int unit = 0;
		for (int i = 0; i < attributes.size(); i++) {
			VertexAttribute attribute = attributes.get(i);
			FloatBuffer pointer = vertices.duplicate().position(attribute.offset / 4);
			if (attribute.usage == Usage.Position) {
				gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
				gl.glVertexPointer(attribute.numComponents, GL10.GL_FLOAT, attributes.vertexSize, pointer);
			} else if (attribute.usage == Usage.Normal) {
				gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);
				gl.glNormalPointer(GL10.GL_FLOAT, attributes.vertexSize, pointer);
			} else if (attribute.usage == Usage.TextureCoordinates) {
				gl.glClientActiveTexture(GL10.GL_TEXTURE0 + unit++);
				gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
				gl.glTexCoordPointer(attribute.numComponents, GL10.GL_FLOAT, attributes.vertexSize, pointer);
			}
		}
		// The client arrays enabled above stay enabled after the draw, whereas libGDX's render
		// disables them again.
		if (indices.limit() > 0) {
			gl.glDrawElements(primitiveType, indices.limit(), GL10.GL_UNSIGNED_SHORT, indices);
		} else {
			gl.glDrawArrays(primitiveType, 0, getNumVertices());
		}
	}
}
