/*
 * Draws three heart slots 36 apart, offset from the Screen.x2/Screen.y2 corner. The first hearts
 * slots are filled and the rest are empty containers, so a count above 3 shows three filled and 0
 * or less shows all empty.
 */
package com.garralio.ninjaminer.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.garralio.ninjaminer.utils.Screen;

public class UIHearts extends UIElement {
	private byte hearts;
	
	private TextureAtlas.AtlasRegion container;
	private TextureAtlas.AtlasRegion filled;

	public UIHearts(TextureAtlas atlas) {
		hearts = 3;
		container = atlas.findRegion("heartContainer");
		filled = atlas.findRegion("heartFilled");
	}

	@Override
	public void render(SpriteBatch sb) {
		for (int i = 0; i < 3; i ++) {
			if (i < hearts)
				sb.draw(filled, Screen.x2 - 120 + i * 36, Screen.y2 - 45);
			else
				sb.draw(container, Screen.x2 - 120 + i * 36, Screen.y2 - 45);
		}
	}
	
	public void setHearts(byte lifes) {
		this.hearts = lifes;
	}

}
