package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for libGDX 0.9's API (the engine is not served in this form): reads the line height
 * and each glyph's advance from a text .fnt whose glyphs lie in the given region.
 */
public class BitmapFont {
	private static final Pattern FIELD = Pattern.compile("(\\w+)=(-?\\d+)");

	private final Map<Integer, Integer> advances = new HashMap<>();
	private int lineHeight;

	/**
	 * region and flip go unused, whereas libGDX draws glyphs from region and flips them when flip
	 * is true.
	 */
	public BitmapFont(FileHandle fontFile, TextureRegion region, boolean flip) {
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(fontFile.read(), "UTF-8"))) {
			for (String line; (line = reader.readLine()) != null;) {
				Map<String, Integer> fields = new HashMap<>();
				for (Matcher m = FIELD.matcher(line); m.find();) {
					fields.put(m.group(1), Integer.valueOf(m.group(2)));
				}
				// Kerning lines are ignored, unlike libGDX.
				if (line.startsWith("common ")) {
					lineHeight = fields.get("lineHeight");
				} else if (line.startsWith("char ")) {
					advances.put(fields.get("id"), fields.get("xadvance"));
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public float getLineHeight() {
		return lineHeight;
	}

	/** Width of text in pixels; a glyph the font lacks adds nothing. */
	public float getWidth(CharSequence text) {
		float width = 0;
		for (int i = 0; i < text.length(); i++) {
			width += advances.getOrDefault((int) text.charAt(i), 0);
		}
		return width;
	}
}
