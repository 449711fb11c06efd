/*
 * Label stub whose alignment is only stored and never applied, unlike libGDX, which uses it to
 * place the drawn text.
 */
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;

/** Stand-in for libGDX 0.9's API (the engine is not served in this form): sized by its font. */
public class Label extends Actor {
	public static class LabelStyle {
		public final BitmapFont font;
		public final Color fontColor;

		public LabelStyle(BitmapFont font, Color fontColor) {
			this.font = font;
			this.fontColor = fontColor;
		}
	}

	private final LabelStyle style;
	private CharSequence text;
	private int alignment;

	public Label(CharSequence text, LabelStyle style, String name) {
		super(name);
		this.style = style;
		setText(text);
	}

	public void setText(CharSequence text) {
		this.text = text;
		width = style.font.getWidth(text);
		height = style.font.getLineHeight();
	}

	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}
}
