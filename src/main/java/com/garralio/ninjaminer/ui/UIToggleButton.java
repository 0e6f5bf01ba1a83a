/*
 * A button that flips an on/off state when clicked and, while off, draws a frame image over itself
 * with the same press-scale animation.
 */
package com.garralio.ninjaminer.ui;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class UIToggleButton extends UIButton {
	
	private Sprite frameSpr;
	private boolean toggled;
	
	public UIToggleButton (TextureRegion reg, float width, float height, TextureRegion frame, boolean state) {
		super(reg, width, height);
		frameSpr = new Sprite(frame);
		// Sized like the button sprite and centred, so scaling keeps the frame over the button.
		frameSpr.setSize(sprite.getWidth(), sprite.getHeight());
		frameSpr.setOrigin(frameSpr.getWidth()/2f, frameSpr.getHeight()/2f);
		toggled = state;
	}
	
	public void setToggle (boolean state) {
		toggled = state;
	}
	
	public boolean isToggled () {
		return toggled;
	}
	
	@Override
	protected void onClick () {
		// Flipped before the parent's click handling, so listeners see the new state.
		toggled = !toggled;
		super.onClick();
	}
	
	@Override
	public void render (SpriteBatch sb) {
		if (pressed) {
			// While held, the animation steps half a frame per render up to RELEASE_FRAME; after
			// release, it runs to the end of scaleArray and resets to 0.
			if (frame<RELEASE_FRAME) frame += 0.5f;
		} else {
			if (frame>0) {
				frame += 0.5f;
				if (frame>=scaleArray.length) frame = 0;
			}
		}
		float scale = scaleArray[(int)(frame)];
		super.render(sb);
		if (!toggled) {
			frameSpr.setPosition(sprite.getX(), sprite.getY());
			frameSpr.setScale(scale);
			frameSpr.draw(sb);
		}
	}
}
