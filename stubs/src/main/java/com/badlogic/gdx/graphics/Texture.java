package com.badlogic.gdx.graphics;

import com.badlogic.gdx.Gdx;

import java.awt.image.BufferedImage;
import java.nio.ByteBuffer;

/**
 * Stand-in for libGDX 0.9's API (the engine is not served in this form): keeps the pixmap's image
 * and hands it to the GL on the first bind.
 */
public class Texture {
	public enum TextureFilter {
		Linear(GL10.GL_LINEAR);

		final int glEnum;

		TextureFilter(int glEnum) {
			this.glEnum = glEnum;
		}
	}

	private static int lastHandle;

	final BufferedImage image;
	/**
	 * Handles come from this counter, not from glGenTextures as in libGDX.
	 */
	private final int glHandle = ++lastHandle;
	private TextureFilter minFilter = TextureFilter.Linear;
	private TextureFilter magFilter = TextureFilter.Linear;
	private boolean uploaded;

	public Texture(Pixmap pixmap) {
		image = pixmap.image;
	}

	/**
	 * After the first bind these filters never reach the GL, whereas libGDX binds and applies them
	 * at once.
	 */
	public void setFilter(TextureFilter minFilter, TextureFilter magFilter) {
		this.minFilter = minFilter;
		this.magFilter = magFilter;
	}

	public void bind() {
		GL10 gl = Gdx.graphics.getGL10();
		gl.glBindTexture(GL10.GL_TEXTURE_2D, glHandle);
		if (!uploaded) {
			int width = image.getWidth();
			int height = image.getHeight();
			ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4);
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					int argb = image.getRGB(x, y);
					pixels.put((byte) (argb >> 16)).put((byte) (argb >> 8)).put((byte) argb).put((byte) (argb >>> 24));
				}
			}
			pixels.flip();
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, minFilter.glEnum);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, magFilter.glEnum);
			gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, width, height, 0, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, pixels);
			uploaded = true;
		}
	}

	public void dispose() {
		if (uploaded) {
			Gdx.graphics.getGL10().glDeleteTextures(1, new int[] { glHandle }, 0);
		}
	}
}
