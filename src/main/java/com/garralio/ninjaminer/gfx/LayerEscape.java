/*
 * Render layer that keeps a level reference but draws nothing and owns no resources to release.
 */
package com.garralio.ninjaminer.gfx;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.garralio.ninjaminer.game.Level;

public class LayerEscape implements RenderLayer
{
	private Level level;
	
	public LayerEscape(TextureAtlas atlas, Level level)
	{
		this.level = level;
	}

	@Override
	public void render() {}

	@Override
	public void dispose() {}

}
