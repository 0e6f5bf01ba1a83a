/*
 * Shows an in-game achievement banner. Each render call updates the achievement system; when an
 * achievement is pending, it loads the title, text and icon and slides the banner down. shining is
 * a countdown that first drives a short additive glow, then holds the banner until dir switches to
 * -1 and it slides back up. The banner is drawn only while y is above -100.
 */
package com.garralio.ninjaminer.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;
import com.garralio.ninjaminer.StringCollection;
import com.garralio.ninjaminer.Supplies;
import com.garralio.ninjaminer.game.achievement.Achievement;
import com.garralio.ninjaminer.game.achievement.AchievementSystem;
import com.garralio.ninjaminer.utils.Screen;

public class UIGameAchievement extends UIElement {
	private UIImage frame;
	private String downText;
	private TextureRegion icon;
	private UIText topText;
	private UIText newText;
	
	public float shining = 2;
	
	/**
	 * dir 1 eases down toward Screen.y1, -1 eases back toward Screen.y1 - 150, and 0 rests.
	 */
	private byte dir = 0;
	
	public UIGameAchievement() {
		downText = "";
		icon = null;
		
		createFrame(Supplies.getAtlas(Supplies.AtlasID.ACHIEVEMENTS).findRegion("backIngame"));
		
		topText = new UIText(Supplies.fontNormal, "", 'C');
		topText.setParent(frame);
		topText.setMainColor(TTFont.cYellow);
		topText.setPosition(0, -10);
		
		newText = new UIText(Supplies.fontNormal, StringCollection.achievNew);
		newText.setParent(frame);
		newText.setPosition(0, 80);
		
		y = -150;
	}

	
	private void createFrame(TextureRegion reg) {
		frame = new UIImage(reg, 1.0f, UIImage.Align.TOP);
		frame.setPosition(Screen.modulatedWidth/2, 0);
	}


	@Override
	public void render(SpriteBatch sb) {
		AchievementSystem.update();
		
		Achievement aPen = AchievementSystem.getPendingAchievement();
		if (aPen != null) {
			dir = 1;
			topText.setText(aPen.getTitle());
			downText = aPen.getText();
			icon = Supplies.getAtlas(Supplies.AtlasID.ACHIEVEMENTS).findRegion(aPen.getIcon(), aPen.getIconTier());
			// From 3, shining loses 3 per second while it is above 2, counting the extra 2*dt
			// below. The glow therefore lasts about a third of a second, and 2 more seconds pass
			// before the banner retracts.
			shining = 3;
		}
		
		switch (dir) {
		case -1:
			y += ((Screen.y1 - 150 - y)/10);
			// The tenth-step ease would only approach its target, so passing -130 snaps the banner
			// to -150 and stops it.
			if (y < -130) {
				y = -150;
				dir = 0;
			}
			break;
		case 1:
			y += ((Screen.y1 - y)/5);
			break;
		}
		
		if (shining > 0) {
			shining -= Gdx.graphics.getRawDeltaTime();
			if (shining <= 0) {
				shining = 0;
				dir = -1;
			}
		}
			
		if (y > -100) {
			frame.setPosition(frame.getOwnX(), y);
			frame.getSprite().setColor(Color.WHITE);
			
			frame.render(sb);
			
			// fontNormal is shared, so its scale is saved and restored around the small
			// description text.
			float s = Supplies.fontNormal.getScale();
			Supplies.fontNormal.setScale(0.6f);
			Supplies.fontNormal.setColor(Color.WHITE);
			GlyphLayout b = Supplies.fontNormal.getMultiLineBounds(downText);
			float x = frame.getX() + 20;
			float y = frame.getY() + 40 - b.height/2;
			Supplies.fontNormal.drawMultiLine(sb, downText, x, y, 0, Align.center);
			Supplies.fontNormal.setScale(s);
			
			// The icon is placed from the text coordinates: frame.x+20-214 gives frame.x-194, and
			// frame.y+40-h/2-31+h/2 gives frame.y+9, whatever the text height.
			sb.draw(icon, x - 214, y - 31 + b.height/2);
			
			topText.render(sb);
			if (shining > 2) {
				// Additive blending redraws the frame as a glow with alpha shining-2; normal alpha
				// blending and a white batch colour are then restored for later draws.
				sb.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
				sb.setColor(1,1,1,shining - 2);
				frame.render(sb, false);
				sb.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
				shining -= Gdx.graphics.getRawDeltaTime()*2;
				sb.setColor(1,1,1,1);
			}
		}
	}

}
