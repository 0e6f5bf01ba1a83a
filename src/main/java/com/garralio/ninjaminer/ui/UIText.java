/*
 * A text label positioned relative to its parent. The alignment character sets a horizontal offset
 * from the measured text width, and that offset is applied at draw time. The colour is set on the
 * shared font right before each draw.
 */
package com.garralio.ninjaminer.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.garralio.ninjaminer.utils.ScaleableBitmapFont;
import com.garralio.ninjaminer.utils.ScoreSequence;

public class UIText extends UIElement {

	protected ScaleableBitmapFont font;
	protected float offsetX;
	protected char align = 'L';		//alignment: CENTER, LEFT, RIGHT.
	/**
	 * Copies keep setMainAlpha and similar changes from altering the shared TTFont colours.
	 */
	protected Color colorBackground = TTFont.cOutline.cpy();
	protected Color colorForeground = TTFont.cWhite.cpy();
	protected CharSequence text;
	
	public UIText (ScaleableBitmapFont font, CharSequence text, char align, float x, float y) {
		this.text = text;
		this.font = font;
		this.align = align;
		this.x = x;
		this.y = y;
		updateText();
	}
	
	public UIText (ScaleableBitmapFont font, CharSequence text) {
		this(font, text, 'C', 0f, 0f);
	}
	
	public UIText (ScaleableBitmapFont font, CharSequence text, char align) {
		this(font, text, align, 0f, 0f);
	}
	
	public void setMainColor (Color c) {
		colorForeground = c.cpy();
	}
	
	/**
	 * Sets only the alpha, so the colour fades and keeps its hue.
	 */
	public void setMainAlpha (float a) {
		colorForeground.a = a;
	}
	
	public void setOutlineColor (Color c) {
		colorBackground = c.cpy();
	}
	
	/**
	 * Must run again whenever the text or its width changes, because render only uses the stored
	 * offset. Example: with a width of 100, 'C' gives -50 and 'R' gives -100; any other character
	 * leaves the previous offset unchanged.
	 */
	public void updateText () {
		switch (align) {
		case 'C': offsetX = -font.getBounds(text).width/2f; break;
		case 'L': offsetX = 0; break;
		case 'R': offsetX = -font.getBounds(text).width;
		}
	}
	
	@Override
	public void render (SpriteBatch sb) {
		float x = getX()+offsetX;
		float y = getY();
		font.setColor(colorForeground);
		font.draw(sb, text, x, y);
	}
	
	/**
	 * @param x	Custom x position.
	 * @param alignCenter	If true, centered text is shifted by its offset once more.
	 */
	public void render (SpriteBatch sb, float x, boolean alignCenter) {
		// The given x is added to the label's normal aligned position.
		x = x+(getX()+offsetX);
		if (alignCenter && align=='C')
			x = x+offsetX;
		float y = getY();
		font.setColor(colorForeground);
		font.draw(sb, text, x, y);
	}
	
	public void renderScaled (SpriteBatch sb, float scale) {
		// Both position and offset are scaled around the parent. For example, parent x 400, this.x
		// 20, offset -50 and scale 2 give 400 + (20-50)*2 = 340.
		float x = parent.getX()+(this.x+offsetX)*scale;
		float y = parent.getY()+this.y*scale;
		float oldScale = font.getScale();
		font.setColor(colorForeground);
		font.setScale(oldScale*scale);
		font.draw(sb, text, x, y);
		// Restores the font scale, since other labels draw with the same font object.
		font.setScale(oldScale);
	}
	
	public void setText (ScoreSequence seq) {
		text = seq;
		updateText();
	}
	
	public void setText (CharSequence seq) {
		text = seq;
		updateText();
	}

	/**
	 * Measured anew on every call, unlike offsetX, which is stored.
	 */
	public float getWidth () {
		return font.getBounds(text).width;
	}
	
	public float getOffsetX () {
		return offsetX;
	}
}
