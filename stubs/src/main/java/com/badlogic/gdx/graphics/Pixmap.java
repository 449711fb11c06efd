package com.badlogic.gdx.graphics;

import com.badlogic.gdx.files.FileHandle;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

/** Stand-in for libGDX 0.9's API (the engine is not served in this form): only the members this project calls. */
public class Pixmap {
	BufferedImage image;

	/** Decodes an encoded image (PNG) from len bytes of encoded at offset; bad bytes throw. */
	public Pixmap(byte[] encoded, int offset, int len) {
		image = decode(new ByteArrayInputStream(encoded, offset, len));
	}

	public Pixmap(FileHandle file) {
		image = decode(file.read());
	}

	private static BufferedImage decode(InputStream in) {
		try (in) {
			BufferedImage image = ImageIO.read(in);
			if (image == null) {
				// Bad data throws IllegalArgumentException here, where libGDX throws
				// GdxRuntimeException.
				throw new IllegalArgumentException("not an image");
			}
			return image;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void dispose() {
		image = null;
	}
}
