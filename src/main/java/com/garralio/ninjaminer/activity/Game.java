/*
 * Runs one play session of a grid-based mining level. create() derives the mode (normal, runner or
 * endless) and the music from State.level, then builds the level, player, draw layers and UI
 * panels. Each render() call draws the scene and, while playing, runs gameLogic() in fixed 1/60 s
 * steps; each step applies the last input, handles pickups and barriers at set offsets inside
 * 32-unit cells, and resolves enemy contact. Pickups feed a combo that is added to the score once
 * its timer runs out. goTo() stores one destination and darkens the overlay, and the
 * TransitionOverlay's doTransition() then calls go(), which disposes game assets and starts the
 * next activity.
 */
package com.garralio.ninjaminer.activity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.math.MathUtils;
import com.garralio.ninjaminer.Ads;
import com.garralio.ninjaminer.NinjaMiner;
import com.garralio.ninjaminer.Platform;
import com.garralio.ninjaminer.Supplies;
import com.garralio.ninjaminer.game.EndlessQuest;
import com.garralio.ninjaminer.game.EntityEnemy;
import com.garralio.ninjaminer.game.GameInput;
import com.garralio.ninjaminer.game.Level;
import com.garralio.ninjaminer.game.LevelCell;
import com.garralio.ninjaminer.game.MusicSystem;
import com.garralio.ninjaminer.game.Player;
import com.garralio.ninjaminer.game.SoundSystem;
import com.garralio.ninjaminer.game.Viewport;
import com.garralio.ninjaminer.game.achievement.AchievementSystem;
import com.garralio.ninjaminer.game.save.FlurryEvents;
import com.garralio.ninjaminer.game.save.State;
import com.garralio.ninjaminer.gfx.GameParticles;
import com.garralio.ninjaminer.gfx.LayerBackground;
import com.garralio.ninjaminer.gfx.LayerBlocks;
import com.garralio.ninjaminer.gfx.LayerEntities;
import com.garralio.ninjaminer.gfx.LayerLighting;
import com.garralio.ninjaminer.gfx.LayerRed;
import com.garralio.ninjaminer.gfx.LayerTail;
import com.garralio.ninjaminer.gfx.LayerWater;
import com.garralio.ninjaminer.ui.TTFont;
import com.garralio.ninjaminer.ui.UIDpad;
import com.garralio.ninjaminer.ui.UIGameAchievement;
import com.garralio.ninjaminer.ui.UIHelpManager;
import com.garralio.ninjaminer.ui.UILevelComplete;
import com.garralio.ninjaminer.ui.UILevelFail;
import com.garralio.ninjaminer.ui.UILevelFailEndless;
import com.garralio.ninjaminer.ui.UIOnClickListener;
import com.garralio.ninjaminer.ui.UIOverlay;
import com.garralio.ninjaminer.ui.activity.UIGame;
import com.garralio.ninjaminer.ui.activity.UIPause;
import com.garralio.ninjaminer.utils.PointInt;
import com.garralio.ninjaminer.utils.PurchaseCallback;
import com.garralio.ninjaminer.utils.Screen;
import com.garralio.ninjaminer.utils.TransitionOverlay;
import com.garralio.ninjaminer.utils.Utils;

/**
 * Static State, Viewport and Level fields, plus fDT, carry data between this activity and the rest
 * of the game, so create() resets the ones it relies on.
 */
public class Game extends SActivity {
	
	private static final String TAG = "Game";
	
	/**
	 * Number of logic steps a combo stays open after its last pickup; at 60 steps per second, 120
	 * steps is 2 seconds before updateCombo adds it to the score.
	 */
	private static final byte COMBO_DURATION = 120;
	
	/**
	 * Length of one logic step; render() adds raw frame time to dt and runs one gameLogic() per
	 * whole FRAME_TIME held in it.
	 */
	private static final float FRAME_TIME = 1F / 60;
	
	/**
	 * Seconds spent in the GAME state since create(). The first playing frame sets it to 0.001, so
	 * 0 means play has not started. It drives the endless water speed and the TIME quest.
	 */
	public static float fDT = 0f;
	
	/**
	 * comboCount counts the items in the open combo. comboTime holds the steps left, where -1
	 * means no combo is open. scoreMulti rises by 0.5 with each completed endless quest.
	 */
	public int comboCount = 0;
	private int comboTime = -1;
	private float scoreMulti = 1;
	
	/**
	 * Only endless mode creates this; it stays null in other modes, so checkQuest() and
	 * hitPlayer() skip quest handling.
	 */
	public EndlessQuest scoreQuest;
	
	/**
	 * Chooses which panel receives input and draws in render() and how onBackKey() reacts.
	 */
	private static enum GameState {
		GAME, HELP, LEVEL_COMPLETE, LEVEL_FAIL, PAUSE
	}
	
	/**
	 * Set once by goTo() and read by go() after the fade-out.
	 */
	private static enum Destination {
		MENU, NEXT, RESTART, FINALE
	}
	
	public static enum DamageType {
		BAT, DAXE, SPIDER, SPIKES, WATER
	}
	
	public Player      player;
	private Level       level;
	private LayerBlocks layerBlocks;
	private LayerEntities layerEntities;
	private LayerLighting layerLighting;
	private LayerBackground layerBackground;
	private LayerTail layerTail;
	private LayerRed  layerRed;
	private LayerWater layerWater;
	
	private UIGame    uiGame;
	private UIPause   uiPause;
	private UILevelComplete uiLevelComplete;
	private UILevelFail uiLevelFail;
	private UILevelFailEndless uiLevelFailEndless;
	private UIDpad 	  uiDpad;
	private UIOverlay pauseOverlay;
	private UIHelpManager help;
	private UIGameAchievement achiev;
	
	/**
	 * state is GAME from the constructor on; destination stays null until a transition is
	 * requested, and once set it blocks further goTo() and gameSkip() actions.
	 */
	private GameState state;
	private Destination destination;
	
	private UIOverlay overlay;
	private TransitionOverlay transitionListener; 
	
	/**
	 * Leftover time, always under one FRAME_TIME after each frame's steps are taken, that is
	 * carried to the next frame.
	 */
	private float dt = 0f;
	
	/**
	 * The first five characters hold the "FPS: " prefix; debugRender() replaces what follows.
	 */
	private StringBuilder sbFPS = new StringBuilder("FPS: 00");
	private int iterations;
	/**
	 * score holds banked points only; predictedScore also counts the open combo's pending points.
	 */
	public int score = 0;
	public int predictedScore;
	
	public Game(NinjaMiner nm) {
		super(nm);
		
		state = GameState.GAME;
	}
	
	@Override
	public void create() {
		System.gc();
		super.create();
		
		Supplies.disposeMenuTextures();
		
		// Music follows the level's position in a group of four, e.g. level 5 gives 5 % 4 = 1 and
		// the enemies track. Endless uses level -1, and -1 % 4 is -1 in Java, so no case plays and
		// the endless branch below starts its own track.
		switch(State.level % 4) {
		case 0:
			MusicSystem.startPlaying(MusicSystem.MUSIC_PUZZLE1);
			break;
		case 1:
			MusicSystem.startPlaying(MusicSystem.MUSIC_ENEMIES);
			break;
		case 2:
			MusicSystem.startPlaying(MusicSystem.MUSIC_PUZZLE2);
			break;
		case 3:
			MusicSystem.startPlaying(MusicSystem.MUSIC_ESCAPE);
			break;
		}
		
		TextureAtlas atlasParticles = Supplies.getAtlas(Supplies.AtlasID.PARTICLES);
		
		GameParticles.init(atlasParticles);
		
		// Every fourth level is a runner, e.g. level 3 gives (3 + 1) % 4 == 0. Level -1 also gives
		// 0 here, which is why the endless check comes after and overrides it.
		if((State.level + 1) % 4 == 0)
			State.gameState = State.TypeState.RUNNER;
		else
			State.gameState = State.TypeState.NORMAL;
		if(State.level == -1)
			State.gameState = State.TypeState.ENDLESS;
		
		if(State.gameState != State.TypeState.ENDLESS) {
			FlurryEvents.event("Starting normal level");
		} else {
			FlurryEvents.event("Starting endless level");
			MusicSystem.startPlaying(MusicSystem.MUSIC_ESCAPE);
			// MathUtils.random(0, 3) includes both ends, so any of the four sets can be chosen.
			State.set = MathUtils.random(0, 3);
			
			scoreQuest = new EndlessQuest();
			// MathUtils.random(4) returns 0 to 4 inclusive, giving five possible quest types.
			scoreQuest.type = (byte) MathUtils.random(4);
			EndlessQuest.setUp(scoreQuest, this);
		}
		
		if(State.set == 0 && State.level == 9)
			Supplies.platform.completeGiftizMission();
		
		Supplies.loadGame();
		
		// Viewport is static, so the previous level's camera position would carry over without
		// this reset.
		Viewport.x = 0f;
		Viewport.y = 0f;
		
		TextureAtlas atlasEntities = Supplies.getAtlas(Supplies.AtlasID.ENTITIES);
		TextureAtlas atlasMenu     = Supplies.getAtlas(Supplies.AtlasID.MENU);
		
		level = new Level();
		
		player = new Player(atlasEntities, level);
		
		layerBlocks   = new LayerBlocks(Supplies.getAtlas(Supplies.AtlasID.LEVEL), level);
		layerEntities = new LayerEntities(atlasEntities, Supplies.getAtlas(Supplies.AtlasID.ENTITY_LEVEL), level, player);
		layerLighting = new LayerLighting(atlasParticles, level);
		layerBackground = new LayerBackground();
		layerTail     = new LayerTail(player);
		layerRed      = new LayerRed(atlasMenu);
		// Only runner and endless modes flood, so layerWater stays null otherwise; dispose() and
		// render() check the mode or null before using it.
		if(State.gameState == State.TypeState.RUNNER || State.gameState == State.TypeState.ENDLESS)
			layerWater = new LayerWater();
		
		uiGame = new UIGame(this, atlasMenu);
		uiPause = new UIPause(atlasMenu);
		uiLevelComplete = new UILevelComplete(atlasMenu);
		uiLevelFail = new UILevelFail(atlasMenu, addAtlas("gfx/death.tex"));
		uiLevelFailEndless = new UILevelFailEndless(atlasMenu, addAtlas("gfx/death.tex"));
		uiDpad  = new UIDpad(atlasMenu);
		// Full-screen fade used for screen changes; goTo() darkens it and transitionListener
		// watches it to call go().
		overlay = new UIOverlay(atlasMenu.findRegion("overlay"));
		overlay.setMaximum(1f);
		overlay.turnOn();
		overlay.turnLight();
		
		// Closing help goes through hideHelp(), which resumes play only from the PAUSE state.
		help    = new UIHelpManager(uiPause.overlay, new UIOnClickListener() {
			@Override
			public void onClick() {
				hideHelp();
			}
		});
		help.init(this);
		achiev  = new UIGameAchievement();
		// Darkened behind the level-complete and level-fail panels; starts off.
		pauseOverlay = new UIOverlay(atlasMenu.findRegion("overlay"));
		pauseOverlay.turnOff();
		
		// Must run after every panel above exists, since it wires their buttons; it also creates
		// transitionListener, which render() calls each frame.
		setUpListeners();
		
		updateScore();
		
		Supplies.camera.zoom = Viewport.scale;
		Supplies.camera.update();
		
		// fDT is static, so it is cleared here so that time from an earlier session is not
		// counted.
		fDT = 0f;
	}
	
	/**
	 * Cuts the two characters after the "FPS: " prefix and appends the current rate, then prints
	 * native and Java heap sizes converted from bytes to megabytes.
	 */
	private void debugRender() {
		sbFPS.delete(5, 7);
		sbFPS.append(Gdx.graphics.getFramesPerSecond());
		
		TTFont.draw(Supplies.fontNormal, Supplies.sb, 5f, Screen.modulatedHeight - 35f, sbFPS);
		
		String memoryString = Gdx.app.getNativeHeap() / (1024 * 1024F) + " / "	+ Gdx.app.getJavaHeap() / (1024 * 1024F);
		
		TTFont.draw(Supplies.fontNormal, Supplies.sb, 200f, Screen.modulatedHeight - 35f, memoryString);
	}
	
	@Override
	public void dispose() {
		super.dispose();
		
		layerBlocks.dispose();
		layerEntities.dispose();
		layerLighting.dispose();
		layerBackground.dispose();
		layerTail.dispose();
		layerRed.dispose();
		
		GameParticles.dispose();
		// layerWater exists only in runner and endless modes, hence the null check.
		if(layerWater != null)
			layerWater.dispose();
	}
	
	/**
	 * One fixed logic step: input, cell triggers at the current position, enemies, then player and
	 * tail updates and the combo countdown.
	 */
	private void gameLogic() {
		LevelCell cellRef;
		boolean justMoved = false;
		switch(GameInput.lastKey) {
		case GameInput.UP:
			player.move(Player.UP);
			justMoved = true;
			break;
		case GameInput.DOWN:
			player.move(Player.DOWN);
			justMoved = true;
			break;
		case GameInput.LEFT:
			player.move(Player.LEFT);
			justMoved = true;
			break;
		case GameInput.RIGHT:
			player.move(Player.RIGHT);
			justMoved = true;
			break;
		}
		// Cleared so the key produces one move call and is not replayed by later steps in the same
		// frame.
		GameInput.lastKey = -1;
		
		if(player.move) {
			// Cells are 32 units wide; dX/dY is the offset inside the cell, cX/cY the cell index
			int dX = player.x % 32,
					cX = player.x / 32,
					dY = player.y % 32,
					cY = player.y / 32;
			// Item triggers fire 8 units short of the cell centre along the travel direction: with
			// signX = 1 and signY = 0 this needs dX == 8 and dY == 16; with signX = -1 it needs dX
			// == 24.
			if(dX == 16 - player.signX * 8 &&
					dY == 16 - player.signY * 8) {
				cellRef = level.cell[cX][cY];
				switch(cellRef.item) {
				case Level.BLOCK_ENTRANCE: // exit
					// The exit needs every gem collected, except on runner levels. An open combo
					// is settled first: comboTime = 1 makes updateCombo() count down to 0 and add
					// its points before win() records the score.
					if(level.gems.size == 0 || State.gameState == State.TypeState.RUNNER) {
						if(comboCount > 0) {
							comboTime = 1;
							updateCombo();
						}
						win();
					}
					
					break;
				case Level.BLOCK_TOOL:
					// Effects and counters apply only when the tool differs from the one held, but
					// the assignment below runs every time.
					if(Player.tool != cellRef.prop) {
						GameParticles.burstTool(cX * 32 + 16, cY * 32 + 16, cellRef.prop);
						SoundSystem.play(SoundSystem.SoundID.TOOL);
						AchievementSystem.totalTools += 1;
						
						player.countDestination(false);
					}
					
					Player.tool = cellRef.prop;
					break;
				case Level.BLOCK_STAR:
					GameParticles.burstStar(cX * 32 + 16, cY * 32 + 16);
					level.removeStar(cX, cY);
					SoundSystem.play(SoundSystem.SoundID.STAR);
					break;
				case Level.BLOCK_KEY:
					player.keys++;
					uiGame.keyText.setText(String.valueOf(player.keys));
					
					player.countDestination(false);
					
					GameParticles.burstKey(cX * 32 + 16, cY * 32 + 16);
					level.removeKey(cX, cY);
					AchievementSystem.totalKeys += 1;
					SoundSystem.play(SoundSystem.SoundID.KEY);
					break;
				case Level.BLOCK_GOLD:
					GameParticles.burstGold(cX * 32 + 16, cY * 32 + 16);
					
					player.countDestination(false);
					
					SoundSystem.play(SoundSystem.SoundID.GOLD);
					
					level.removeGold(cX, cY);
					addCombo(false, 5);
					break;
				case Level.BLOCK_GEM:
					GameParticles.burstGem(cX * 32 + 16, cY * 32 + 16, cellRef.prop);
					
					player.countDestination(false);
					
					SoundSystem.play(SoundSystem.SoundID.GEM);
					level.removeGem(cX, cY);
					addCombo(true, 1);
					break;
				case Level.BLOCK_SWITCH: // button
					// The toggle is applied to the whole group sharing cellRef.prop; the loop
					// below only adds smoke.
					level.switchButton(cellRef.prop, cX, cY);
					
					Viewport.shake((byte) 10);
					
					SoundSystem.play(SoundSystem.SoundID.CHANGEBLOCK);
					
					player.countDestination(false);
					
					// Saved because the loop reuses cellRef for every visible cell.
					byte prop = cellRef.prop;
					
					// Smoke over every visible switchable cell tied to this button
					for(int i=Viewport.startY; i<=Viewport.endY; i++) {
						for(int j=Viewport.startX; j<=Viewport.endX; j++) {
							cellRef = level.cell[j][i];
							if(cellRef.prop == prop) {
								switch(cellRef.item) {
								case Level.BLOCK_WALL:
								case Level.BLOCK_T_RU:
								case Level.BLOCK_T_LU:
								case Level.BLOCK_T_LD:
								case Level.BLOCK_T_RD:
								case Level.BLOCK_LADDER:
									GameParticles.burstSmoke(j * 32 + 16, i * 32 + 16);
									break;
								}
							}
						}
					}
					break;
				case Level.BLOCK_PORTAL:
					PointInt oppositePortal = level.getOppositePortal(cX, cY);
					// Places the player at the centre of the paired portal cell, e.g. portal cell
					// (3, 5) gives (112, 176).
					player.x = oppositePortal.x * 32 + 16;
					player.y = oppositePortal.y * 32 + 16;
					
					AchievementSystem.totalPortals += 1;
					
					player.countDestination(false);
					
					SoundSystem.play(SoundSystem.SoundID.PORTAL);
					break;
				// The player loses a life (unless invulnerable), takes a step and is turned to
				// face the opposite way.
				case Level.BLOCK_SPIKES: // active spikes
					hitPlayer(DamageType.SPIKES);
					player.step();
					
					switch(player.dir) {
					case Player.UP:
						player.changeDirection(Player.DOWN);
						break;
					case Player.DOWN:
						player.changeDirection(Player.UP);
						break;
					case Player.LEFT:
						player.changeDirection(Player.RIGHT);
						break;
					case Player.RIGHT:
						player.changeDirection(Player.LEFT);
						break;
					}
				}
			}
			// At the exact cell centre, checks the next cell in the travel direction. Without
			// fresh input this step, mediumTest() must pass, so on a portal or on a ladder that
			// fails its test only a new key press triggers the check.
			if(dX == 16 &&
					dY == 16 &&
					(justMoved || mediumTest(level.cell[cX][cY], cX, cY))) {
				int xx = cX + player.signX, yy = cY + player.signY;
				cellRef = level.cell[xx][yy];
				switch(cellRef.item) {
				// The barrier is removed only when the held tool matches its prop; prop values 1
				// to 4 choose the breaking sound.
				case Level.BLOCK_TOOL_BREAKABLE: // breakable barrier
					if(Player.tool == cellRef.prop) {
						GameParticles.burstBreakable(xx * 32 + 16, yy * 32 + 16, cellRef.prop);
						cellRef.item = Level.BLOCK_NONE;
						layerBlocks.removeSpecial(xx, yy);
						AchievementSystem.totalBarriers += 1;
						
						switch(cellRef.prop) {
						case 1:
							SoundSystem.play(SoundSystem.SoundID.ICE);
							break;
						case 2:
							SoundSystem.play(SoundSystem.SoundID.DIRT);
							break;
						case 3:
							SoundSystem.play(SoundSystem.SoundID.WOOD);
							break;
						case 4:
							SoundSystem.play(SoundSystem.SoundID.ROCK);
							break;
						}
						
						addCombo(false, 1);
					}
					
					break;
				case Level.BLOCK_DOOR: // golden door
					// Each door uses up one key; with no keys the door stays and nothing happens.
					if(player.keys > 0) {
						GameParticles.burstDoor(xx * 32 + 16, yy * 32 + 16);
						cellRef.item = Level.BLOCK_NONE;
						layerBlocks.removeSpecial(xx, yy);
						player.keys--;
						uiGame.keyText.setText(String.valueOf(player.keys));
						
						player.countDestination(false);
						
						
						SoundSystem.play(SoundSystem.SoundID.GOLDEN_DOOR);
						addCombo(false, 1);
					}
					break;
				}
			}
		}
		
		// Enemies are given the level bounds and moved before the contact test, once per step.
		for(EntityEnemy e : level.enemies) {
			e.setBounds(level);
			e.update();
			
			if(e.hitTest(player)) {
				if(Player.tool == Level.PROP_SWORD) {
					// Holding the sword kills on contact. The break right after removeValue stops
					// iterating the changed array, so the remaining enemies are not updated in
					// this step.
					level.enemies.removeValue(e, true);
					SoundSystem.play(SoundSystem.SoundID.ENEMY);
					GameParticles.burstEnemy(e.x, e.y);
					
					AchievementSystem.totalEnemies += 1;
					
					addCombo(false, 1);
					
					break;
				} else {
					// Without the sword, contact costs a life through hitPlayer(), which ignores
					// hits while invulnerable.
					hitPlayer(e.getDamageType());
				}
			}
		}
		
		player.update();
		
		layerTail.update();
		
		// Called every step, so an open combo's timer runs down by one per step.
		updateCombo();
	}
	
	public void gamePause() {
		state = GameState.PAUSE;
		MusicSystem.pauseCurrent();
		uiPause.startPause();
	}
	
	public void gameRestart() {
		Ads.balance(0.5f);
		FlurryEvents.levelRestarted();
		goTo(Destination.RESTART);
	}
	
	public void gameResume() {
		state = GameState.GAME;
		MusicSystem.resumeCurrent();
		uiPause.stopPause(true);
	}
	
	/**
	 * postRunnable runs the body on the render thread at the next frame, so clicks and purchase
	 * callbacks change State from the same thread.
	 */
	public void gameSkip(final boolean viaPurchase) {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				if(destination == null) { // Ignore if a transition is already under way.
					if(viaPurchase)
						Ads.enabled = false; // A purchase turns ads off.
					
					FlurryEvents.levelSkipped();
					
					if(viaPurchase) State.skips += 4; // Every purchase gives a set of 4 skips.
					else State.skips--; // Using one skip decreases skip count by 1.
					State.sets[State.set].levels[State.level + 1].stars = -1; // Open next level after skipped level.
					State.save(); // Preferences save.
					goTo(Destination.NEXT); // Load next level.
				}
			}
		});
	}
	
	/**
	 * Game assets are disposed before the next activity starts. NEXT advances State first, so the
	 * new Game's create() reads the new level; RESTART starts Game with the level unchanged.
	 */
	private void go() {
		Supplies.disposeGame();
		
		switch(destination) {
		case MENU:
			// Endless sessions go back to set selection aimed at the endless entry; other modes go
			// to level selection marked as coming from the game.
			if (State.gameState == State.TypeState.ENDLESS) {
				SetSelect.targetSet = SetSelect.TARGET_ENDLESS;
				getActivity().startNewActivity(NinjaMiner.GameActivity.SET_SELECT);
			} else {
				LevelSelect.fromGame = true;
				getActivity().startNewActivity(NinjaMiner.GameActivity.LEVEL_SELECT);
			}
			break;
		case NEXT:
			State.advanceLevel();
			
			getActivity().startNewActivity(NinjaMiner.GameActivity.GAME);
			break;
		case RESTART:
			getActivity().startNewActivity(NinjaMiner.GameActivity.GAME);
			break;
		case FINALE:
			getActivity().startNewActivity(NinjaMiner.GameActivity.WIN_SCREEN);
			break;
		}
	}
	
	/**
	 * Only the first request counts; later ones during the fade are ignored, so a second tap
	 * cannot change the destination.
	 */
	private void goTo(Destination target) {
		if(destination == null) {
			destination = target;
			overlay.turnDark();
		}
	}
	
	/**
	 * Help is shown only from PAUSE (the pause menu or showHelpStart()), so it resumes play only
	 * in that state.
	 */
	protected void hideHelp() {
		if(state == GameState.PAUSE) {
			help.hideHelp();
			
			gameResume();
		}
	}
	
	/**
	 * A hit counts only when invulnerability is 0. It then sets 75 steps of invulnerability, about
	 * 1.25 s at 60 steps per second, so water or enemies touching on each step cost at most one
	 * life per window.
	 */
	private void hitPlayer(DamageType type) {
		if(player.invulnerability == 0) {
			SoundSystem.play(SoundSystem.SoundID.HURT);
			
			player.invulnerability = 75;
			player.lives--;
			layerRed.gotHit();
			uiGame.hearts.setHearts(player.lives);
			
			// For the TIME quest, the whole seconds played at the moment of the hit are stored.
			if(scoreQuest != null && scoreQuest.type == EndlessQuest.TIME)
				scoreQuest.storedValue = (int) fDT;
			
			// Lives fall by one per accepted hit, so the session is lost when they reach exactly
			// 0.
			if(player.lives == 0)
				lose(type);
		}
	}
	
	private void lose(DamageType type) {
		SoundSystem.play(SoundSystem.SoundID.LOST);
		
		state = GameState.LEVEL_FAIL;
		
		
		// Endless mode settles an open combo the same way win() does, so its points count toward
		// the final score and record.
		if (State.gameState == State.TypeState.ENDLESS) {
			comboTime = 1;
			updateCombo();	
		} else {
			FlurryEvents.levelDeath();
		}
		
		pauseOverlay.turnDark();
		
		if(State.gameState != State.TypeState.ENDLESS)
			uiLevelFail.show(type);
		else {
			// The record is replaced only by a strictly higher score; a tie does not count.
			uiLevelFailEndless.hasRecord = score > State.endlessRecord;
			if(uiLevelFailEndless.hasRecord)
				State.endlessRecord = score;
			
			Supplies.platform.sl.sendGameCenterEndless(State.endlessRecord);
			uiLevelFailEndless.setScore(score);
			uiLevelFailEndless.show(type);
		}
		
		State.save();
		AchievementSystem.save();
	}
	
	/**
	 * Returns false on a portal, and on a ladder whose prop is 0 or whose button is active, and
	 * true on any other cell, so the automatic forward check in gameLogic() is skipped on those
	 * cells.
	 */
	private boolean mediumTest(LevelCell c, int cX, int cY) {
		boolean result = true;
		
		switch(c.item) {
		case Level.BLOCK_LADDER:
			if(c.prop == 0 || level.isButtonActive(c.prop, cX, cY))
				result = false;
			break;
		case Level.BLOCK_PORTAL:
			result = false;
			break;
		}
		
		return result;
	}
	
	/**
	 * GAME pauses, HELP closes help, PAUSE leaves for the menu; LEVEL_COMPLETE and LEVEL_FAIL
	 * ignore the back key.
	 */
	@Override
	public void onBackKey() {
		switch(state) {
		case GAME:
			gamePause();
			break;
		case HELP:
			hideHelp();
			break;
		case PAUSE:
			goTo(Destination.MENU);
			break;
		}
	}
	
	/**
	 * Each pickup adds to the combo and resets its timer to the full 120 steps. Once no gems are
	 * left, normal levels open the exit and update the exit UI; this runs on every later call too,
	 * and the combo counter text is no longer updated.
	 */
	private void addCombo(boolean gem, int count) {
		if(gem)
			AchievementSystem.totalGems += count;
		
		comboCount += count;
		comboTime = COMBO_DURATION;
		
		if(level.gems.size == 0) {
			if(State.gameState == State.TypeState.NORMAL) {
				layerBlocks.openEntrance();
				SoundSystem.play(SoundSystem.SoundID.ENTRANCE);
				uiGame.exitOpened();
			}
		} else {
			uiGame.comboText.updateCombo(comboCount);
		}
	}
	
	/**
	 * Play pauses only when the app is left mid-game; if a menu panel is already showing, the
	 * state is kept.
	 */
	@Override
	public void pause() {
		super.pause();
		layerLighting.pause();
		
		if(state == GameState.GAME)
			gamePause();
	}
	
	public void printAll() {
	}
	
	private void drawShadowMap() {
	}
	
	@Override
	public void render() {	
		// Two world-space batch passes (background, then shadows and blocks) come first, then the
		// water layer, then one UI pass. The UI pass also handles input and the logic steps for
		// the current state.
		Supplies.sb.totalRenderCalls = 0;
		
		if (State.gameState == State.TypeState.ENDLESS)
			level.updateEndless(layerBlocks, layerTail, player);
		// Runner and endless centre the camera on the level, since width * 16 is half of width *
		// 32. With width 10 and a screen width of 480, 480 / 10 / 32 = 1.5 and the scale is 1.2 /
		// 1.5 = 0.8.
		if(State.gameState == State.TypeState.RUNNER || State.gameState == State.TypeState.ENDLESS) {
			Viewport.x = Level.width * 16f;
			Viewport.scale = 1.2f / (Screen.modulatedWidth / Level.width / 32f);			
			
			Viewport.dX = player.x - Viewport.x;
			Viewport.dY = player.y - Viewport.y;
		} else {
			Viewport.scale = 0.7f;
		}
		
		Viewport.setBounds();
		Viewport.update();
		Supplies.camera.position.set(Viewport.x, Viewport.y, 0f);
		Supplies.camera.zoom = Viewport.scale;
		Supplies.camera.update();
		// matrixNormal keeps the world projection so it can be restored after the shadow pass
		// switches to UI coordinates.
		Supplies.copyMatrix(Supplies.camera.combined, Supplies.matrixNormal);
		Supplies.sb.setProjectionMatrix(Supplies.matrixNormal);
		
		Supplies.sb.begin();
		
		layerBackground.render();
		layerBlocks.renderBackground();
		
		// Flushed so the background reaches the screen before the framebuffer is bound.
		Supplies.sb.flush();
		
		// Render shadows into a framebuffer, then draw it over the screen with the shadow shader
		SpriteBatch sb = Supplies.sb;
		FrameBuffer fb = Supplies.framebufferShadow;
		fb.begin();
		
		// Cleared to transparent, so only the shadow sprites drawn next end up in the texture.
		Gdx.gl.glClearColor(0f, 0f, 0f, 0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		layerBlocks.renderShadow();
		layerEntities.render(true);
		
		// Flushed while the framebuffer is still bound, or the shadow sprites would be drawn to
		// the screen instead.
		sb.flush();
		fb.end();
		
		sb.setShader(Supplies.shaderShadow);
		sb.setProjectionMatrix(Supplies.cameraUI.combined);
		// Draws the shadow texture in screen space with the shadow shader, extended 20 units past
		// each screen edge.
		sb.draw(fb.getColorBufferTexture(), Screen.x1 - 20f, Screen.y1 - 20f, Screen.modulatedWidth + 40f, Screen.modulatedHeight + 40f);
		
		// Restores the default shader and world projection for the blocks, tail and entities.
		Supplies.sb.setShader(Supplies.shader);
		Supplies.sb.setProjectionMatrix(Supplies.matrixNormal);
		
		layerBlocks.renderBlocks();
		
		layerTail.render();
		layerEntities.render(false);
		
		Supplies.sb.end();
		
		if(State.gameState == State.TypeState.RUNNER ||State.gameState == State.TypeState.ENDLESS) {
			layerWater.render();
		}
		
		// The matching end() for this second begin() is after the state switch, so panels, the
		// fade overlay and any logic-step drawing share this pass.
		Supplies.sb.setProjectionMatrix(Supplies.cameraUI.combined);
		Supplies.sb.begin();
		
		layerLighting.render();
		
		layerRed.render();
		uiGame.render(Supplies.sb);
		uiDpad.render(Supplies.sb);
		if(pauseOverlay.isVisible())
			pauseOverlay.render(Supplies.sb);
		achiev.render(Supplies.sb);
		uiPause.render(Supplies.sb);
		help.render(Supplies.sb);
		
		switch(state) {
		case GAME:
			uiDpad.onTouchEvent();
			
			// The first playing frame sets a small non-zero value instead of adding its delta, so
			// 0 keeps meaning "not started".
			if(fDT == 0f)
				fDT = 0.001f;
			else
				fDT += Gdx.graphics.getRawDeltaTime();
			
			dt += Gdx.graphics.getRawDeltaTime();
			
			// For example, dt = 0.04 gives 2 steps and leaves about 0.0067 s. After a 0.1 s stall,
			// 6 steps' worth of time is removed but the cap runs only 4, so the remaining time is
			// dropped instead of caught up.
			iterations = (int) (dt / FRAME_TIME);
			dt -= iterations * FRAME_TIME;
			if(iterations > 4)
				iterations = 4;
			
			for(int i=0; i<iterations; i++) {
				gameLogic();
				
				if(State.gameState == State.TypeState.RUNNER || State.gameState == State.TypeState.ENDLESS) {
					if(State.gameState == State.TypeState.ENDLESS)
						Level.waterMulti = (float) (0.8f + Math.sqrt(fDT) / 80.0);
					else
						Level.waterMulti = Level.waterSetMulti[State.set];
					
					// Speed depends on the gap between water level and player y. Above 500 it is 6
					// × the multiplier. At 450 it is 1.5; at 225 it is 1.5 - 0.55 = 0.95; near 0
					// it reaches 0.4, which matches the rate used once the gap is 0 or less.
					float delta = Level.waterLevel - player.y;
					if(delta > 500f)
						Level.waterSpeed = 6f * Level.waterMulti;
					else if(delta > 0f)
						Level.waterSpeed = (1.5f - (450f - delta) / 450f * 1.1f) * Level.waterMulti;
					else
						Level.waterSpeed = 0.4f * Level.waterMulti;
					Level.waterLevel -= Level.waterSpeed;
					
					// The player is hurt on every step while y is past the water level;
					// invulnerability limits this to one life per 75 steps.
					if(player.y > Level.waterLevel)
						hitPlayer(DamageType.WATER);
				}
			}
			
			// Quest progress is checked once per frame, after all of that frame's steps.
			checkQuest();
			
			layerTail.updateTime();
			
			uiGame.onTouchEvent();
			break;
		case LEVEL_COMPLETE:
			uiLevelComplete.onTouchEvent();
			uiLevelComplete.render(Supplies.sb);
			break;
		case LEVEL_FAIL:
			if(State.gameState != State.TypeState.ENDLESS) {
				uiLevelFail.onTouchEvent();
				uiLevelFail.render(Supplies.sb);
			} else {
				uiLevelFailEndless.onTouchEvent();
				uiLevelFailEndless.render(Supplies.sb);
			}
			break;
		// The pause panel's toggles are copied into State on every paused frame, so a change takes
		// effect without a confirm button.
		case PAUSE:
			uiPause.onTouchEvent();
			
			State.music = uiPause.bMusic.isToggled();
			State.sound = uiPause.bSound.isToggled();
			State.dpad  = uiPause.bDpad .isToggled();
			break;
		}
		
		if(overlay.isVisible())
			overlay.render(Supplies.sb);
		
		Supplies.sb.end();
		
		// Runs each frame in every state; when the fade completes, its doTransition() calls go().
		transitionListener.update();
	}
	
	private void checkQuest() {
		// A completed quest is replaced by a new one through setUp(), which runs before the level
		// counter is raised. It also adds 0.5 to the multiplier, sets a 4-second cooldown and
		// grants a life if below the maximum.
		if(scoreQuest != null && scoreQuest.check(this)) {
			SoundSystem.play(SoundSystem.SoundID.WON);
			EndlessQuest.setUp(scoreQuest, this);
			
			scoreMulti += 0.5f;
			scoreQuest.level++;
			scoreQuest.coolDown = 4f;
			uiGame.quest.setQuest(scoreQuest);
			
			if(player.lives < Player.MAX_LIFES) {
				player.lives++;
				uiGame.hearts.setHearts(player.lives);
				GameParticles.burstHeart(player.x, player.y);
			}
		}
	}
	
	@Override
	public void resume() {
		super.resume();
		layerLighting.resume();
		// Music stays paused after the app returns; gameResume() restarts it when the player
		// continues.
		MusicSystem.pauseCurrent();
	}
	
	private void setUpListeners() {		
		uiGame.bPause.setOnClickListener(new UIOnClickListener() {
			@Override
			public void onClick() {
				gamePause();
			}
		});
		
		uiPause.bContinue.setOnClickListener(new UIOnClickListener() {
			@Override
			public void onClick() {
				gameResume();
			}
		});
		
		// Restart and menu each use one listener shared across the pause, complete and fail
		// panels.
		UIOnClickListener restartListener = new UIOnClickListener() {
			@Override
			public void onClick() {
				gameRestart();
				Ads.showFullScreen(Ads.AdLocation.INTERSTITIAL_AFTER_RESTART);
			}
		};
		
		uiPause.bRestart.setOnClickListener(restartListener);
		uiLevelComplete.bRestart.setOnClickListener(restartListener);
		uiLevelFail.bRestart.setOnClickListener(restartListener);
		uiLevelFailEndless.bRestart.setOnClickListener(restartListener);
		
		uiPause.bHelp.setOnClickListener(new UIOnClickListener() {
			@Override
			public void onClick() {
				showHelp();
			}
		});
		
		UIOnClickListener menuListener = new UIOnClickListener() {
			@Override
			public void onClick() {
				goTo(Destination.MENU);
			}
		};
		
		uiPause.bMenu.setOnClickListener(menuListener);
		uiLevelComplete.bMenu.setOnClickListener(menuListener);
		uiLevelFail.bMenu.setOnClickListener(menuListener);
		uiLevelFailEndless.bMenu.setOnClickListener(menuListener);
		
		uiLevelComplete.bNext.setOnClickListener(new UIOnClickListener() {
			@Override
			public void onClick() {
				goTo(Destination.NEXT);
				
				Ads.showFullScreen(Ads.AdLocation.INTERSTITIAL_AFTER_LEVEL);
			}
		});
		
		// The Next and skip wiring is chosen once here from the state at create() time. An open
		// next level links directly; otherwise Next on the fail and pause panels either buys skips
		// or spends one. uiPause.bNext may be null, so it is checked first.
		if(State.isNextLevelOpened()) {
			if(uiPause.bNext != null) {
				uiPause.bNext.setOnClickListener(new UIOnClickListener() {
					@Override
					public void onClick() {
						goTo(Destination.NEXT);
					}
				});
			}
		} else {
			if(State.skips <= 0) { // Skips unavailable, offer purchase.
				UIOnClickListener listenerSkipBuy = new UIOnClickListener() {
					@Override
					public void onClick() {
						Supplies.platform.onClickPurchase(new PurchaseCallback((byte) 1, true, false, false) {
							@Override
							public void onFailure() {
							}
							
							@Override
							public void onSuccess() {
								gameSkip(true);
							}
						});
					}
				};
				uiLevelFail.bNext.setOnClickListener(listenerSkipBuy);
				if(uiPause.bNext != null)
					uiPause.bNext.setOnClickListener(listenerSkipBuy);
			} else {
				UIOnClickListener listenerSkipUse = new UIOnClickListener() {
					@Override
					public void onClick() {
						gameSkip(false);
					}
				};
				uiLevelFail.bNext.setOnClickListener(listenerSkipUse);
				if(uiPause.bNext != null)
					uiPause.bNext.setOnClickListener(listenerSkipUse);
			}
		}
		
		// The fail panel's plain Next button always goes to the next level, with no skip count or
		// purchase.
		uiLevelFail.bNextNormal.setOnClickListener(new UIOnClickListener() {
			@Override
			public void onClick() {
				goTo(Destination.NEXT);
			}
		});
		
		transitionListener = new TransitionOverlay(overlay) {
			@Override
			public void doTransition() {
				go();
			}
		};
	}
	
	/**
	 * The pause panel is hidden without resuming, so state stays PAUSE and hideHelp() can resume
	 * later.
	 */
	private void showHelp() {
		uiPause.stopPause(false);
		help.show();
	}
	
	/**
	 * Opens a help page at level start, centres the camera on the player and sets PAUSE so closing
	 * help resumes play.
	 */
	public void showHelpStart(int index) {
		help.showHelp(index, true);
		
		state = GameState.PAUSE;
		Viewport.x = player.x;
		Viewport.y = player.y;
	}
	
	/**
	 * The pending value grows with the square of the count: (n + 1) × 25 × n × scoreMulti, so 3
	 * items at multiplier 1 give 4 × 25 × 3 = 300. When comboTime is -1 it is not decremented, and
	 * since comboCount is then 0, it adds nothing.
	 */
	private void updateCombo() {
		if(comboTime >= 0)
			comboTime--;
		
		int scoreAdd = (int) ((comboCount + 1) * 25 * comboCount * scoreMulti);
		
		// When the timer reaches 0, the combo is added and capped at 999,999,999, a summary
		// appears only for combos longer than one item, and the combo is closed.
		if(comboTime == 0) {
			score += scoreAdd;
			if(score > 999999999)
				score = 999999999;
			updateScore();
			
			if(comboCount > 1) {
				uiGame.comboSummary.show(comboCount, scoreAdd);
				SoundSystem.play(SoundSystem.SoundID.COMBO_SHOW);
			}
			
			comboCount = 0;
			comboTime  = -1;
			scoreAdd = 0;
		}
		predictedScore = score + scoreAdd;
	}
	
	private void updateScore() {
		// StringBuilder.delete limits the end index to the current length, so this clears up to 11
		// characters before the formatted score is written.
		uiGame.scoreSeq.delete(0, 11);
		uiGame.scoreSeq.append(Utils.numericString(score));
		uiGame.scoreText.updateText();
	}
	
	private void win() {
		// A stars value of -2 marks a level never completed before, which gets the smaller ad
		// balance.
		boolean firstPlay = State.sets[State.set].levels[State.level].stars == -2;
		
		if(!firstPlay)
			Ads.balance(1f);
		else
			Ads.balance(0.75f);
		
		// Each win lowers the rate counter by one; the prompt shows when it reaches 0 and the
		// counter is set back to its initial value.
		State.rateMeCounter -= 1.0f;
		
		if(Platform.askRate && !State.rateMe && State.rateMeCounter <= 0.0f) {
			Supplies.platform.showRate();
			
			State.rateMeCounter = State.INITIAL_RATEME;
		}
		
		SoundSystem.play(SoundSystem.SoundID.WON);
		
		uiGame.hideExitOpened();
		state = GameState.LEVEL_COMPLETE;
		
		pauseOverlay.turnDark();
		
		// Stars earned are 3 minus the stars left in the level, e.g. one left uncollected gives 2.
		uiLevelComplete.show(uiGame.scoreSeq, 3 - level.stars.size);
		// Compared before State.levelComplete() stores the new result, so it checks against the
		// previous best.
		uiLevelComplete.hasRecord = score > State.getCurrentLevel().score;
		
		State.levelComplete(score, 3 - level.stars.size);
		
		AchievementSystem.checkOnLevelComplete(this);
		Supplies.platform.sl.onLevelFinished();
		
		// The finale screen is reached once, on the first win that brings the completed count to
		// the total.
		if(!State.wonScreenSeen && State.levelsComplete == State.TOTAL_LEVELS) {
			State.wonScreenSeen = true;
			goTo(Destination.FINALE);
		}
		
		State.save();
		AchievementSystem.save();
	}
}
