/*
 * Drives a grid-based player that slides in a straight line from one 32-pixel cell centre to a
 * stopping cell, then reacts to what it hit. move(dir) sets an 8-pixel step, and countDestination
 * scans cells through setDestination, which records destX, destY and destinationType. update is
 * called each frame: it steps toward that destination and starts a landing squash one step early.
 * On arrival it ends the jump, turns at a corner cell through changeDirection, or halts. render
 * draws the back light, the rotated sprite and the held tool from the animation, scale and
 * direction state these calls leave behind.
 */
package com.garralio.ninjaminer.game;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.garralio.ninjaminer.activity.Game;
import com.garralio.ninjaminer.game.achievement.AchievementSystem;
import com.garralio.ninjaminer.game.save.State;
import com.garralio.ninjaminer.gfx.LayerLighting;
import com.garralio.ninjaminer.utils.Utils;

public class Player extends Entity {

	/**
	 * Looping animation that caches the first frame's size, scaled by Level.SCALE, with its origin
	 * at the horizontal centre and at the frame's full height; render rotates the sprite about
	 * that origin.
	 */
	private class PlayerAnimation extends Animation<TextureRegion> {

		public float rWidth, rHeight, rOriginX, rOriginY;

		public PlayerAnimation(float frameDuration, Array<? extends TextureRegion> keyFrames) {
			super(frameDuration, keyFrames);
			setPlayMode(PlayMode.LOOP);

			TextureRegion reg = keyFrames.get(0);
			rWidth = reg.getRegionWidth() * Level.SCALE;
			rHeight = reg.getRegionHeight() * Level.SCALE;
			rOriginX = rWidth / 2f;
			rOriginY = rHeight;
		}
	}

	public final static byte MAX_LIFES = 3;

	/**
	 * Direction codes; they set the step sign in move and changeDirection, the turn chosen at
	 * corner cells, and the sprite rotation in render.
	 */
	public final static byte UP = 0;
	public final static byte DOWN = 1;
	public final static byte LEFT = 2;
	public final static byte RIGHT = 3;

	/**
	 * Destination kinds: setDestination records one of them, and update acts on it once x and y
	 * equal destX and destY.
	 */
	public final static byte TYPE_WALL = 0;
	public final static byte TYPE_T_UP = 1;
	public final static byte TYPE_T_DOWN = 2;
	public final static byte TYPE_T_LEFT = 3;
	public final static byte TYPE_T_RIGHT = 4;
	public final static byte TYPE_LADDER = 5;
	public final static byte TYPE_DOOR = 6;
	public final static byte TYPE_FINISH = 7;
	public final static byte TYPE_LOST = 8;
	public final static byte TYPE_PORTAL = 9;

	/**
	 * move stays true for the whole jump, and move(dir) ignores input until it is false again;
	 * addedJumps is false from move(dir) until the first intermediate step.
	 */
	public boolean move, addedJumps = true;
	/**
	 * setDestination treats a door as a wall only while keys is zero or less; with a key the scan
	 * passes through the door cell.
	 */
	public byte dir, destinationType, keys = 0;
	/**
	 * moveX and moveY are pixels per step (8, or 16 after the ladder boost); signX and signY are
	 * each -1, 0 or 1.
	 */
	public int moveX, moveY, signX, signY;

	/**
	 * Decremented once per update; render skips the sprite whenever invulnerability % 10 is 5 to
	 * 9, so the player blinks five frames on and five off.
	 */
	public short invulnerability = 0;
	public byte lives = MAX_LIFES;

	/**
	 * Static, so every Player shares it; 0 means no tool, 1 to 5 pick tools[tool - 1], and
	 * setDestination compares it with the prop of breakable cells.
	 */
	public static byte tool = 0;
	private TextureRegion[] tools;

	private PlayerAnimation stand, ladder, jump;
	private PlayerAnimation currentAnimation;
	private int animIndex = 0;
	/**
	 * While non-null, render advances scaleFrame by 0.5 per call, so each landingScale entry lasts
	 * two frames: the 7 entries give a 14-frame vertical squash.
	 */
	private float[] currentScale = null;
	private float scaleFrame = 0;
	private final static float[] landingScale = {1f, 0.92f, 0.85f, 0.82f, 0.85f, 0.92f, 1f};

	private float rWidth, rHeight, rOriginX, rOriginY, rX, rY, rScaleX, rScaleY, rRotation;

	private Level level;

	public Player(TextureAtlas atlas, Level level) {
		// Starts on the entrance cell centre, e.g. entranceX = 2 gives x = 2 * 32 + 16 = 80.
		super(level.entranceX * 32 + 16, level.entranceY * 32 + 16);

		tools = new TextureRegion[5];

		rScaleX = 1f;
		rScaleY = 1f;

		this.level = level;
		move = false;
		dir = DOWN;
		tool = 0;
		width = 30;
		height = 30;

		stand = new PlayerAnimation(0.066666667f, atlas.findRegions("stand"));
		ladder = new PlayerAnimation(0.066666667f, atlas.findRegions("ladder"));
		jump = new PlayerAnimation(0.066666667f, atlas.findRegions("jump"));

		tools[0] = atlas.findRegion("torchHeld");
		tools[1] = atlas.findRegion("shovelHeld");
		tools[2] = atlas.findRegion("axeHeld");
		tools[3] = atlas.findRegion("pickHeld");
		tools[4] = atlas.findRegion("swordHeld");

		TextureRegion reg = stand.getKeyFrame(0);
		rWidth = reg.getRegionWidth() * Level.SCALE;
		rHeight = reg.getRegionHeight() * Level.SCALE;
		rOriginX = rWidth / 2f;
		rOriginY = rHeight;

		currentAnimation = stand;
		animIndex = 0;
	}

	/**
	 * Ids: 0 stand, 1 jump, 2 stand with the landing squash, 3 ladder, 4 ladder with the squash;
	 * any other id, such as the 5 used on finishing, only records animIndex.
	 */
	private void setAnimation(int id) {
		animIndex = id;
		switch (id) {
			case 0:
				currentAnimation = stand;
				break;
			case 1:
				currentAnimation = jump;
				break;
			case 2:
				currentScale = landingScale;
				scaleFrame = 0;
				currentAnimation = stand;
				break;
			case 3:
				currentAnimation = ladder;
				break;
			case 4:
				currentAnimation = ladder;
				currentScale = landingScale;
				scaleFrame = 0;
				break;
		}
	}

	/**
	 * Cell where the last scan started; alterY keeps the Y value in step with the player.
	 */
	private int countDestinationXX, countDestinationYY;

	/**
	 * Centres the viewport on the player each update; the dX and dY offsets are cleared only in
	 * the NORMAL game state.
	 */
	private void moveViewport() {
		Viewport.x = x;
		Viewport.y = y;
		if (State.gameState == State.TypeState.NORMAL) {
			Viewport.dX = 0;
			Viewport.dY = 0;
		}
	}

	public void step() {
		x += moveX;
		y += moveY;
	}

	/**
	 * Ends the jump at a wall. On an enabled ladder cell the player faces DOWN and a jump
	 * animation becomes ladder; elsewhere it returns to stand, unless the landing squash is
	 * running, in which case the squash keeps going and LAND plays.
	 */
	private void collideWall() {
		move = false;

		int cX = x / 32, cY = y / 32;
		switch (level.cell[x / 32][y / 32].item) {
			case Level.BLOCK_LADDER:
				if (level.cell[cX][cY].prop == 0 || level.isButtonActive(level.cell[cX][cY].prop, cX, cY)) {
					dir = DOWN;
					if (animIndex == 1) setAnimation(3);
				}
				break;
			default:
				if (animIndex != 2)
					setAnimation(0);
				else SoundSystem.play(SoundSystem.SoundID.LAND);
		}
	}

	/**
	 * Reached a ladder: the player faces DOWN whatever the travel direction, optionally with the
	 * ladder squash.
	 */
	private void collideLadder(boolean specialAnim) {
		dir = DOWN;
		if (specialAnim) setAnimation(4);
		move = false;
	}

	/**
	 * Turns mid-jump at a corner cell; it does not check move, resets the speed to 8, and rescans
	 * without the ladder boost.
	 */
	public void changeDirection(byte direction) {
		dir = direction;
		switch (direction) {
			case UP:
				moveX = 0;
				moveY = -8;
				break;
			case DOWN:
				moveX = 0;
				moveY = 8;
				break;
			case LEFT:
				moveX = -8;
				moveY = 0;
				break;
			case RIGHT:
				moveX = 8;
				moveY = 0;
				break;
		}
		signX = Utils.sign(moveX);
		signY = Utils.sign(moveY);
		countDestination(false);
	}

	/**
	 * Moves the destination and the scan cell by the same amount, so a jump in progress still ends
	 * at the same relative place; v / 32 truncates, e.g. v = 48 adds 1 row.
	 */
	public void alterY(int v) {
		super.alterY(v);
		int c = v / 32;
		countDestinationYY += c;
		destY += v;
	}

	private int destX, destY;

	/**
	 * Scans outward from the neighbouring cell, one cell at a time along signX or signY, until
	 * setDestination reports a stop. The loop has no bound of its own; a stop is guaranteed
	 * because leaving the grid throws and is caught as TYPE_LOST.
	 */
	public void countDestination(boolean countDX) {
		countDestinationYY = y / 32;
		countDestinationXX = x / 32;
		if (countDX) {
			// Jumping straight from an adjacent ladder doubles the speed
			if (level.cell[x / 32 + signX][y / 32 + signY].item == Level.BLOCK_LADDER &&
					(level.cell[x / 32 + signX][y / 32 + signY].prop == 0 ||
							level.isButtonActive(level.cell[x / 32 + signX][y / 32 + signY].prop, countDestinationXX, countDestinationYY))) {
				// A step of 16 still divides the 32-pixel distance between cell centres, so the
				// exact arrival checks in update keep working.
				moveX *= 2;
				moveY *= 2;
			}
		}
		if (animIndex != 1) setAnimation(1);
		boolean gotcha = false;
		// A horizontal sign means scanning columns on the current row; otherwise rows in the
		// current column.
		if (Math.abs(signX) == 1) {
			for (int i = countDestinationXX + signX; !gotcha; i += signX) {
				gotcha = setDestination(i, countDestinationYY);
			}
		} else {
			for (int i = countDestinationYY + signY; !gotcha; i += signY) {
				gotcha = setDestination(countDestinationXX, i);
			}
		}
	}

	/**
	 * Returns true when cell (cX, cY) ends the scan. Button-linked walls block only while their
	 * button is inactive, and other linked cells only act while it is active. Corner cells block
	 * from two sides and redirect from the other two, e.g. moving DOWN onto BLOCK_T_RU turns
	 * RIGHT, and moving LEFT onto it turns UP. Breakable cells block unless their prop equals
	 * tool. Cells not handled here are passed through.
	 */
	private boolean setDestination(int cX, int cY) {
		boolean result = false;
		try {
			switch (level.cell[cX][cY].item) {
				case Level.BLOCK_WALL:
					if (level.cell[cX][cY].prop == 0 || !level.isButtonActive(level.cell[cX][cY].prop, cX, cY)) {
						setDestinationPre(TYPE_WALL, cX, cY);
						result = true;
					}
					break;
				case Level.BLOCK_ENTRANCE:
					// The entrance becomes the finish only once every gem is collected and the
					// level is not already finished.
					if (level.gems.size == 0 && !level.finished) {
						setDestinationCustom(TYPE_FINISH, cX, cY);
						result = true;
					}
					break;
				case Level.BLOCK_T_RU:
					if (level.cell[cX][cY].prop == 0 || level.isButtonActive(level.cell[cX][cY].prop, cX, cY)) {
						switch (dir) {
							case UP:
							case RIGHT:
								setDestinationPre(TYPE_WALL, cX, cY);
								result = true;
								break;
							case DOWN:
								setDestinationCustom(TYPE_T_RIGHT, cX, cY);
								result = true;
								break;
							case LEFT:
								setDestinationCustom(TYPE_T_UP, cX, cY);
								result = true;
								break;
						}
					}
					break;
				case Level.BLOCK_T_LU:
					if (level.cell[cX][cY].prop == 0 || level.isButtonActive(level.cell[cX][cY].prop, cX, cY)) {
						switch (dir) {
							case UP:
							case LEFT:
								setDestinationPre(TYPE_WALL, cX, cY);
								result = true;
								break;
							case DOWN:
								setDestinationCustom(TYPE_T_LEFT, cX, cY);
								result = true;
								break;
							case RIGHT:
								setDestinationCustom(TYPE_T_UP, cX, cY);
								result = true;
								break;
						}
					}
					break;
				case Level.BLOCK_T_LD:
					if (level.cell[cX][cY].prop == 0 || level.isButtonActive(level.cell[cX][cY].prop, cX, cY)) {
						switch (dir) {
							case UP:
								setDestinationCustom(TYPE_T_LEFT, cX, cY);
								result = true;
								break;
							case DOWN:
							case LEFT:
								setDestinationPre(TYPE_WALL, cX, cY);
								result = true;
								break;
							case RIGHT:
								setDestinationCustom(TYPE_T_DOWN, cX, cY);
								result = true;
								break;
						}
					}
					break;
				case Level.BLOCK_T_RD:
					if (level.cell[cX][cY].prop == 0 || level.isButtonActive(level.cell[cX][cY].prop, cX, cY)) {
						switch (dir) {
							case UP:
								setDestinationCustom(TYPE_T_RIGHT, cX, cY);
								result = true;
								break;
							case DOWN:
							case RIGHT:
								setDestinationPre(TYPE_WALL, cX, cY);
								result = true;
								break;
							case LEFT:
								setDestinationCustom(TYPE_T_DOWN, cX, cY);
								result = true;
								break;
						}
					}
					break;
				case Level.BLOCK_LADDER:
					if (level.cell[cX][cY].prop == 0 || level.isButtonActive(level.cell[cX][cY].prop, cX, cY)) {
						setDestinationCustom(TYPE_LADDER, cX, cY);
						result = true;
					}
					break;
				case Level.BLOCK_DOOR:
					if (keys <= 0) {
						setDestinationPre(TYPE_WALL, cX, cY);
						result = true;
					}
					break;
				case Level.BLOCK_PORTAL:
					setDestinationCustom(TYPE_PORTAL, cX, cY);
					result = true;
					break;
				case Level.BLOCK_TOOL_BREAKABLE:
					if (level.cell[cX][cY].prop != tool) {
						setDestinationPre(TYPE_WALL, cX, cY);
						result = true;
					}
					break;
			}
		} catch (ArrayIndexOutOfBoundsException e) { // Left the level grid
			// The first out-of-range index is followed by a target one more cell past the edge,
			// e.g. moving right past column width w targets (w + 1) * 32 + 16.
			setDestinationCustom(TYPE_LOST, signX + cX, signY + cY);
			result = true;
		}
		return result;
	}

	/**
	 * Stops on the cell before the blocking tile by backing off one step against the travel
	 * direction. Example: moving right (signX = 1) into a wall at column 5 gives destX = 4 * 32 + 16
	 * = 144.
	 */
	private void setDestinationPre(byte type, int cX, int cY) {
		destinationType = type;
		destX = (cX - signX) * 32 + 16;
		destY = (cY - signY) * 32 + 16;
	}

	/**
	 * Stops on the cell itself rather than before it.
	 */
	private void setDestinationCustom(byte type, int cX, int cY) {
		destinationType = type;
		destX = cX * 32 + 16;
		destY = cY * 32 + 16;
	}

	/**
	 * Input entry point; it sets an 8-pixel step in the chosen direction and scans with the ladder
	 * boost check enabled.
	 */
	public void move(byte dir) {
		if (!move) {
			addedJumps = false;
			this.dir = dir;
			move = true;
			switch (dir) {
				case UP:
					moveX = 0;
					moveY = -8;
					break;
				case DOWN:
					moveX = 0;
					moveY = 8;
					break;
				case LEFT:
					moveX = -8;
					moveY = 0;
					break;
				case RIGHT:
					moveX = 8;
					moveY = 0;
					break;
			}
			signX = Utils.sign(moveX);
			signY = Utils.sign(moveY);
			countDestination(true);
			// Against an adjacent wall, destX equals x, so no sound or jump count is added; move
			// stays true until the next update reaches collideWall and clears it.
			if (destX != x || destY != y) {
				SoundSystem.play(SoundSystem.SoundID.JUMP);
				AchievementSystem.totalJumps++;
			}
		}
	}

	/**
	 * The back light is drawn centred on the player even on blink frames.
	 */
	public void render(SpriteBatch batch) {
		Sprite light = LayerLighting.backLight;
		light.setPosition(x - light.getWidth() / 2f, y - light.getHeight() / 2f);
		light.draw(batch);

		if (invulnerability % 10 < 5) {
			if (currentScale != null) {
				// Example: after 13 calls scaleFrame is 6.5, so entry 6 (1f) is used; the 14th
				// call reaches 7 and ends the squash.
				scaleFrame += 0.5f;
				if (scaleFrame >= currentScale.length) {
					rScaleY = 1f;
					currentScale = null;
				} else {
					rScaleY = currentScale[MathUtils.floor(scaleFrame)];
				}
			}

			// The key frame is picked with Game.fDT as the state time.
			TextureRegion reg = currentAnimation.getKeyFrame(Game.fDT);

			rWidth = currentAnimation.rWidth;
			rHeight = currentAnimation.rHeight;
			rOriginX = currentAnimation.rOriginX;
			rOriginY = currentAnimation.rOriginY;

			// Draw player
			switch (dir) {
				case UP:
					rX = x - rOriginX;
					rY = y - rOriginY - 16;
					rRotation = 180;
					break;
				case DOWN:
					rX = x - rOriginX;
					rY = y - rOriginY + 16;
					rRotation = 0;
					break;
				case LEFT:
					rX = x - rOriginX - 16;
					rY = y - rOriginY;
					rRotation = 90;
					break;
				case RIGHT:
					rX = x - rOriginX + 16;
					rY = y - rOriginY;
					rRotation = -90;
					break;
			}
			batch.draw(reg, rX, rY, rOriginX, rOriginY, rWidth, rHeight, rScaleX, rScaleY, rRotation);

			// Draw tool
			if ((currentAnimation == stand || currentAnimation == ladder) && tool > 0) {
				reg = tools[tool - 1];
				rX = x;
				rY = y;
				rWidth = 1;
				rHeight = 1;

				// Offsets follow the last travel signs: forward along signX and signY, then
				// sideways. E.g. tool 3 moving down (signY = 1) draws at x - 4, y + 16.
				if (currentAnimation == stand) {
					switch (tool) {
						case 1:
							rX += signX * 5;
							rY += signY * 5;
							rX -= signY * -2;
							rY += signX * -2;
							break;
						case 2:
							rX += signX * 11;
							rY += signY * 11;
							rX -= signY * 2;
							rY += signX * 2;
							break;
						case 3:
							rX += signX * 16;
							rY += signY * 16;
							rX -= signY * 4;
							rY += signX * 4;
							break;
						case 4:
							rX += signX * 5;
							rY += signY * 5;
							break;
						case 5:
							rX += signX * 11;
							rY += signY * 11;
							rX -= signY * 4;
							rY += signX * 4;
							break;
					}
				} else {
					rHeight *= rScaleY;
					switch (tool) {
						case 2:
							rY += 3;
							break;
						case 3:
							rY += 7;
							break;
						case 4:
							rY += -4;
							break;
					}
				}

				// rWidth and rHeight start at 1, so this yields the region size times Level.SCALE;
				// the centred origin makes rX and rY the tool's centre.
				rWidth *= reg.getRegionWidth() * Level.SCALE;
				rHeight *= reg.getRegionHeight() * Level.SCALE;
				rOriginX = rWidth / 2f;
				rOriginY = rHeight / 2f;

				rX -= rOriginX;
				rY -= rOriginY;
				batch.draw(reg, rX, rY, rOriginX, rOriginY, rWidth, rHeight, rScaleX, rScaleY, rRotation);
			}
		}
	}

	/**
	 * Runs once per frame and advances the jump by at most one step.
	 */
	public void update() {
		if (move) {
			// Positions advance by 8 or 16 per step from a cell centre, so they land exactly on
			// destX/destY; this equality check relies on that alignment. The landing animation is chosen
			// one step early so it starts as the player arrives.
			if (x + moveX == destX && y + moveY == destY) { // Last step before the destination
				switch (destinationType) {
					case TYPE_WALL:
						setAnimation(2);
						break;
					case TYPE_LADDER:
						setAnimation(4);
						break;
				}
				step();
			} else if (x == destX && y == destY) { // Destination reached
				switch (destinationType) {
					case TYPE_WALL:
						collideWall();
						break;
					case TYPE_T_UP:
						changeDirection(UP);
						// changeDirection may find the next stop is the current cell; then no step
						// is taken, and the next update lands there.
						if (x != destX || y != destY) step();
						break;
					case TYPE_T_DOWN:
						changeDirection(DOWN);
						if (x != destX || y != destY) step();
						break;
					case TYPE_T_LEFT:
						changeDirection(LEFT);
						if (x != destX || y != destY) step();
						break;
					case TYPE_T_RIGHT:
						changeDirection(RIGHT);
						if (x != destX || y != destY) step();
						break;
					case TYPE_LADDER:
						collideLadder(true);
						break;
					// Finishing stops input blocking, and setAnimation(5) only records the index.
					case TYPE_FINISH:
						move = false;
						setAnimation(5);
						break;
					case TYPE_LOST:
						// The velocity is zeroed but move stays true, so every later update lands
						// in this branch again.
						moveX = 0;
						moveY = 0;
						break;
				}
			} else { // Still on the way
				step();
				// Set on the first intermediate step of a jump.
				if (!addedJumps) addedJumps = true;
			}
		}
		if (invulnerability > 0)
			invulnerability--;

		// Runs whether or not the player moved this frame.
		moveViewport();
	}
}
