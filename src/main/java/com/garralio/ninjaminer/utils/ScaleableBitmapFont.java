/*
 * Extends BitmapFont with its own stored scale, which is pushed into the font data just before
 * each draw or measure call. One font object can then be drawn at a chosen size. Constructors
 * mirror BitmapFont's and keep a data reference. setScale only records the value, which takes
 * effect on the next draw or bounds call.
 */
package com.garralio.ninjaminer.utils;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;

public class ScaleableBitmapFont extends BitmapFont
{
	private float scale = 1.0f;
	/**
	 * Set by every constructor, but the methods below read getData() rather than this field.
	 */
	private BitmapFontData data;

	public ScaleableBitmapFont()
	{
		super();
		data = getData();
	}

	public ScaleableBitmapFont(FileHandle fontFile,
	                           FileHandle imageFile, boolean flip)
	{
		super(fontFile, imageFile, flip);
		data = getData();
	}

	public ScaleableBitmapFont(FileHandle fontFile, FileHandle imageFile,
	                           boolean flip, boolean integer)
	{
		super(fontFile, imageFile, flip, integer);
		data = getData();
	}

	public ScaleableBitmapFont(FileHandle fontFile,
	                           TextureRegion region, boolean flip)
	{
		super(fontFile, region, flip);
		data = getData();
	}

	public ScaleableBitmapFont(FileHandle fontFile, boolean flip)
	{
		super(fontFile, flip);
		data = getData();
	}

	public ScaleableBitmapFont(BitmapFontData data,
	                           TextureRegion region, boolean integer)
	{
		super(data, region, integer);

		// Keeps the passed data directly instead of reading it back with getData().
		this.data = data;
	}

	public ScaleableBitmapFont(boolean flip)
	{
		super(flip);
		data = getData();
	}

	public void setScale(float newScale)
	{
		scale = newScale;
	}

	public float getScale()
	{
		return scale;
	}

	public GlyphLayout drawWrapped(Batch spriteBatch, CharSequence str, float x,
			float y, float wrapWidth, int alignment)
	{
		// Every draw or measure method sets the base scale first. A new one that skips this would
		// use whatever scale was applied last.
		getData().setScale(scale);
		// The final true turns on wrapping at wrapWidth; drawMultiLine passes false, so there the
		// width only sets alignment.
		return super.draw(spriteBatch, str, x, y, wrapWidth, alignment, true);
	}

	public GlyphLayout drawMultiLine(Batch spriteBatch, CharSequence str, float x,
			float y, float alignmentWidth, int alignment)
	{
		getData().setScale(scale);
		return super.draw(spriteBatch, str, x, y, alignmentWidth, alignment, false);
	}

	public GlyphLayout getBounds(CharSequence str)
	{
		getData().setScale(scale);
		// GlyphLayout measures with the scale just set, so its width and height match what draw
		// produces at that scale.
		return new GlyphLayout(this, str);
	}

	@Override
	public GlyphLayout draw(Batch spriteBatch, CharSequence str, float x, float y)
	{
		getData().setScale(scale);
		return super.draw(spriteBatch, str, x, y);
	}

	public GlyphLayout draw(Batch spriteBatch, CharSequence str, float x,
			float y, int start, int end)
	{
		getData().setScale(scale);
		// Draws only the characters from start up to end, left aligned, with no target width and
		// no wrapping.
		return super.draw(spriteBatch, str, x, y, start, end, 0, Align.left, false);
	}

	public GlyphLayout getMultiLineBounds(CharSequence str)
	{
		getData().setScale(scale);
		// Same as getBounds, since GlyphLayout already measures across line breaks.
		return new GlyphLayout(this, str);
	}
}
