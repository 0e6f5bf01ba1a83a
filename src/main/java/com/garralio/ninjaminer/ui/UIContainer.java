/*
 * A container with no drawing of its own whose go method eases it vertically when called once per
 * frame.
 */
package com.garralio.ninjaminer.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.garralio.ninjaminer.utils.Screen;

public class UIContainer extends UIElement {

	@Override
	public void render(SpriteBatch sb) {
	}

	@Override
	public float getX() {
		return parent == null ? x : super.getX();
	}
	
	@Override
	        public float getY() {
	                return parent == null ? y : super.getY();
	        }
	
	
	public void go(boolean down) {
		if (down) {
			float y = getY();
			// Moves a fifth of the way toward 0: y 100 becomes 80.
			setY(y - y/5);
		}
		else {
			float y = getY();
			// Moves a fifth of the way toward -Screen.height: with y 0 and a height of 480 it
			// becomes -96.
			setY(y - (Screen.height + y)/5);
		}
	}

}
