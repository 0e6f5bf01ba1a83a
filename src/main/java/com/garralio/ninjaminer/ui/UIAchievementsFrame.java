/*
 * Shows a pager of achievement pages that scrolls sideways, with a statistics page always at index
 * 0. Dragging moves x directly. On release, the position, pushed along by the last drag speed,
 * snaps to the nearest page, and each render then eases x toward destX. Each page sits at space
 * times its index to the right of the pager, and addAchievement fills pages eight tiles at a time.
 * render calls onTouchEvent itself, so input is read once per frame while drawing.
 */
package com.garralio.ninjaminer.ui;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.garralio.ninjaminer.Platform;
import com.garralio.ninjaminer.StringCollection;
import com.garralio.ninjaminer.Supplies;
import com.garralio.ninjaminer.game.GameInput;
import com.garralio.ninjaminer.game.achievement.AchievementSystem;
import com.garralio.ninjaminer.game.save.State;
import com.garralio.ninjaminer.utils.Screen;
import com.garralio.ninjaminer.utils.Utils;

public class UIAchievementsFrame extends UIElement {
	/**
	 * startX is the value of x when page 0 is focused, and page n is focused when x equals startX
	 * - n * space.
	 */
	private float startX;
	private float space;
	
	/**
	 * While touch is true, render does not ease x, so dragging follows the finger. It starts out
	 * true, so x does not move until the first release.
	 */
	private boolean touch = true;
	private float pTX;
	/**
	 * tSpeedX holds the last drag delta per frame. It decays in render and is used to throw the
	 * pager on release.
	 */
	private float tSpeedX;
	private float destX = 0.0f;
	
	private Sprite dotFilled;
	private Sprite dotEmpty;
	private UIText caption;
	
	private Array<AchievementsBlock> blocks;
	private int focusedPage = 0;
	
	public UIAchievementsFrame(TextureAtlas atlas, String title) {
		this.blocks = new Array<AchievementsBlock>();
		setPosition(Screen.modulatedWidth / 2.0f, Screen.modulatedHeight / 2.0f);
		this.startX = x;
		this.space = 800.0f;
		
		dotFilled = new Sprite(atlas.findRegion("dotFilled"));
		dotFilled.setScale(0.8f);
		dotFilled.setOrigin(dotFilled.getWidth() / 2, dotFilled.getHeight() / 2);
		
		dotEmpty = new Sprite(atlas.findRegion("dotEmpty"));
		dotEmpty.setOrigin(dotEmpty.getWidth() / 2, dotEmpty.getHeight() / 2);
		dotEmpty.setScale(0.8f);
		
		// Append statistics screen
		blocks.add(new StatsBlock(this));
		
		caption = new UIText(Supplies.fontBig, title, 'C');
		caption.setPosition(Screen.modulatedWidth / 2.0f, Screen.y1 + 5);
	}
	
	@Override
	public void onTouchEvent() {
		if (GameInput.justPressed) {
			touch = true;

			tSpeedX = 0.0f;
			// pTX is set on press so that the first drag delta is measured from the point where
			// the finger came down.
			pTX = GameInput.tX;
		}

		if (GameInput.dragged) {
			float sX = GameInput.tX - pTX;
			
			x += sX;
			tSpeedX = sX;

			pTX = GameInput.tX;
		}

		// First block events
		boolean move = false;
			
			// move stays false, so the statistics block's button gets touch events whichever page
			// is showing.
			if (!move) {
				// Check button block
				((StatsBlock)blocks.get(0)).onTouchEvent();
			}

		if (GameInput.justReleased) {
			touch = false;

			// The release point is pushed ahead by 15 frames of drag speed and then rounded to a
			// page. For example, with space 800, x - startX = -900 and tSpeedX = -20, the value is
			// -(-1200 / 800) = -(-1.5). Math.round(-1.5) is -1, so page 1 is chosen. The result is
			// then clamped to the existing pages.
			focusedPage = -Math.round((x - startX + tSpeedX * 15) / space);
			if (focusedPage < 0)
				focusedPage = 0;
			else if (focusedPage >= blocks.size)
					focusedPage = blocks.size - 1;
				
			destX = startX - focusedPage * space;
		}
	}

	@Override
	public void render(SpriteBatch sb) {
		onTouchEvent();

		// The compound assignment narrows the double product back to float.
		tSpeedX *= 0.95;
		if (!touch) 
			x += (destX - x) / 5.0f;
		
		// x - modulatedWidth / 2 is the pager's shift from startX, because startX is half the
		// width. Adding space gives 800 on page 0 and 0 on page 1, and the value is clamped to 0
		// beyond that.
		float captionX = x - Screen.modulatedWidth / 2.0f + space;
		if (captionX < 0.0f)
			captionX = 0.0f;
		caption.render(sb, captionX, false);
		
		for (AchievementsBlock b : blocks) {
			b.render(sb, x);
		}

		renderDots(sb);
	}
	
	public void addAchievement(UIAchievement achievement) {
		
		// Find block
		AchievementsBlock block = null;
		// The last block is reused only when more than the statistics block exists, so no
		// achievement is ever added to the statistics page.
		if (blocks.size > 1)
			block = blocks.peek();
		if (block == null || block.achievements.size == 8) {
			block = new AchievementsBlock( );
			// x is set before the add, so a block's offset is space times its index. The second
			// block, for example, gets 800.
			block.x = space * blocks.size;
			blocks.add(block);
		}
		
		final float SPACING = 78.0f;
		// Tiles alternate between two columns and fill rows of two. Index 5, for example, goes to
		// x 7 and y 2 * 78 = 156.
		float x = block.achievements.size % 2 == 0 ? -340.0f : 7.0f;
		float y = block.achievements.size / 2 * SPACING;
		
		achievement.setX(x);
		achievement.setY(y);
		block.achievements.add(achievement);
	}
	
	// Getters and setters
	public int getFocused() {
		return focusedPage;
	}
	
	/**
	 * The pager jumps with no easing because x and destX are set to the same value. The index is
	 * not clamped here.
	 */
	public void setFocused(int focused) {
		focusedPage = focused;
		
		x = startX - focusedPage * space;
		destX = x;
	}
	
	
	// Renderer
	private void renderDots(SpriteBatch sb) {
		// The row of dots is blocks.size * 40 wide and centered on the screen. With three pages,
		// the dot centers fall at width/2 - 40, width/2 and width/2 + 40.
		float sX = Screen.modulatedWidth / 2.0f - blocks.size * 20;
		float sY = Screen.y2 - 25;
		
		for (int i = 0; i < blocks.size; i++) {
			// Draw page dot
			if (focusedPage == i) {
				dotFilled.setPosition(sX + 20 + i * 40 - dotFilled.getWidth() / 2, sY - dotFilled.getHeight() / 2);
				dotFilled.draw(sb);
			} else {
				dotEmpty.setPosition(sX + 20 + i * 40 - dotEmpty.getWidth() / 2, sY - dotEmpty.getHeight() / 2);
				dotEmpty.draw(sb);
			}
		}
	}
	
	// Page of achievements
	private static class AchievementsBlock {
		public float x;
		public Array<UIAchievement> achievements;
		
		private AchievementsBlock() {
			achievements = new Array<UIAchievement>();
		}
		
		public void render(SpriteBatch sb, float offsetX) {
			for (UIAchievement p : achievements) {
				p.render(sb, x + offsetX, 75);
			}
		}
	}
	
	/**
	 * The statistics page. Its labels and values are built once, in the constructor, from the
	 * current State and AchievementSystem totals, so later changes do not show until a new frame
	 * is built. The button is created only on iOS and is null otherwise.
	 */
	static class StatsBlock extends AchievementsBlock {
		private final Array<UIText> texts = new Array<UIText>();
		private UIButton bGameCenter;
		
		public StatsBlock(final UIElement parent) {
			super();
			
			// Game Center
			if (Supplies.platform.type == Platform.IOS) {
				TextureAtlas atlas = Supplies.getAtlas(Supplies.AtlasID.MENU);
				bGameCenter = new UIButton(atlas.findRegion("bGameCenter"), 0.8f);
				bGameCenter.setPosition(0.0f, 155);
				bGameCenter.setParent(parent);
				bGameCenter.setOnClickListener(new UIOnClickListener() {
					@Override
					public void onClick() {
						Supplies.platform.sl.showGameCenter(); 
					}
				});
			}
			
			if (Supplies.platform.isSharingSupported() &&
					Supplies.platform.type == Platform.IOS) {
			}
			
			// Column and row offsets
			final float OFFSET_X1 = -160.0f;
			final float OFFSET_X2 = 160.0f;
			final float OFFSET_Y = 50.0f;
			
			// Every stat is a yellow label at offsetY with its value 27 below it. Rows are 60
			// apart, at 50, 110, 170, 230 and 290, with columns at -160 and 160.
			float offsetY = OFFSET_Y;
			
			// 1) Total Score, Total Stars
			UIText text = new UIText(Supplies.fontNormal, StringCollection.totalScore);
			text.setMainColor(TTFont.cYellow);
			text.setPosition(OFFSET_X1, offsetY);	
			texts.add(text);
			
			text = new UIText(Supplies.fontNormal, Utils.numericString(State.totalScore));
			text.setPosition(OFFSET_X1, offsetY + 27);
			texts.add(text);
			
			text = new UIText(Supplies.fontNormal, StringCollection.totalStars);
			text.setMainColor(TTFont.cYellow);
			text.setPosition(OFFSET_X2, offsetY);	
			texts.add(text);
			
			text = new UIText(Supplies.fontNormal, State.totalStars + "/" + State.allStars);
			text.setPosition(OFFSET_X2, offsetY + 27);
			texts.add(text);
			
			// 2) Total Levels, Total Gems
			offsetY += 60;
			text = new UIText(Supplies.fontNormal, StringCollection.totalLevels);
			text.setMainColor(TTFont.cYellow);
			text.setPosition(OFFSET_X1, offsetY);	
			texts.add(text);
			
			text = new UIText(Supplies.fontNormal, State.levelsComplete + "/" + State.TOTAL_LEVELS);
			text.setPosition(OFFSET_X1, offsetY + 27);
			texts.add(text);
			
			text = new UIText(Supplies.fontNormal, StringCollection.totalGems);
			text.setMainColor(TTFont.cYellow);
			text.setPosition(OFFSET_X2, offsetY);	
			texts.add(text);
			
			text = new UIText(Supplies.fontNormal, Utils.numericString(AchievementSystem.totalGems));
			text.setPosition(OFFSET_X2, offsetY + 27);
			texts.add(text);
			
			// 3) Total Jumps, Total Barriers
			offsetY += 60;
			text = new UIText(Supplies.fontNormal, StringCollection.totalJumps);
			text.setMainColor(TTFont.cYellow);
			text.setPosition(OFFSET_X1, offsetY);	
			texts.add(text);
			
			text = new UIText(Supplies.fontNormal, Utils.numericString(AchievementSystem.totalJumps));
			text.setPosition(OFFSET_X1, offsetY + 27);
			texts.add(text);
			
			text = new UIText(Supplies.fontNormal, StringCollection.totalBarriers);
			text.setMainColor(TTFont.cYellow);
			text.setPosition(OFFSET_X2, offsetY);	
			texts.add(text);
			
			text = new UIText(Supplies.fontNormal, Utils.numericString(AchievementSystem.totalBarriers));
			text.setPosition(OFFSET_X2, offsetY + 27);
			texts.add(text);
			
			// 4) Total Tools, Total Keys
			offsetY += 60;
			text = new UIText(Supplies.fontNormal, StringCollection.totalTools);
			text.setMainColor(TTFont.cYellow);
			text.setPosition(OFFSET_X1, offsetY);	
			texts.add(text);
			
			text = new UIText(Supplies.fontNormal, Utils.numericString(AchievementSystem.totalTools));
			text.setPosition(OFFSET_X1, offsetY + 27);
			texts.add(text);
			
			text = new UIText(Supplies.fontNormal, StringCollection.totalKeys);
			text.setMainColor(TTFont.cYellow);
			text.setPosition(OFFSET_X2, offsetY);	
			texts.add(text);
			
			text = new UIText(Supplies.fontNormal, Utils.numericString(AchievementSystem.totalKeys));
			text.setPosition(OFFSET_X2, offsetY + 27);
			texts.add(text);
			
			// 5) Total Enemies, Total Portals
			offsetY += 60;
			text = new UIText(Supplies.fontNormal, StringCollection.totalEnemies);
			text.setMainColor(TTFont.cYellow);
			text.setPosition(OFFSET_X1, offsetY);	
			texts.add(text);
			
			text = new UIText(Supplies.fontNormal, Utils.numericString(AchievementSystem.totalEnemies));
			text.setPosition(OFFSET_X1, offsetY + 27);
			texts.add(text);
			
			text = new UIText(Supplies.fontNormal, StringCollection.totalPortals);
			text.setMainColor(TTFont.cYellow);
			text.setPosition(OFFSET_X2, offsetY);	
			texts.add(text);
			
			text = new UIText(Supplies.fontNormal, Utils.numericString(AchievementSystem.totalPortals));
			text.setPosition(OFFSET_X2, offsetY + 27);
			texts.add(text);
			
			// Caption
			UIText caption = new UIText(Supplies.fontBig, StringCollection.statistics, 'C');
			caption.setPosition(0, Screen.y1 + 5);
			texts.add(caption);
		}
		
		@Override
		public void render(SpriteBatch sb, float offsetX) {
			for (UIText t : texts)
				t.render(sb, x + offsetX, false);
			
			if (bGameCenter != null)
				bGameCenter.render(sb);
		}
		
		public void onTouchEvent() {
			if (bGameCenter != null)
				bGameCenter.onTouchEvent();
		}
	}
}
