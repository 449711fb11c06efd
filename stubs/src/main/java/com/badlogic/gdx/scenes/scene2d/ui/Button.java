package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Stand-in for libGDX 0.9's API (the engine is not served in this form): as wide and high as its
 * up patch; a touch that goes down and up on it is a click.
 */
public class Button extends Actor {
	public static class ButtonStyle {
		public final NinePatch down;
		public final NinePatch up;
		public final NinePatch checked;

		/**
		 * The pressed and unpressed offsets are dropped, whereas libGDX shifts the button's
		 * content by them.
		 */
		public ButtonStyle(NinePatch down, NinePatch up, NinePatch checked, float pressedOffsetX, float pressedOffsetY,
				float unpressedOffsetX, float unpressedOffsetY) {
			this.down = down;
			this.up = up;
			this.checked = checked;
		}
	}

	private ClickListener listener;

	public Button(ButtonStyle style, String name) {
		super(name);
		setStyle(style);
	}

	public void setStyle(ButtonStyle style) {
		width = style.up.getTotalWidth();
		height = style.up.getTotalHeight();
	}

	public void setClickListener(ClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void touchUp(float x, float y, int pointer) {
		if (listener != null) {
			listener.click(this, x, y);
		}
	}
}
