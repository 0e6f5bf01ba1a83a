/*
 * Builds the two shared text fonts from regions of the menu atlas and stores them in Supplies,
 * where other UI code reads them. It also offers a helper that draws a string in white. createFont
 * has to run after the menu atlas can be fetched and before anything reads Supplies.fontBig or
 * Supplies.fontNormal.
 */
package com.garralio.ninjaminer.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.garralio.ninjaminer.Supplies;
import com.garralio.ninjaminer.utils.ScaleableBitmapFont;

public class TTFont {
	 public static final Color cWhite = new Color(1.0f, 1.0f, 1.0f, 1.0f);
	 public static final Color cOutline = new Color(0.0f, 0.2f, 0.0f, 1.0f);
	 public static final Color cYellow = Color.YELLOW;
	 
	 
	 public static void createFont(String fileRoot) {
		// Big font
		    TextureRegion reg = Supplies.getAtlas(Supplies.AtlasID.MENU).findRegion("fontBig");
		    // TextureRegion.flip toggles the flip state of the atlas region itself, so calling
		    // createFont a second time would flip the region back.
		    reg.flip(false, true);
		    Supplies.fontBig = new ScaleableBitmapFont(
		            Gdx.files.internal("font/fontBig.fnt"), reg, true);
		    Supplies.fontBig.setScale(0.75f);
		    // Turning off integer positions keeps glyphs drawn at 0.75 scale from snapping to
		    // whole pixels.
		    Supplies.fontBig.setUseIntegerPositions(false);
		    
		// Normal font
	        reg = Supplies.getAtlas(Supplies.AtlasID.MENU).findRegion("font");
			reg.flip(false, true);
			  Supplies.fontNormal = new ScaleableBitmapFont(
			            Gdx.files.internal("font/font.fnt"), reg, true);
			    Supplies.fontNormal.setScale(0.75f);
			    Supplies.fontNormal.setUseIntegerPositions(false);
		         
		}

	 /**
	  * The color is set to white on every call because the font objects are shared and another
	  * caller may have left a different color on them.
	  */
	 public static void draw(BitmapFont font, SpriteBatch batch, float x, float y, CharSequence txt) {
		 font.setColor(cWhite);
		 font.draw(batch, txt, x, y);
	 }
}
