/*
 * A tool lying on the level, whose sprite comes from one of five shared static region arrays
 * picked by its type byte. Frames are bound lazily: render calls init only while animation is
 * still null, so the static arrays must be filled before the first draw. The tool matching
 * Player.tool is drawn at half brightness and half alpha.
 */
package com.garralio.ninjaminer.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

public class EntityTool extends Entity {
	public static final byte NONE = 0;
	public static final byte R = 1;
	public static final byte G = 2;
	public static final byte B = 3;
	public static final byte P = 4;
	public static final byte SWORD = 5;
	
	public static Array<TextureAtlas.AtlasRegion> toolR;
	public static Array<TextureAtlas.AtlasRegion> toolG;
	public static Array<TextureAtlas.AtlasRegion> toolB;
	public static Array<TextureAtlas.AtlasRegion> toolP;
	public static Array<TextureAtlas.AtlasRegion> toolSword;
	
	public byte tool;
	
	/**
	 * A type outside R..SWORD leaves tool at NONE, and init then binds no frames.
	 */
	public EntityTool(int x, int y, byte type) {
		super(x, y);
		
		switch(type) {
		case R: tool = R;break;
		case G: tool = G;break;
		case B: tool = B;break;
		case P: tool = P;break;
		case SWORD: tool = SWORD;break;
		}
	}
	
	public void init() {
		switch(tool) {
		case R: setFrames(toolR, 1);break;
		case G: setFrames(toolG, 1);break;
		case B: setFrames(toolB, 1);break;
		case P: setFrames(toolP, 1);break;
		case SWORD: setFrames(toolSword, 1);break;
		}
	}
	
	public void render(SpriteBatch batch) {
		if(animation==null) {
			init();
		}
		
		// the tool the player currently holds is drawn dimmed
		if(tool != Player.tool) {
			super.render(batch);
		} else {
			batch.setColor(0.5f, 0.5f, 0.5f, 0.5f);
			super.render(batch);
			// Restore white so later draws on the same batch are not tinted.
			batch.setColor(Color.WHITE);
		}
	}
}
