/*
 * Tiles one background image in 480-unit squares across the area the Viewport shows; the image is
 * chosen by State.set and a random variant from 0 to 2.
 */
package com.garralio.ninjaminer.gfx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.garralio.ninjaminer.Supplies;
import com.garralio.ninjaminer.game.Viewport;
import com.garralio.ninjaminer.game.save.State;

public class LayerBackground implements RenderLayer
{
	private Texture tex;
	private int startX, endX;
	private int startY, endY;
	
	public LayerBackground()
	{
		tex = new Texture(Gdx.files.internal("gfx/back" + State.set + "-" + MathUtils.random(2) + ".png"), Pixmap.Format.RGB888, false);
		tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
	}
	
	@Override
	public void render()
	{
		// Flooring turns each viewport edge into a tile index, including negative ones; x1 = 500
		// and x2 = 1300 give columns 1 and 2, drawn at 480 and 960, which cover both edges.
		startX = MathUtils.floor(Viewport.x1 / 480.0f);
		endX = MathUtils.floor(Viewport.x2 / 480.0f);
		
		startY = MathUtils.floor(Viewport.y1 / 480.0f);
		endY = MathUtils.floor(Viewport.y2 / 480.0f);
		
		for (int i = startY; i <= endY; i++)
			for (int j = startX; j <= endX; j++)
				Supplies.sb.draw(tex, j * 480.0f, i * 480.0f, 480.0f, 480.0f);
	}

	@Override
	public void dispose() {
		tex.dispose();
	}

}
