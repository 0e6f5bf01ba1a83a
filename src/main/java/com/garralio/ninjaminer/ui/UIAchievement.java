/*
 * Draws one achievement tile at a position given by its page: a background sprite, an icon, the
 * centered title, and below them the description in a smaller font. An unfinished achievement also
 * shows its percent of progress. A finished one shows no percent and has its title in yellow
 * instead. The single-argument render draws nothing, so the page must call the offset version.
 */
package com.garralio.ninjaminer.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.garralio.ninjaminer.Supplies;
import com.garralio.ninjaminer.game.achievement.Achievement;
import com.garralio.ninjaminer.utils.Screen;

public class UIAchievement extends UIImage {
	
	private TextureRegion icon;
	private UIText topText;
	private UIText newText;
	private String downText;
	private String percent;
	
	public UIAchievement(TextureRegion image, TextureRegion icon, Achievement achievement) {
		super(image, 0.8f);
		this.downText = "";
		this.icon = icon;
		this.topText = new UIText(Supplies.fontNormal, achievement.getTitle(), 'C');
		
		// Set top text
		if (!achievement.isDone())
			this.percent = achievement.getPercent() + "%";
		else
			topText.setMainColor(TTFont.cYellow);
		
		// Set down text
		downText = achievement.getText();
	}

	@Override
	public void render(SpriteBatch sb) {
	
	}
	
	public void render(SpriteBatch sb, float offsetX, float offsetY) {
		// x and y are the tile's place inside its page, so adding them to the page offset gives
		// the tile's position on screen.
		offsetX += x;
		offsetY += y;
		
		// Check if achievement is on the screen
		if (offsetX < Screen.x1 - 350 || offsetX > Screen.x2 + 50)
			return;
		
		// Draw achievement image
		sprite.setPosition(offsetX, offsetY);
		sprite.draw(sb);
		
		// Draw achievement icon
		sb.draw(icon, offsetX + 4, offsetY + 3);
		
		// Draw top text
		topText.setPosition(offsetX + sprite.getWidth() / 2, offsetY - 18);
		topText.render(sb);
		if (percent != null)
			Supplies.fontNormal.drawMultiLine(sb, percent, offsetX + 37, offsetY + 12, 0, com.badlogic.gdx.utils.Align.center);
		
		// Change font scale
		float defScale = Supplies.fontNormal.getScale();
		Supplies.fontNormal.setScale(0.6f);
		Supplies.fontNormal.setColor(Color.WHITE);
		
		// Draw bottom text
		GlyphLayout bounds = Supplies.fontNormal.getMultiLineBounds(downText);
		float x = offsetX + sprite.getWidth() / 2 + 19;
		// Subtracting half the measured height of the text block centers it vertically on offsetY
		// + 32.
		float y = offsetY + 32 - bounds.height / 2;
		Supplies.fontNormal.drawMultiLine(sb, downText, x, y, 0, com.badlogic.gdx.utils.Align.center);
		
		// Set default font scale
		Supplies.fontNormal.setScale(defScale);
	}
	

}
