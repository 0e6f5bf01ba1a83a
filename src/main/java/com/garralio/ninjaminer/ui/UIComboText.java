/*
 * Draws a tilted, fading "Combo x N" label at a fixed spot near the right edge. updateCombo sets
 * the text, recentres it and restarts the fade at full alpha with a new tilt, and render draws it
 * only while alpha is above zero.
 */
package com.garralio.ninjaminer.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.garralio.ninjaminer.Supplies;
import com.garralio.ninjaminer.utils.ScaleableBitmapFont;
import com.garralio.ninjaminer.utils.Screen;

public class UIComboText extends UIElement {
	private float alpha;
	private float angle;
	private float offsetX;
	private float speed;
	private ScaleableBitmapFont font;
	private CharSequence text;

	public UIComboText() {
		alpha = 0;
		speed = 0.5f;
		font = Supplies.fontBig;
		x = Screen.modulatedWidth - 200;
		y = 240;
	}
	
	public void updateCombo(int count) {
		text = "Combo x" + count;
		updateText();
		alpha = 1;
		// MathUtils.random(10) yields an integer from 0 to 10, so the tilt is 15 to 25 degrees.
		angle = 15 + MathUtils.random(10);
	}
	
	public void updateText() {
		offsetX = -font.getBounds(text).width / 2;
	}

	@Override
	public void render(SpriteBatch sb) {
		if (alpha > 0) {
			// The batch transform is copied so that the rotation pivots on x,y; afterwards the
			// batch is left with an identity transform.
			Matrix4 tMatrix = sb.getTransformMatrix().cpy();
			tMatrix.translate(x, y, 0);
			tMatrix.rotate(0, 0, -1, angle);
			sb.setTransformMatrix(tMatrix);
			
			font.setColor(alpha, alpha, alpha, alpha);
			font.draw(sb, text, offsetX, 0);
			
			tMatrix.idt();
			sb.setTransformMatrix(tMatrix);
			
			// At 0.5 per second the label fades from 1 to 0 in 2 seconds, whatever the frame rate.
			alpha -= speed * Gdx.graphics.getRawDeltaTime();
			if (alpha <= 0) alpha = 0;
		}
	}

}
