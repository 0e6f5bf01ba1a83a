/*
 * Runs the application lifecycle. create() builds the cameras, shaders, sprite batch and
 * loading-screen sprites. Each render() call then advances loading() by one step until the main
 * menu exists. While loading is unfinished, render draws a row of nine gems that fills in one per
 * step and sleeps 50 ms. Afterwards it renders the current activity, forwards the back key and
 * updates input. startNewActivity swaps activities, and resize, pause and resume pass through to
 * the current activity, while the static hold flag lets other threads stop activity drawing
 * without stopping the frame clear.
 */
package com.garralio.ninjaminer;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.garralio.ninjaminer.activity.AchievementMenu;
import com.garralio.ninjaminer.activity.Game;
import com.garralio.ninjaminer.activity.LevelSelect;
import com.garralio.ninjaminer.activity.MainMenu;
import com.garralio.ninjaminer.activity.SActivity;
import com.garralio.ninjaminer.activity.SetSelect;
import com.garralio.ninjaminer.activity.WinScreen;
import com.garralio.ninjaminer.game.GameInput;
import com.garralio.ninjaminer.game.MusicSystem;
import com.garralio.ninjaminer.game.SoundSystem;
import com.garralio.ninjaminer.game.achievement.AchievementSystem;
import com.garralio.ninjaminer.game.save.State;
import com.garralio.ninjaminer.ui.TTFont;
import com.garralio.ninjaminer.utils.DebugLogging;
import com.garralio.ninjaminer.utils.Screen;
import com.garralio.ninjaminer.utils.SpriteUtils;

public class NinjaMiner implements ApplicationListener
{
	private static final String TAG = "Application";
	
	/** Last activity that is instantiated. */
	private SActivity activity;
	
	/**
	 * Index of the next loading step. loading() runs the step for this value and then increments
	 * it, so the value keeps counting past 10 after loading ends.
	 */
	private int loadingState = 0;

	// loading screen
	private Sprite loadingBackground;
	/**
	 * Nine random indices in 0..3, one per bar slot, choosing which of the four gem and shadow
	 * sprites that slot shows.
	 */
	private byte[] loadingSprite; 
	private Sprite[] loadingGem;
	private Sprite[] loadingShadow;
	
	/**
	 * Each value maps to exactly one activity class in startNewActivity.
	 */
	public enum GameActivity {
		LEVEL_SELECT, GAME, SET_SELECT,
		MAIN_MENU, ACHIEVEMENTS, WIN_SCREEN
	}
	
	public static final Object sync = new Object();
	
	/**
	 * Written only through holdPause and holdResume. While it is true, render still clears the
	 * screen but skips the activity, the back key and the input update.
	 */
	public static volatile boolean hold = false;
	
	/** The platform-specific part. */
	public NinjaMiner(Platform platform) {
		// Stored statically before create() runs, because create() already calls
		// Supplies.platform.updateGiftizStatus().
		Supplies.platform = platform;
	}
	
	@Override
	public void create() {
		Gdx.app.log(TAG, "Created");
		
		// resolution information
		float w = Gdx.graphics.getWidth();
		float h = Gdx.graphics.getHeight();
		// Swapping the larger side into w keeps the camera maths landscape even if the surface
		// reports a portrait size, e.g. 720x1280 becomes w=1280, h=720.
		if (h > w) { // use landscape orientation
			float temp = h; 
			h = w; w = temp; 
		}

		// gdx initialization
		Supplies.platform.updateGiftizStatus();
		Supplies.createShadowFramebuffer();
		// Both cameras get a fixed height of 480 units and a width that keeps the screen's aspect
		// ratio, e.g. 1280x720 gives 480/720*1280 = 853.3 units.
		Supplies.camera = new OrthographicCamera(480.0f/h * w, 480);
		Supplies.cameraUI = new OrthographicCamera(480.0f/h * w, 480);
		// Must run before the loading background below, whose position and scale read the Screen
		// values that resizeMy sets.
		resizeMy(w, h);
		Supplies.shader = SpriteBatch.createDefaultShader();
		Supplies.shaderWAB = new ShaderProgram(
				Gdx.files.internal("gfx/wab.vsh"), Gdx.files.internal("gfx/wab.fsh"));
		Supplies.shaderShadow = new ShaderProgram(
				Gdx.files.internal("gfx/shadow.vsh"), Gdx.files.internal("gfx/shadow.fsh"));
		// The batch holds up to 1000 sprites per flush and starts with the default shader.
		Supplies.sb = new SpriteBatch(1000, Supplies.shader);
		
		State.rateMeCounter = State.INITIAL_RATEME;
		
		// LoadingGUI
        TextureRegion reg = new TextureRegion(new Texture(
		        Gdx.files.internal("gfx/loading.jpg"), Pixmap.Format.RGB565, false));
        // Flipped vertically because resizeMy sets both cameras to y-down, which would otherwise
        // draw the image upside down.
        reg.flip(false, true);
        reg.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        loadingBackground = new Sprite(reg);
        loadingBackground.setPosition(Screen.modulatedWidth/2.0f - 512,
        		Screen.modulatedHeight/2.0f - 256);
        loadingBackground.setOrigin(512, 256);
        // Scales by the UI border's overshoot times 4/3.75. With uiScale 1.2 the border is 1.2
        // times the screen height, giving 1.2 * 1.0667 = 1.28.
        loadingBackground.setScale((Screen.borderHeight / Screen.modulatedHeight) * (4.0f / 3.75f));

        // for the loading bar
        TextureAtlas atlas = SpriteUtils.loadAtlas("gfx/loading.tex");
        // findRegions returns the indexed regions of that name, and the loop below needs at least
        // four of each.
        Array<TextureAtlas.AtlasRegion> regionsGem = atlas.findRegions("gem"); 
        Array<TextureAtlas.AtlasRegion> regionsShadow = atlas.findRegions("sGem");
        loadingGem = new Sprite[4];
        loadingShadow = new Sprite[4];
        for (int i = 0; i < loadingGem.length; i++) {
        	loadingGem[i] = new Sprite(regionsGem.get(i));
        	loadingShadow[i] = new Sprite(regionsShadow.get(i));
        	// Shadows are drawn at double size, scaled from their top-left corner so they stay
        	// anchored at the slot position.
        	loadingShadow[i].setScale(2.0f); loadingShadow[i].setOrigin(0, 0);
        }
        loadingSprite = new byte[9];
        for (int i = 0; i < 9; i++)
        	loadingSprite[i] = (byte)(MathUtils.random(0, 3));
	}
	
	/**
	 * Runs one initialization step per call and reports whether the main menu is ready. The step
	 * for state 9 creates MainMenu and returns true, so render draws it in the same frame. The
	 * next call runs step 10, which frees the loading graphics. States 5, 6 and 11 onward match no
	 * case, so those calls only advance the counter.
	 */
	private boolean loading()
	{
		switch (loadingState) {
		case 0:
			Supplies.loadMain();
			break;
		case 1:
			TTFont.createFont("font/font.fnt");
			break;
		case 2:
			MusicSystem.init();
			break;
		case 3:
			// load the saved state
			State.load();
			AchievementSystem.load();
			// Incremented after State.load() so that the loaded launch count includes this launch.
			State.launchCount++;
			break;
		case 4:
			Supplies.input = new GameInput();
			SoundSystem.init();
			break;
		case 7:
			Ads.resetAdBalance();
			Supplies.crossButton = Supplies.platform.getCrossButton();
			break;
		case 8:
			Supplies.platform.sl.onInitFinished();
			break;
		case 9:
			activity = new MainMenu(this);
			activity.create();
        	break;
		case 10:
			// The fields can be nulled here because loading() returns true from state 10 onward,
			// so render never again reaches the loading branch that reads them.
			loadingBackground.getTexture().dispose();
			loadingGem[0].getTexture().dispose();
			loadingGem = null; loadingShadow = null;
        	loadingSprite = null; loadingBackground = null;
        	MusicSystem.startPlaying(-1);
        	break;
		}
		loadingState += 1;
		
		return loadingState >= 10;
	}
	
	/** Closes the current activity and opens a new one. */
	public void startNewActivity(GameActivity act)
	{
		// Every enum value has a case, so newActivity is never left null.
		SActivity newActivity = null;
		switch (act) {
		case LEVEL_SELECT:
			newActivity = new LevelSelect(this);
			break;
		case GAME:
			newActivity = new Game(this);
			break;
		case SET_SELECT:
			newActivity = new SetSelect(this);
			break;
		case MAIN_MENU:
			newActivity = new MainMenu(this);
			break;
		case ACHIEVEMENTS:
			newActivity = new AchievementMenu(this);
			break;
		case WIN_SCREEN:
			newActivity = new WinScreen(this);
			break;
		}
		
		// The old activity is disposed before the new one's create() runs. activity must already
		// be set, which holds once loading step 9 has run.
		activity.dispose();
		activity = newActivity;
		activity.create();
	}
	
	@Override
	public void dispose() {
		Supplies.disposeAll();
		Supplies.disposeShadowFramebuffer();
		// activity is still null if the app closes before loading step 9.
		if (activity != null) activity.dispose();
		MusicSystem.dispose();
		SoundSystem.dispose();
		DebugLogging.log(TAG, "dispose()");
		DebugLogging.closeLog();
	}
	
	@Override
	public void render() {
		Gdx.gl.glClearColor(0.2f, 0.2f, 0.2f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		if (loading()) {
			if (!hold) {
				activity.render();
				// The back key is handled after rendering and before Supplies.input.update() runs
				// for this frame.
				if (GameInput.justBacked) activity.onBackKey(); // forward the back key
				Supplies.input.update(); // update the input
			}
		}
		else {
			SpriteBatch sb = Supplies.sb;
			sb.setProjectionMatrix(Supplies.cameraUI.combined);
	        sb.begin();
			loadingBackground.draw(sb);
	        if (Supplies.fontNormal != null) {
	        	Supplies.fontNormal.drawMultiLine(sb, "Loading...",
			        	Screen.modulatedWidth/2.0f - 300,
			        	340.0f, 600.0f, Align.center);
        	}
	        // Centres the nine-slot row: X is half the screen width minus 4.5 gem widths, e.g.
	        // width 800 and 32-unit gems give X = 256, so the row spans 256 to 544.
	        float X = Screen.modulatedWidth/2.0f - 4.5f*loadingGem[0].getWidth();
	        for (int i = 0; i < 9; i++) {
	        	Sprite s = loadingShadow[loadingSprite[i]];
	        	s.setPosition(i * loadingGem[0].getWidth() + X,
	    				400.0f);
	        	s.draw(sb);
	        }
	        // loadingState was already incremented this frame, so the drawn frames show 1 to 9
	        // gems as it runs from 1 to 9. The i < 9 bound keeps the index inside loadingSprite.
	        for (int i = 0; i < loadingState && i < 9; i++) {
				Sprite s = loadingGem[loadingSprite[i]];
				s.setPosition(i * s.getWidth() + X, 400.0f);
				s.draw(sb);
			}
	        sb.end();
	        
	        // Holds each loading frame for 50 ms, so the ten steps take at least about half a
	        // second and the bar visibly fills.
	        try { Thread.sleep(50L); } catch (InterruptedException e) { e.printStackTrace(); }
		}
	}
	
	public void resizeMy(float width, float height)
	{
		Screen.setSize(width, height); // update screen info
		// Aspect ratios up to 10/7 (1.4286) use a 1.2 UI zoom, e.g. 4:3 = 1.33 gets 1.2 while 16:9
		// = 1.78 gets 1.0.
		if (width / height <= 1.4285714285f)
			Screen.uiScale = 1.2f; else Screen.uiScale = 1.0f;
		
		Supplies.camera.setToOrtho(true, Screen.modulatedWidth, Screen.modulatedHeight);
		Supplies.cameraUI.setToOrtho(true, Screen.modulatedWidth, Screen.modulatedHeight);
		Supplies.cameraUI.zoom = Screen.uiScale; Supplies.cameraUI.update();
		// extend the ui border beyond the screen according to the ui zoom
		float bfWidth = 0.5f * (Screen.uiScale - 1.0f) * Screen.modulatedWidth;
		float bfHeight = 0.5f * (Screen.uiScale - 1.0f) * Screen.modulatedHeight;
		// With uiScale 1.2 each side gains 0.1 of the screen size, so x spans -0.1 to 1.1 of
		// modulatedWidth and borderWidth is 1.2 times it. At 1.0 the border matches the screen.
		Screen.x1 = -bfWidth;
		Screen.y1 = -bfHeight;
		Screen.x2 = Screen.modulatedWidth + bfWidth;
		Screen.y2 = Screen.modulatedHeight + bfHeight;
		Screen.borderWidth = Screen.x2 - Screen.x1;
		Screen.borderHeight = Screen.y2 - Screen.y1;
		// Ratio for converting a touch position in screen pixels into UI border units.
		Screen.touchToUI = Screen.borderWidth / Screen.width;
	}

	@Override
	public void resize(int width, int height)
	{
		DebugLogging.log(TAG, "resize(" + width + ", " + height + ")");
		DebugLogging.logScreen();
		
		// Only forwards to the activity. The cameras are set up once, by resizeMy in create().
		if (activity != null)
			activity.resize(width, height);
	}

	@Override
	public void pause() {
		printAll();
		DebugLogging.log(TAG, "pause()");
		if (activity != null)
			activity.pause();
		State.save(); // make sure the game has been saved
		AchievementSystem.save();
		Supplies.pause();
	}
	
	private void printAll()
	{
		if (activity instanceof Game)
			((Game)activity).printAll();
	}

	@Override
	public void resume()
	{
		if (activity != null)
			activity.resume();
		
		Supplies.resume();
	}
	
	/**
	 * hold is written under sync and read in render without the lock; it is volatile, so render
	 * sees the change.
	 */
	public static void holdPause()
	{
		synchronized (sync) {
			hold = true;
		}
	}
	
	public static void holdResume()
	{
		synchronized (sync) {
			hold = false;
		}
	}
	
}
