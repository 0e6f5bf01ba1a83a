/*
 * Defines an image button with a touch zone centered on its position and a bounce animation driven
 * by a fractional index into scaleArray. A press inside the zone claims the touch. A release while
 * still pressed calls the listener. Dragging out of the zone cancels the press without a click.
 * render moves the animation forward and scales the sprite by the table value times scaleX or
 * scaleY.
 */
package com.garralio.ninjaminer.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.garralio.ninjaminer.game.GameInput;

public class UIButton extends UIImage {
	protected static final int RELEASE_FRAME = 6;
	/**
	 * Entries 0 to 6 are the press-in scales, held at RELEASE_FRAME while the button is pressed.
	 * Entries 7 to 12 are the wobble after release.
	 */
	protected static final float scaleArray[] = {
		1.0f, 1.075f, 1.15f, 1.1f, 1.05f, 1.075f, 1.1f,
		1.025f, 0.95f, 1.0f, 1.05f, 1.025f, 1.0f
		};
	protected UIOnClickListener listener;
	
	protected float frame = 0.0f;
	protected float scale;
	protected boolean pressed = false;
	
	protected float scaleX = 1.0f;
	protected float scaleY = 1.0f;
	private TouchZone tz;

	public UIButton(TextureAtlas.AtlasRegion region, float scale) {
		super(region, scale);
		sprite.setOrigin(sprite.getWidth() / 2.0f, sprite.getHeight() / 2.0f);
		tz = new TouchZone(0, 0, sprite.getWidth(), sprite.getHeight());
	}
	
	public UIButton(TextureRegion region, float width, float height) {
		super(region, width, height);
		sprite.setOrigin(sprite.getWidth() / 2.0f, sprite.getHeight() / 2.0f);
		tz = new TouchZone(0, 0, width, height);
	}
	
	public UIButton(TextureRegion region, float width, float height, float touchZoneScale) {
		super(region, width, height);
		sprite.setOrigin(sprite.getWidth() / 2.0f, sprite.getHeight() / 2.0f);
		tz = new TouchZone(0, 0, width * touchZoneScale, height * touchZoneScale);
	}
	
	protected void onClick() {
		if (listener != null)
			listener.onClick();
	}
	
	// Setters
	public void setOnClickListener(UIOnClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onTouchEvent() {
		if (GameInput.justPressed) {
			tz.x = getX();
			tz.y = getY();
			if (tz.test(GameInput.tX, GameInput.tY)) {
				// Clearing justPressed consumes the press, so elements handled later in the same
				// frame do not see it. The order of onTouchEvent calls therefore decides which
				// element gets it.
				GameInput.justPressed = false;
				pressed = true;
				frame = 0.0f;
			}
		} else if (GameInput.justReleased) {
			if (pressed) {
				// Jumping to frame 7 starts the release wobble even if the press-in had not
				// reached RELEASE_FRAME.
				frame = 7.0f;
				pressed = false;
				onClick();
			}
		} else if (GameInput.dragged && pressed) {
			// Check if we are still in the touch zone
			tz.x = getX();
			tz.y = getY();
			if (!tz.test(GameInput.tX, GameInput.tY)) {
				frame = 7.0f;
				pressed = false;
			}
		}
	}

	@Override
	public void render(SpriteBatch sb) {
		// The frame rises by 0.5 per render. Pressing takes 12 renders to reach 6. After a release
		// at 7, the 12th render makes it 13, which equals the table length, so it wraps to 0 and
		// the animation stops.
		if (pressed && frame < RELEASE_FRAME)
			frame += 0.5f;
		else if (!pressed && frame > 0) {
			frame += 0.5f;
			if (frame >= scaleArray.length)
				frame = 0;
		}
		
		scale = scaleArray[(int)frame];
		sprite.setScale(scale * scaleX, scale * scaleY);
		
		super.render(sb);
	}
	
	public void setScaleX(float scaleX) {
		this.scaleX = scaleX;
	}
	
	public void setScaleY(float scaleY) {
		this.scaleY = scaleY;
	}
}
