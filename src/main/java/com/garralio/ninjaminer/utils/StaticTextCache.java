/*
 * Wraps a BitmapFontCache so fixed text is laid out once with addText and then drawn each frame by
 * draw, with the colour set to white. The font must be a ScaleableBitmapFont, because addText
 * casts to it for measuring.
 */
package com.garralio.ninjaminer.utils;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.garralio.ninjaminer.Supplies;
import com.garralio.ninjaminer.ui.TTFont;

public class StaticTextCache
{
	private BitmapFontCache bfc;

	public StaticTextCache()
	{
		bfc = new BitmapFontCache(Supplies.fontNormal);
		bfc.setColor(TTFont.cWhite);
	}

	public StaticTextCache(BitmapFont font)
	{
		bfc = new BitmapFontCache(font);
		bfc.setColor(TTFont.cWhite);
	}

	public void draw(SpriteBatch sb)
	{
		bfc.draw(sb);
	}

	public void dispose()
	{

	}

	public void addText(CharSequence seq, float x, float y)
	{
		addText(seq, x, y, 'L');
	}

	public void addText(CharSequence seq, float x, float y, char align)
	{
		// Measures at the font's stored scale, so the alignment offsets match the drawn width.
		GlyphLayout bounds = ((ScaleableBitmapFont) bfc.getFont()).getBounds(seq);

		switch(align)
		{
		case 'C':
		case 'c':
			// Example: text 100 units wide, aligned 'C' at x=200, starts at x=150. Any character
			// other than C or R keeps left alignment.
			x -= bounds.width / 2.0f;
			break;

		case 'R':
		case 'r':
			x -= bounds.width;
			break;
		}

		bfc.addText(seq, x, y);
	}

	public void setPosition(float x, float y)
	{
		bfc.setPosition(x, y);
	}

	public float getX()
	{
		return bfc.getX();
	}

	public float getY()
	{
		return bfc.getY();
	}
}
