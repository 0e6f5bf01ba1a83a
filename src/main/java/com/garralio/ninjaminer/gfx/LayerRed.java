/*
 * Covers the screen with a red overlay for 1.5 seconds after gotHit, at the batch's full colour
 * for the first half second and then fading with alpha equal to the time left.
 */
package com.garralio.ninjaminer.gfx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.garralio.ninjaminer.Supplies;
import com.garralio.ninjaminer.utils.Screen;

public class LayerRed implements RenderLayer
{
	private float timer = 0;
	private TextureAtlas.AtlasRegion tex;
	
	public LayerRed(TextureAtlas atlas)
	{
		tex = atlas.findRegion("red");
	}

	@Override
	public void render()
	{
		if (timer > 0)
		{
			timer -= Gdx.graphics.getRawDeltaTime();
			if (timer < 0)
				return;
		}
		else
			return;
		
		SpriteBatch sb = Supplies.sb;
		// With 0.4 seconds left the overlay draws at alpha 0.4; the colour is then reset to opaque
		// white so later draws through the shared batch are not tinted.
		if (timer < 1.0f)
			sb.setColor(1.0f, 1.0f, 1.0f, timer);
		sb.draw(tex, Screen.x1, Screen.y1, Screen.borderWidth, Screen.borderHeight);
		sb.setColor(1.0f, 1.0f, 1.0f, 1.0f);
	}
	
	public void gotHit()
	{
		timer = 1.5f;
	}

	@Override
	public void dispose() {}

}
