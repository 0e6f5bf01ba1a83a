/*
 * Holds the game's shared static resources (sprite batch, input and sound systems, cameras,
 * shaders, fonts and texture atlases), which every activity reads directly. Atlases are loaded
 * lazily by paired load and dispose calls: loadMain loads the main atlas, loadGame loads the level
 * atlas for the current set, and checkMenuTextures loads the menu background and the set atlas.
 * getAtlas maps each AtlasID to one of these three atlases, so a caller gets null until the
 * matching loader has run.
 */
package com.garralio.ninjaminer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.garralio.ninjaminer.game.GameInput;
import com.garralio.ninjaminer.game.SoundSystem;
import com.garralio.ninjaminer.game.save.State;
import com.garralio.ninjaminer.ui.UIButton;
import com.garralio.ninjaminer.utils.ScaleableBitmapFont;
import com.garralio.ninjaminer.utils.SpriteUtils;

public class Supplies {
	public static enum AtlasID {
		ENTITIES, MENU, ACHIEVEMENTS, DEATH, ENTITY_LEVEL, LEVEL, PARTICLES, SET
	}
	
	private static TextureAtlas atlasMain;
	private static TextureAtlas atlasLevel;
	private static TextureAtlas atlasSet;
	
	public static Platform platform;
	
	public static SpriteBatch sb;
	public static GameInput input;
	public static SoundSystem sound;

	public static Matrix4 matrixNormal = new Matrix4();
	public static Matrix4 matrixShadow = new Matrix4();
	
	public static ShaderProgram shader;
	public static ShaderProgram shaderWAB;
	
	public static OrthographicCamera cameraUI;
	public static OrthographicCamera camera;
	
	public static ShaderProgram shaderShadow;
	public static FrameBuffer framebufferShadow;
	
	public static ScaleableBitmapFont fontNormal, fontBig;
	public static float fontBigScale, fontNormalScale;
	
	public static TextureRegion backTexture;
	public static UIButton crossButton;
	
	/**
	 * Loads only when no level atlas is held, so switching sets needs disposeGame first. A
	 * State.set of -1 picks a random set, and MathUtils.random's upper bound is inclusive, so with
	 * 4 sets the index is 0 to 3.
	 */
	public static void loadGame() {
		if (atlasLevel == null) {
			if (State.set != -1)
				atlasLevel = SpriteUtils.loadAtlas("gfx/level" + State.set + ".tex");
			else
				atlasLevel = SpriteUtils.loadAtlas("gfx/level" + MathUtils.random(0, State.sets.length - 1) + ".tex");
		}
	}
	
	public static void disposeGame() {
		if (atlasLevel != null)
			atlasLevel.dispose();
		// Nulling the field lets the next loadGame load again.
		atlasLevel = null;
	}
	
	public static void createShadowFramebuffer() {
		// The buffer is a quarter of the screen size with no depth buffer: a 1280x720 screen gives
		// a 320x180 buffer.
		framebufferShadow = new FrameBuffer(Pixmap.Format.RGBA8888, Gdx.graphics.getWidth() / 4, Gdx.graphics.getHeight() / 4, false);
	}
	
	public static void disposeShadowFramebuffer() {
		if (framebufferShadow != null)
			framebufferShadow.dispose();
		framebufferShadow = null;
	}
	
	/**
	 * pause drops the shadow framebuffer and resume rebuilds it, creating one only when none is
	 * held.
	 */
	public static void pause() {
		disposeShadowFramebuffer();
	}
	
	public static void resume() {
		if (framebufferShadow == null)
			createShadowFramebuffer();
	}
	
	public static void checkMenuTextures() {
		if (backTexture == null) {
			// One of three backgrounds is chosen at random; RGB888 stores no alpha, and false
			// skips mipmaps.
			Texture t = new Texture(Gdx.files.internal("gfx/menuBack" + MathUtils.random(0, 2) + ".jpg"), Pixmap.Format.RGB888, false);
			t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			backTexture = new TextureRegion(t);
			backTexture.flip(false, true);
		}
		
		if (atlasSet == null) {
			atlasSet = SpriteUtils.loadAtlas("gfx/sets.tex");
		}
	}
	
	public static void loadMain() {
		atlasMain = SpriteUtils.loadAtlas("gfx/atlas.tex");
	}
	
	/**
	 * DEATH has no case and returns null, as do LEVEL before loadGame and SET before
	 * checkMenuTextures.
	 */
	public static TextureAtlas getAtlas(AtlasID id) {
		switch (id) {
		case ACHIEVEMENTS: return atlasMain;
		case ENTITIES: return atlasMain;
		case ENTITY_LEVEL: return atlasMain;
		case LEVEL: return atlasLevel;
		case MENU: return atlasMain;
		case PARTICLES: return atlasMain;
		case SET: return atlasSet;
		default:
			return null;
		}
	}
	
	public static void disposeMenuTextures() {
		if (backTexture != null) {
			backTexture.getTexture().dispose();
			backTexture = null;
		}
		
		if (atlasSet != null) {
			atlasSet.dispose();
			atlasSet = null;
		}
	}
	
	public static void disposeAll() {
		if (sb != null)
			sb.dispose();
		
		if (fontBig != null)
			fontBig.dispose();
		if (fontNormal != null)
			fontNormal.dispose();
		
		if (shader != null)
			shader.dispose();
		if (shaderWAB != null)
			shaderWAB.dispose();
		if (shaderShadow != null)
			shaderShadow.dispose();
		
		disposeMenuTextures();
		disposeGame();
	}
	
	/**
	 * Copies the 16 floats of val element by element into dest's existing array.
	 */
	public static void copyMatrix(Matrix4 src, Matrix4 dest) {
		for (int i = 0; i < 16; i++) {
			dest.val[i] = src.val[i];
		}
	}
}
