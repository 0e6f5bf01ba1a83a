/*
 * Builds and maintains the tile grid and entity lists for one play session, choosing one of three
 * build paths from State.gameState. Normal levels parse one line of a level file; runner and
 * endless levels stack puzzle pieces parsed from piece files, with getBlock turning each two-digit
 * code into a LevelCell and makeCells turning item cells into entities. Grid size lives in the
 * static width and height. The endless grid stays 13 by 150: updateEndless drops the lowest
 * pieces, shifts rows and every tracked position down, then stacks fresh pieces on top. Button,
 * portal and pickup queries find the owning piece by comparing a cell row with each piece's pixel
 * y.
 */
package com.garralio.ninjaminer.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.StreamUtils;
import com.garralio.ninjaminer.game.save.State;
import com.garralio.ninjaminer.gfx.LayerBlocks;
import com.garralio.ninjaminer.gfx.LayerLighting;
import com.garralio.ninjaminer.gfx.LayerTail;
import com.garralio.ninjaminer.utils.PointInt;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * Cells are indexed cell[column][row], with row 0 at the top and rows counting downward; entity
 * positions are pixels at 32 per cell, placed at the cell centre (column*32 + 16, row*32 + 16).
 */
public class Level {
	/**
	 * A rectangular block of cells parsed from one piece string; y holds a row index while
	 * stacking and is multiplied by 32 into a pixel offset once placed, and the per-piece entity
	 * arrays are filled only by the endless path of makeCells.
	 */
	public static class PuzzlePiece {
		
		//the cells
		public LevelCell[][] cell;
		
		//the height
		public int height;
		
		//the width
		public int width = 13;
		
		//the y position
		public int y;
		
		//the active buttons
		public boolean[] buttonActive = new boolean[4];
		
		//the changeblocks that exist
		public boolean[] changeblockExists = new boolean[4];
		
		//the entrance cells
		public int entranceX = -1, entranceY = -1;
		
		//the enemies
		public Array<EntityEnemy> enemies;
		
		//the gems
		public Array<EntityGem> gems;
		
		//the golds
		public Array<EntityGold> golds;
		
		//the keys
		public Array<EntityKey> keys;
		
		//the portals
		public Array<EntityPortal> portals;
		
		//points for portals
		public PointInt[][] portalsPoints = new PointInt[4][2];
		
		//the pieceRenderer for it
		public LayerBlocks.PieceRenderer pr;
		
		//the tools
		public Array<EntityTool> tools;
		
		//the original cell, for endless restoring
		public LevelCell[][] cellOriginal;
		
	}
	
	//level strings of a puzzle piece set
	private static class PuzzleSet {
		/**
		 * Strings not yet drawn by loadPiece; each draw removes one, so no string repeats until
		 * all have been used.
		 */
		public Array<String> current;
		/**
		 * Every line of the file, used to refill current when it runs out and read in full by
		 * loadPiecesEndless.
		 */
		public Array<String> original;
	}
	
	//map constants
	public static final byte BLOCK_WALL = 0;
	public static final byte BLOCK_ENTRANCE = 1;
	public static final byte BLOCK_T_RU = 2;
	public static final byte BLOCK_T_LU = 3;
	public static final byte BLOCK_T_LD = 4;
	public static final byte BLOCK_T_RD = 5;
	public static final byte BLOCK_H_WINDOW = 6;
	public static final byte BLOCK_V_WINDOW = 7;
	public static final byte BLOCK_LADDER = 9;
	public static final byte BLOCK_TOOL = 10;
	public static final byte BLOCK_STAR = 11;
	public static final byte BLOCK_KEY = 12;
	public static final byte BLOCK_DOOR = 13;
	public static final byte BLOCK_NONE = 14;
	public static final byte BLOCK_MARK = 15;
	public static final byte BLOCK_PAINTED = 16;
	public static final byte BLOCK_SWITCH = 17;
	public static final byte BLOCK_PORTAL = 18;
	public static final byte BLOCK_LANTERN = 19;
	public static final byte BLOCK_GEM = 20;
	public static final byte BLOCK_TOOL_BREAKABLE = 21;
	public static final byte BLOCK_SPIKES = 22; 
	public static final byte BLOCK_BAT = 23;
	public static final byte BLOCK_SPIDER = 24;
	public static final byte BLOCK_DAXE = 25;
	public static final byte BLOCK_SWORD = 26;
	public static final byte BLOCK_GOLD = 27;
	
	//background constants
	public static final byte BACK_NONE = 0;
	public static final byte BACK_WALL = 1;
	public static final byte BACK_WINDOW = 2;
	
	//properties
	public static final byte PROP_NONE = 0;
	public static final byte PROP_R = 1; 
	public static final byte PROP_G = 2;
	public static final byte PROP_B = 3;	
	public static final byte PROP_P = 4;
	public static final byte PROP_SWORD = 5;
	/**
	 * The direction props reuse values 1 to 4 of the colour props, so a prop is read according to
	 * the cell's item: makeCells tests bats against PROP_RIGHT and spiders against PROP_DOWN.
	 */
	public static final byte PROP_LEFT = 2;
	public static final byte PROP_RIGHT = 1;
	public static final byte PROP_UP = 4;
	public static final byte PROP_DOWN = 3;
	
	//scale
	public static final float SCALE = 1f/1.875f;
	
	//water level
	public static float waterLevel = 0;
	
	//water speed
	public static float waterSpeed = -0.5f;
	
	//water multiplier
	public static float waterMulti;
	
	//water speed multipliers
	public static float[] waterSetMulti = { 0.6f, 0.7f, 0.8f, 0.9f, 1f, 1f };
	
	/**
	 * Result holder for endless portal lookups; getOppositePortal returns this same object each
	 * time, so a caller must read it before the next lookup.
	 */
	private static PointInt ret = new PointInt();
	
	//cell of blocks
	public LevelCell[][] cell;
	
	//the entrance piece for endless levels
	private PuzzlePiece entrance;
	
	//endless pieces cache
	public static Array<PuzzlePiece> endlessPiecesCache;
	
	//height
	public static int height;

	//width
	public static int width;
	
	//current y-position from the top for endless levels
	private int currentEndlessY = 0;
	
	//cell position of the entrance
	public int entranceX, entranceY;
	
	//enemies
	public Array<EntityEnemy> enemies = new Array<EntityEnemy>();
	
	//entities
	public Array<Entity> entities = new Array<Entity>();
	
	//true if the exit has been unblocked
	public boolean exitOpened = false;

	//true if the level was finished
	public boolean finished = false;
	
	//gems
	public Array<EntityGem> gems = new Array<EntityGem>();
	
	//golds
	public Array<EntityGold> golds = new Array<EntityGold>();
	
	//keys
	public Array<EntityKey> keys = new Array<EntityKey>();
	
	//lanterns
	public Array<EntityLantern> lanterns = new Array<EntityLantern>();
	
	//shared empty cell
	LevelCell none = new LevelCell(BACK_NONE, BLOCK_NONE, PROP_NONE);
	
	//the puzzle pieces
	public Array<PuzzlePiece> pieces = new Array<PuzzlePiece>();
	
	//portals
	public Array<EntityPortal> portals = new Array<EntityPortal>();
	
	//stars
	public Array<EntityStar> stars = new Array<EntityStar>();
	
	//tools
	public Array<EntityTool> tools = new Array<EntityTool>();
	
	//keys collected
	public int keysCollected = 0;
	
	//pieces available to be placed in endless levels
	public Array<PuzzlePiece> endlessPieces;
	
	//previous y-position for endless
	private int previousEndlessY;
	
	//the main puzzle piece
	private PuzzlePiece mainPiece;
	
	public Level() {
		String line = null;
		if (State.gameState != State.TypeState.ENDLESS) {
			BufferedReader in = Gdx.files.internal("levels/" + State.set).reader(64);
		
			try {
				for (int i = 0; i <= State.level; i++) {
					if (i == State.level) {
						line = in.readLine();
					} else {
						in.readLine();
					}
				}
				in.close();
			} catch (Exception e) {
			}
		}
		// Reset on each construction because these are static; endless loading then overrides
		// waterMulti and rebuilds endlessPieces.
		waterMulti = 1;
		endlessPieces = null;
		switch (State.gameState) {
		case NORMAL:
			loadLevelNormal(line);
			break;
		case RUNNER:
			loadLevelRunner(line);
			break;
		case ENDLESS:
			loadLevelEndless(line);
			break;
		}
	}
	
	private void addAxe(int x, int y, byte prop) {
		enemies.add(new EntityDAxe(x, y, prop));
	}
	
	private void addBat(int x, int y, byte prop) {
		// getBlock maps code 57 to PROP_RIGHT, so only that bat variant passes true.
		enemies.add(new EntityBat(x, y, prop == PROP_RIGHT));
	}
	
	/**
	 * Draws a random piece out of the given array, removing it so it cannot be drawn again until
	 * updateEndless returns it, and places it above the current stack.
	 */
	private PuzzlePiece addEndlessPiece(Array<PuzzlePiece> pieces) {
		int index = MathUtils.random(0, pieces.size - 1);
		PuzzlePiece p = pieces.get(index);
		pieces.removeIndex(index);
		addEndlessPiece(p);
		return p;
		
	}
	
	/**
	 * Resets a reused piece and stacks it so its bottom row lands on the current top row of the
	 * grid, replacing that row. Trace: with currentEndlessY at 149, a 10-row piece fills rows 140
	 * to 149 and leaves currentEndlessY at 140; an 8-row piece placed next takes rows 133 to 140.
	 */
	private void addEndlessPiece(PuzzlePiece p) {
		//reset the piece so it can be loaded again
		for (int i = 0; i < p.height; i++) {
			for (int j = 0; j < p.width; j++) {
				LevelCell c = p.cell[j][i];
				LevelCell o = p.cellOriginal[j][i];
				// Values are copied into the existing cell objects rather than replacing them,
				// which undoes runtime edits made through the grid, such as items cleared by
				// removeGem.
				c.item = o.item;
				c.prop = o.prop;
				c.back = o.back;
			}
		}
		// Skipped when no renderer has been attached to the piece yet.
		if (p.pr != null) {
			p.pr.restoreSprites();
		}
		for (int i = 0; i < p.buttonActive.length; i++) {
			p.buttonActive[i] = false;
		}
		// Subtracting height - 1 rather than height makes consecutive pieces share one row.
		currentEndlessY -= p.height - 1;	
		p.y = currentEndlessY;
		int h = currentEndlessY + p.height;
		for (int i = currentEndlessY; i < h; i++) {
			for (int j = 0; j < p.width; j++) {
				cell[j][i] = p.cell[j][i - currentEndlessY];
			}
		}
		// Converted to pixels only after the row copy, which needs the row index, while the entity
		// shifts below need pixels.
		p.y *= 32;
		// Needed when the entrance is placed directly; the random overload has already removed the
		// piece.
		endlessPieces.removeValue(p, true);
		pieces.add(p);
		entities.addAll(p.gems);
		gems.addAll(p.gems);
		// Each entity goes through restoreY and then alterY(p.y); every entity kind below uses the
		// same pair.
		for (Entity e : p.gems) {
			e.restoreY();
			e.alterY(p.y);
		}
		entities.addAll(p.keys);
		keys.addAll(p.keys);
		for (Entity e : p.keys) {
			e.restoreY();
			e.alterY(p.y);
		}	
		entities.addAll(p.tools);
		tools.addAll(p.tools);
		for (Entity e : p.tools) {
			e.restoreY();
			e.alterY(p.y);
		}	
		// Enemies go only into the enemy list, not entities, matching how updateEndless removes
		// and shifts them separately.
		enemies.addAll(p.enemies);
		for (EntityEnemy e : p.enemies) {
			e.restoreY();
			e.alterY(p.y);
		}	
		entities.addAll(p.portals);
		portals.addAll(p.portals);
		for (EntityPortal e : p.portals) {
			e.restoreY();
			e.alterY(p.y);
		}
		entities.addAll(p.golds);
		golds.addAll(p.golds);
		for (EntityGold g : p.golds) {
			g.restoreY();
			g.alterY(p.y);
		}
	}
	
	private void addGem(int x, int y) {
		EntityGem g = new EntityGem(x, y);
		entities.add(g);
		gems.add(g);
	}
	
	private void addKey(int x, int y) {
		EntityKey k = new EntityKey(x, y);
		entities.add(k);
		keys.add(k);
	}
	
	private void addLantern(int x, int y) {
		EntityLantern l = new EntityLantern(x, y);
		entities.add(l);
		lanterns.add(l);
	}
	
	private void addPortal(int x, int y, byte prop) {
		EntityPortal p = new EntityPortal(x, y, prop);
		entities.add(p);
		portals.add(p);
	}
	
	private void addSpider(int x, int y, byte prop) {
		enemies.add(new EntitySpider(x, y, prop == PROP_DOWN));
	}
	
	private void addStar(int x, int y) {
		EntityStar s = new EntityStar(x, y);
		entities.add(s);
		stars.add(s);
	}
	
	private void addTool(int x, int y, byte prop) {
		EntityTool t = new EntityTool(x, y, prop);
		entities.add(t);
		tools.add(t);
	}
	
	/**
	 * Maps a two-digit level code to a new LevelCell; unlisted codes fall through with BACK_NONE,
	 * BLOCK_NONE and PROP_NONE, the same result as code 11. Each call returns a fresh cell, so
	 * later in-place edits touch only one grid position.
	 */
	private LevelCell getBlock(byte s) {
		byte back = BACK_NONE, item = BLOCK_NONE, prop = PROP_NONE;
		switch (s) {
		// Ranged codes derive prop by subtraction: 41 to 44 give spike props 1 to 4.
		case 41: case 42: case 43: case 44:
			//spikes
			back = BACK_WALL;
			item = BLOCK_SPIKES;
			prop = (byte)(s - 40);
			break;
		case 56: case 57:
			//bats
			back = BACK_WALL;
			item = BLOCK_BAT;
			// Reversed mapping: 56 gives 2 (PROP_LEFT) and 57 gives 1 (PROP_RIGHT).
			prop = (byte)(58 - s);
			break;
		case 58: case 59:
			//spiders
			back = BACK_WALL;
			item = BLOCK_SPIDER;
			// 58 gives 3 (PROP_DOWN) and 59 gives 4 (PROP_UP).
			prop = (byte)(s - 55);
			break;
		case 51: 
			//empty with background wall
			back = BACK_WALL;
			item = BLOCK_NONE;
			prop = PROP_NONE;
			break;
		case 52:
			//lanterns
			back = BACK_WALL;
			item = BLOCK_LANTERN;
			break;
		case 61: case 62: case 63: case 64: case 65:
			//ladders
			back = BACK_WALL;
			item = BLOCK_LADDER;
			// Ladder props start at 0, so 61 to 65 give 0 to 4.
			prop = (byte)(s - 61);
			break;
		case 2: case 3: case 4: case 5: 
			item = BLOCK_PORTAL;
			// Portal props 1 to 4 name the pair; makeCells uses prop - 1 as the index into
			// portalsPoints.
			prop = (byte)(s - 1);
			back = BACK_WALL;
			break;
		case 85: case 86: case 87: case 88:
			item = BLOCK_SWITCH;
			// Switch props 1 to 4 index buttonActive and changeblockExists as prop - 1.
			prop = (byte)(s - 84);
			back = BACK_WALL;
			break;
		case 81: case 82: case 83: case 84:
			item = BLOCK_TOOL;
			prop = (byte)(s - 80);
			back = BACK_WALL;
			break;
		case 89:
			item = BLOCK_TOOL;
			prop = PROP_SWORD;
			back = BACK_WALL;
			break;
		case 71: case 72: case 73: case 74:
			item = BLOCK_TOOL_BREAKABLE;
			prop = (byte)(s - 70);
			back = BACK_WALL;
			break;
		case 91:
			item = BLOCK_STAR;
			prop = PROP_NONE;
			back = BACK_WALL;
			break;
		case 93:
			item = BLOCK_GEM;
			prop = PROP_NONE;
			back = BACK_WALL;
			break;
		case 92:
			item = BLOCK_KEY;
			prop = PROP_NONE;
			back = BACK_WALL;
			break;
		// Codes 35 to 38 give the same four shapes as 31 to 34, but with PROP_R and no background.
		case 35: 
			item = BLOCK_T_RU;
			prop = PROP_R;
			back = BACK_NONE;
			break;
		case 36: 
			item = BLOCK_T_LU; 
			prop = PROP_R;
			back = BACK_NONE;
			break;
		case 37: 
			item = BLOCK_T_LD;
			prop = PROP_R;
			back = BACK_NONE;
			break;
		case 38: 
			item = BLOCK_T_RD;
			prop = PROP_R;
			back = BACK_NONE;
			break;
		case 31: 
			item = BLOCK_T_RU;
			prop = PROP_NONE;
			back = BACK_WALL;
			break;
		case 32: 
			item = BLOCK_T_LU; 
			prop = PROP_NONE;
			back = BACK_WALL;
			break;
		case 33: 
			item = BLOCK_T_LD;
			prop = PROP_NONE;
			back = BACK_WALL;
			break;
		case 34: 
			item = BLOCK_T_RD;
			prop = PROP_NONE;
			back = BACK_WALL;
			break;
		case 21:
			item = BLOCK_WALL;
			prop = PROP_NONE;
			back = BACK_NONE;
			break;
		case 22:
			//door
			item = BLOCK_DOOR;
			prop = PROP_NONE;
			back = BACK_WALL;
			break;
		case 11: 
			item = BLOCK_NONE; 
			prop = PROP_NONE;
			back = BACK_NONE;
			break;
		case 23: 
			item = BLOCK_WALL;
			prop = PROP_R;
			back = BACK_NONE;
			break;
		case 24: 
			item = BLOCK_WALL; 
			prop = PROP_G;
			back = BACK_NONE;
			break;
		case 25: 
			item = BLOCK_WALL;
			prop = PROP_B;
			back = BACK_NONE;
			break;
		case 26: 
			item = BLOCK_WALL;
			prop = PROP_P;
			back = BACK_NONE;
			break;
		// The axe item lasts only until makeCells, which spawns the enemy and turns the cell into
		// a plain wall.
		case 27: 
			item = BLOCK_DAXE;
			prop = PROP_DOWN;
			back = BACK_NONE;
			break;
		case 28: 
			item = BLOCK_DAXE;
			prop = PROP_UP;
			back = BACK_NONE;
			break;
		case 1:
			back = BACK_NONE;
			item = BLOCK_ENTRANCE;
			prop = PROP_NONE;
			break;	
		}
		return new LevelCell(back, item, prop);
	}
	
	/**
	 * Returns the other end of the portal pair at cell (x, y), or null if no pair matches. Normal
	 * and runner pieces store absolute rows and return the stored point itself; endless pieces
	 * store rows local to the piece, so the row offset p.y/32 is added before comparing and to the
	 * result.
	 */
	public PointInt getOppositePortal(int x, int y) {
		switch (State.gameState) {
		case NORMAL:
			for (int i = 0; i < 4; i++) {
				if (mainPiece.portalsPoints[i][0] == null) continue;
				if (mainPiece.portalsPoints[i][0].x == x && mainPiece.portalsPoints[i][0].y == y) {
					return mainPiece.portalsPoints[i][1];
				} else if (mainPiece.portalsPoints[i][1].x == x && mainPiece.portalsPoints[i][1].y == y) {
					return mainPiece.portalsPoints[i][0];
				}
			}
			break;
		case ENDLESS:
			for (PuzzlePiece p : pieces) {
				// Pieces are listed bottom first, so the first piece whose top row is at or above
				// y holds the cell; pieces starting below y are skipped.
				if (y < p.y/32) continue;
				for (int i = 0; i < 4; i++) {
					if (p.portalsPoints[i][0] == null) continue;
					if (p.portalsPoints[i][0].x == x && p.portalsPoints[i][0].y + p.y/32 == y) {
						ret.x = p.portalsPoints[i][1].x;
						ret.y = p.portalsPoints[i][1].y + p.y/32;
						return ret;
					} else if (p.portalsPoints[i][1].x == x && p.portalsPoints[i][1].y + p.y/32 == y) {
						ret.x = p.portalsPoints[i][0].x;
						ret.y = p.portalsPoints[i][0].y + p.y/32;						
						return ret;
					}
				}
			}
			break;
		case RUNNER:
			for (PuzzlePiece p : pieces) {
				if (y < p.y/32) continue;
				for (int i = 0; i < 4; i++) {
					if (p.portalsPoints[i][0] == null) continue;
					if (p.portalsPoints[i][0].x == x && p.portalsPoints[i][0].y == y) {
						return p.portalsPoints[i][1];
					} else if (p.portalsPoints[i][1].x == x && p.portalsPoints[i][1].y == y) {
						return p.portalsPoints[i][0];
					}
				}
			}
			break;
		}
		return null;
	}
	
	/**
	 * Reads the toggle state of the given colour prop; normal mode ignores the cell and uses
	 * mainPiece, the other modes use the bottom-first piece search from getOppositePortal. Returns
	 * false when no piece starts at or above cY.
	 */
	public boolean isButtonActive(byte prop, int cX, int cY) {
		switch (State.gameState) {
		case NORMAL:
			return mainPiece.buttonActive[prop - 1];
		case ENDLESS:
		case RUNNER:
			for (PuzzlePiece p : pieces) {
				if (cY < p.y/32) continue;
				 return p.buttonActive[prop - 1];
			}
		}
		return false;
	}
	
	/**
	 * Takes a zero-based index rather than a prop, and reads mainPiece, which only loadLevelNormal
	 * sets.
	 */
	public boolean isButtonActive(int index) {
		return mainPiece.buttonActive[index];
	}
	
	/**
	 * Parses every string of the nine piece files into endlessPieces, fixes up the entrance piece,
	 * snapshots each piece's cells for later restoring, then fills a 13 by 150 grid from the
	 * bottom up until currentEndlessY is 20 or less.
	 */
	private void loadLevelEndless(String s) {
		waterMulti = 0.9f;
		PuzzleSet[] setsN = new PuzzleSet[5];
		PuzzleSet[] setsE = new PuzzleSet[4];
		setsN[0] = loadStrings("puzzlepieces/A");
		setsN[1] = loadStrings("puzzlepieces/B");
		setsN[2] = loadStrings("puzzlepieces/C");
		setsN[3] = loadStrings("puzzlepieces/D");
		setsN[4] = loadStrings("puzzlepieces/E");
		setsE[0] = loadStrings("puzzlepieces/W");
		setsE[1] = loadStrings("puzzlepieces/X");
		setsE[2] = loadStrings("puzzlepieces/Y");
		setsE[3] = loadStrings("puzzlepieces/Z");
		endlessPieces = new Array<PuzzlePiece>();
		for (PuzzleSet ps : setsN) {
			// Each pickEntrance call overwrites entrance, so the entrance comes from the last such
			// set, E, while each of these sets also gave one piece an extra row.
			endlessPieces.addAll(loadPiecesEndless(ps, true));
		}
		for (PuzzleSet ps : setsE) {
			endlessPieces.addAll(loadPiecesEndless(ps, false));
		}
		//entrance cell
		entrance.cell[6][entrance.height - 2] = new LevelCell(BACK_WALL, BLOCK_ENTRANCE, PROP_NONE);
		LevelCell wall = new LevelCell(BACK_NONE, BLOCK_WALL, PROP_NONE);
		entrance.cell[5][entrance.height - 1] = wall;
		entrance.cell[6][entrance.height - 1] = wall;
		entrance.cell[7][entrance.height - 1] = wall;
		entrance.entranceX = 6;
		entrance.entranceY = entrance.height - 2;
		// The entrance is in endlessPieces too, so it also gets cells and a snapshot here.
		for (PuzzlePiece p : endlessPieces) {
			//turn y-position to px
			p.y *= 32;
			//create cells
			makeCells(p, true);
			// Copies made through the LevelCell copy constructor, which addEndlessPiece reads to
			// reset a reused piece.
			p.cellOriginal = new LevelCell[p.width][p.height];
			for (int i = 0; i < p.height; i++) {
				for (int j = 0; j < p.width; j++) {
					p.cellOriginal[j][i] = new LevelCell(p.cell[j][i]);
				}
			}
		}
		width = 13;
		height = 150;
		cell = new LevelCell[13][150];
		currentEndlessY = 149;
		// The entrance goes first so it sits at the bottom; with currentEndlessY at 149, a piece
		// of height H fills rows 150 - H to 149.
		addEndlessPiece(entrance);
		while (currentEndlessY > 20) {
			addEndlessPiece(endlessPieces);
		}
		entranceX = entrance.entranceX;
		entranceY = entrance.y/32 + entrance.entranceY;
		// Water starts 120 pixels below the grid's last row: 150 * 32 + 120 = 4920.
		waterLevel = height*32f + 120;
		// Rows above the stack top are still null after placement and get the shared none cell.
		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				if (cell[j][i] == null) {
					cell[j][i] = none;
				}
			}
		}		
	}
	
	/**
	 * Header digits give the size: "0512" yields height 5 + 2 = 7 and width 12 + 1 = 13. Codes
	 * then fill the grid row by row from row 1, at column counter % width and row counter / width
	 * + 1, leaving row 0 as an empty top row.
	 */
	private void loadLevelNormal(String s) {
		mainPiece = new PuzzlePiece();
		pieces.add(mainPiece);
		for (int i = 0; i < 4; i++) {
			mainPiece.buttonActive[i] = false;
		}
		for (int i = 0; i < 4; i++) {
			mainPiece.portalsPoints[i][0] = null;
			mainPiece.portalsPoints[i][1] = null;
		}		
		height = Integer.parseInt("" + s.charAt(0) + s.charAt(1)) + 2;
		width = Integer.parseInt("" + s.charAt(2) + s.charAt(3)) + 1;
		mainPiece.width = width;
		mainPiece.height = height;
		cell = new LevelCell[width][height];
		mainPiece.cell = cell;
		byte cellsByte[][] = new byte[width][height];
		int counter = 0;
		for (int i = 4; i < s.length(); i += 2) {
			cellsByte[counter % width][counter/width + 1] = (byte)Integer.parseInt("" + s.charAt(i) + s.charAt(i + 1));			
			counter++;
		}
		for (int j = 0; j < width; j++) {
			cell[j][0] = new LevelCell(BACK_NONE, BLOCK_NONE, PROP_NONE);
		}
		for (int i = 1; i < height; i++) {
			for (int j = 0; j < width; j++) {
				cell[j][i] = getBlock(cellsByte[j][i]);
			}
		}
		// piece.y is 0 here, so entity pixels and portal rows are already absolute in the
		// single-piece grid.
		makeCells(mainPiece, false);
		entranceX = mainPiece.entranceX;
		entranceY = mainPiece.entranceY;
	}
	
	/**
	 * Each character of s picks a set, and the pieces are stacked with the first character at the
	 * bottom. The first piece gets the entrance, the last gets the exit, and every other piece
	 * gets a shaft on top.
	 */
	private void loadLevelRunner(String s) {
		PuzzleSet[] setsN = new PuzzleSet[5];
		PuzzleSet[] setsE = new PuzzleSet[4];
		setsN[0] = loadStrings("puzzlepieces/A");
		setsN[1] = loadStrings("puzzlepieces/B");
		setsN[2] = loadStrings("puzzlepieces/C");
		setsN[3] = loadStrings("puzzlepieces/D");
		setsN[4] = loadStrings("puzzlepieces/E");
		setsE[0] = loadStrings("puzzlepieces/W");
		setsE[1] = loadStrings("puzzlepieces/X");
		setsE[2] = loadStrings("puzzlepieces/Y");
		setsE[3] = loadStrings("puzzlepieces/Z");
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			PuzzleSet set;
			if (c <= 'E') {
				set = setsN[c - 'A'];
			} else {
				// Letters after E index the second group by char code: 'W' is 87, so W to Z give 0
				// to 3.
				set = setsE[c - 87];
			}
			if (i == 0) {
				pieces.add(loadPiece(set, true, true));
			} else if (i == s.length() - 1) {
				pieces.add(loadPiece(set, false, false));
			} else {
				pieces.add(loadPiece(set, false, true));
			}
		}
		int height = 0;
		// These locals shadow the static width and height until they are assigned below.
		int width = 13;
		// Walks from the last piece to the first, so the last starts at row 0 and the first ends
		// at the bottom; unlike endless, no rows are shared. Trace: heights 12, 9 and 10 for
		// pieces 0 to 2 give starting rows 19, 10 and 0, total 31.
		for (int i = pieces.size - 1; i >= 0; i--) {
			PuzzlePiece pp = pieces.get(i);
			pp.y += height;
			height += pp.height;
		}
		Level.width = width;
		Level.height = height;
		cell = new LevelCell[width][height];
		for (PuzzlePiece p : pieces) {
			int h = p.y + p.height;
			for (int i = p.y; i < h; i++) {
				for (int j = 0; j < p.width; j++) {
					cell[j][i] = p.cell[j][i - p.y];
				}
			}		
		}
		// A local that shadows the none field; all null runner cells share it.
		LevelCell none = new LevelCell(BACK_NONE, BLOCK_NONE, PROP_NONE);
		for (int i = 0; i < Level.height; i++) {
			for (int j = 0; j < Level.width; j++) {
				if (cell[j][i] == null) cell[j][i] = none;
			}
		}
		// Offsets become pixels before makeCells, so runner entities and portal rows come out
		// absolute.
		for (PuzzlePiece p : pieces) {
			p.y *= 32;
			makeCells(p, false);
		}
		// At most three stars stay; each surplus star chosen at random becomes a gem at the same
		// position, both as the cell item and as a new entity.
		while (stars.size > 3) {
			Entity e = stars.removeIndex(MathUtils.random(stars.size - 1));
			entities.removeValue(e, true);
			cell[e.x/32][e.y/32].item = BLOCK_GEM;
			addGem(e.x, e.y);
		}
		PuzzlePiece pp = pieces.first();
		entranceX = pp.entranceX;
		// The entrance row is made absolute by adding the first piece's row offset.
		entranceY = pp.y/32 + pp.entranceY;
		waterLevel = height*32f + 120;
	}
	
	/**
	 * Draws a random unused string from the set, refilling from original once all are used, and
	 * builds a piece with extra rows: entrance adds one at the bottom, continues adds 2 or 4 at
	 * the top, exit adds 1 at the top. Header digits are read as in loadLevelNormal, but height is
	 * digits + 1.
	 */
	private PuzzlePiece loadPiece(PuzzleSet set, boolean entrance, boolean continues) {
		PuzzlePiece ret = new PuzzlePiece();
		boolean exit = false;
		if (!entrance && !continues) {
			exit = true;
		}
		String s;
		if (set.current.size > 0) {
			s = set.current.removeIndex(MathUtils.random(set.current.size - 1));
		} else {
			set.current = new Array<String>(set.original);
			s = set.current.removeIndex(MathUtils.random(set.current.size - 1));
		}
		ret.width = Integer.parseInt("" + s.charAt(2) + s.charAt(3)) + 1;
		ret.height = Integer.parseInt("" + s.charAt(0) + s.charAt(1)) + 1;
		if (entrance) {
			ret.height++;
		}
		int offsetY = 0;
		if (continues) {
			// random(1) returns 0 or 1, giving 2 or 4 rows.
			offsetY += ((MathUtils.random(1)) + 1) * 2;
		}
		if (exit) {
			offsetY++;
		}
		ret.height += offsetY;
		
		
		ret.cell = new LevelCell[ret.width][ret.height];
		
		byte cellsByte[][] = new byte[ret.width][ret.height];
		int counter = 0;
		// Codes fill cellsByte from row 0; the copy below reads them shifted down by offsetY, so
		// rows past the data read as code 0, which getBlock turns into an empty cell.
		for (int i = 4; i < s.length(); i += 2) {
			cellsByte[counter % ret.width][counter/ret.width] = (byte)Integer.parseInt("" + s.charAt(i) + s.charAt(i + 1));			
			counter++;
		}
		for (int i = offsetY; i < ret.height; i++) {
			for (int j = 0; j < ret.width; j++) {
				ret.cell[j][i] = getBlock(cellsByte[j][i - offsetY]);
			}
		}
		if (entrance) {
			// Columns 5 to 7 assume a width of at least 8; the entrance sits above a three-wall
			// floor in the extra bottom row.
			ret.cell[6][ret.height - 2] = new LevelCell(BACK_WALL, BLOCK_ENTRANCE, PROP_NONE);
			LevelCell wall = new LevelCell(BACK_NONE, BLOCK_WALL, PROP_NONE);
			ret.cell[5][ret.height - 1] = wall;
			ret.cell[6][ret.height - 1] = wall;
			ret.cell[7][ret.height - 1] = wall;
			ret.entranceX = 6;
			ret.entranceY = ret.height - 2;
		}
		
		if (exit) {
			// The exit reuses BLOCK_ENTRANCE at row 1, under a wall cap in the single added top
			// row.
			ret.cell[6][1] = new LevelCell(BACK_WALL, BLOCK_ENTRANCE, PROP_NONE);
			LevelCell wall = new LevelCell(BACK_NONE, BLOCK_WALL, PROP_NONE);
			ret.cell[5][0] = wall;
			ret.cell[6][0] = wall;
			ret.cell[7][0] = wall;
			ret.entranceX = 6;
			ret.entranceY = 1;
		}
		
		if (continues) {
			// The added top rows become a one-cell shaft at column 6 between wall columns 5 and 7;
			// the same two cell objects fill every shaft row.
			LevelCell back = new LevelCell(BACK_WALL, BLOCK_NONE, PROP_NONE);
			LevelCell wall = new LevelCell(BACK_NONE, BLOCK_WALL, PROP_NONE);
			for (int i = 0; i < offsetY; i++) {
				ret.cell[5][i] = wall;
				ret.cell[6][i] = back;
				ret.cell[7][i] = wall;
			}
		}
		// Offset rows outside the shaft are still null and share one empty cell.
		LevelCell none = new LevelCell(BACK_NONE, BLOCK_NONE, PROP_NONE);
		for (int i = 0; i < ret.height; i++) {
			for (int j = 0; j < ret.width; j++) {
				if (ret.cell[j][i] == null) {
					ret.cell[j][i] = none;
				}
			}
		}
		return ret;
	}
	
	/**
	 * Turns every string in the set into a piece, where loadPiece draws only one; each gets a
	 * random 2- or 4-row shaft on top, and with pickEntrance one random piece becomes the entrance
	 * and gets one extra bottom row.
	 */
	private Array<PuzzlePiece> loadPiecesEndless(PuzzleSet set, boolean pickEntrance) {
		Array<PuzzlePiece> ret = new Array<PuzzlePiece>(set.original.size);
		int entranceIndex = MathUtils.random(0, set.original.size - 1);
		int idx = 0;
		for (String s : set.original) {
			PuzzlePiece p = new PuzzlePiece();
			p.width = Integer.parseInt("" + s.charAt(2) + s.charAt(3)) + 1;
			p.height = Integer.parseInt("" + s.charAt(0) + s.charAt(1)) + 1;
			int offsetY = 0;
			offsetY += ((MathUtils.random(1)) + 1) * 2;
			if (pickEntrance && idx == entranceIndex) {
				entrance = p;
				p.height++;
			}
			p.height += offsetY;
			p.cell = new LevelCell[p.width][p.height];
			byte cellsByte[][] = new byte[p.width][p.height];
			int counter = 0;
			for (int i = 4; i < s.length(); i += 2) {
				cellsByte[counter % p.width][counter/p.width] = (byte)Integer.parseInt("" + s.charAt(i) + s.charAt(i + 1));			
				counter++;
			}
			for (int i = offsetY; i < p.height; i++) {
				for (int j = 0; j < p.width; j++) {
					p.cell[j][i] = getBlock(cellsByte[j][i - offsetY]);
				}
			}
			for (int i = 0; i < p.height; i++) {
				for (int j = 0; j < p.width; j++) {
					if (p.cell[j][i] == null) {
						// Uses the Level's shared none field, so endless pieces and the grid's
						// empty rows share one cell object.
						p.cell[j][i] = none;
					}
				}
			}
			LevelCell back = new LevelCell(BACK_WALL, BLOCK_NONE, PROP_NONE);
			LevelCell wall = new LevelCell(BACK_NONE, BLOCK_WALL, PROP_NONE);
			for (int i = 0; i < offsetY; i++) {
				p.cell[5][i] = wall;
				p.cell[6][i] = back;
				p.cell[7][i] = wall;
			}
			ret.add(p);
			Gdx.app.log("Level", "Loaded string " + s);
			idx++;
		}
		return ret;
	}
	
	/**
	 * Reads each line of an internal file into original; an IOException is printed and ends
	 * reading, keeping the lines read so far, and current starts as a separate copy.
	 */
	private PuzzleSet loadStrings(String path) {
		PuzzleSet set = new PuzzleSet();
		BufferedReader in = Gdx.files.internal(path).reader(128);
		set.original = new Array<String>();
		try {
			while (true) {
				String line = in.readLine();
				if (line == null) break;
				set.original.add(line);				
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		StreamUtils.closeQuietly(in);
		set.current = new Array<String>(set.original);
		return set;
	}
	
	/**
	 * Scans a piece row by row, recording the entrance and turning item cells into entities at
	 * cell centres offset by piece.y; column 2, row 3 with piece.y 64 gives (80, 176). In normal
	 * and runner modes entities go straight into the level's lists; in endless mode they go into
	 * the piece's own lists, which addEndlessPiece copies in on placement.
	 */
	private void makeCells(PuzzlePiece piece, boolean endless) {
		if (endless) {
			piece.gems = new Array<EntityGem>();
			piece.keys = new Array<EntityKey>();
			piece.enemies = new Array<EntityEnemy>();
			piece.tools = new Array<EntityTool>();
			piece.portals = new Array<EntityPortal>();
			piece.golds = new Array<EntityGold>();
		}
		for (int i = 0; i < piece.height; i++) {
			for (int j = 0; j < piece.width; j++) {
				switch (piece.cell[j][i].item) {
				case BLOCK_ENTRANCE:
					// If several entrance cells exist, the last in scan order wins.
					piece.entranceX = j;
					piece.entranceY = i;
					break;
				case BLOCK_GEM:
					if (!endless) {
						addGem(j*32 + 16, i*32 + 16 + piece.y);
					} else {
						// Gems and golds leave out piece.y, unlike keys; during endless loading
						// piece.y is 0, so both give local positions.
						EntityGem g = new EntityGem(j*32 + 16, i*32 + 16);
						piece.gems.add(g);
						// Endless gems get a random type 1 to 4, stored in both the cell prop and
						// the entity.
						piece.cell[j][i].prop = (byte)MathUtils.random(1, 4);
						g.type = piece.cell[j][i].prop;
					}
					break;
				case BLOCK_KEY:
					if (!endless) {
						addKey(j*32 + 16, i*32 + 16 + piece.y);
					} else {
						piece.keys.add(new EntityKey(j*32 + 16, i*32 + 16 + piece.y));
					}
					break;
				case BLOCK_LANTERN:
					if (!endless) {
						addLantern(j*32 + 16, i*32 + 16 + piece.y);
					}
					// Lanterns leave an empty cell in every mode; endless mode spawns no lantern
					// entity.
					piece.cell[j][i].item = BLOCK_NONE;
					break;
				case BLOCK_BAT:
					if (!endless) {
						addBat(j*32 + 16, i*32 + 16 + piece.y, piece.cell[j][i].prop);
					} else {
						piece.enemies.add(new EntityBat(j*32 + 16, piece.y + (i*32 + 16), piece.cell[j][i].prop == PROP_RIGHT));
					}
					break;
				case BLOCK_SPIDER:
					if (!endless) {
						addSpider(j*32 + 16, i*32 + 16 + piece.y, piece.cell[j][i].prop);
					} else {
						piece.enemies.add(new EntitySpider(j*32 + 16, piece.y + (i*32 + 16), piece.cell[j][i].prop == PROP_DOWN));
					}
					break;
				case BLOCK_DAXE:
					if (!endless) {
						addAxe(j*32 + 16, i*32 + 16 + piece.y, piece.cell[j][i].prop);
					} else {
						piece.enemies.add(new EntityDAxe(j*32 + 16, i*32 + 16 + piece.y, piece.cell[j][i].prop));
					}
					// The axe cell becomes a plain wall once its enemy exists.
					piece.cell[j][i].prop = PROP_NONE;
					piece.cell[j][i].item = BLOCK_WALL;
					break;
				case BLOCK_PORTAL:
					if (!endless) {
						addPortal(j*32 + 16, i*32 + 16 + piece.y, piece.cell[j][i].prop);
					} else {
						piece.portals.add(new EntityPortal(j*32 + 16, i*32 + 16 + piece.y, piece.cell[j][i].prop));
					}
					// The first portal cell of a colour fills slot 0 and the second fills slot 1;
					// a third would overwrite slot 1. Rows are stored as piece.y/32 + i.
					int position = piece.cell[j][i].prop - 1;
					if (piece.portalsPoints[position][0] != null) {
						piece.portalsPoints[position][1] = new PointInt(j, piece.y/32 + i);
					} else {
						piece.portalsPoints[position][0] = new PointInt(j, piece.y/32 + i);
					}
					break;
				case BLOCK_STAR:
					//endless levels turn stars into gold
					if (!endless) {
						addStar(j*32 + 16, i*32 + 16 + piece.y);
					} else {
						// The item becomes BLOCK_GOLD so the cell matches the gold entity.
						piece.cell[j][i].item = BLOCK_GOLD;
						EntityGold g = new EntityGold(j*32 + 16, i*32 + 16);
						piece.golds.add(g);
					}
					break;
				case BLOCK_SWITCH:
					// Records that this piece has a switch of this colour.
					piece.changeblockExists[piece.cell[j][i].prop - 1] = true;
					break;
				case BLOCK_TOOL:
					if (!endless) {
						addTool(j*32 + 16, i*32 + 16 + piece.y, piece.cell[j][i].prop);
					} else {
						piece.tools.add(new EntityTool(j*32 + 16, i*32 + 16 + piece.y, piece.cell[j][i].prop));
					}
					break;
				}
			}
		}
		// Runs over the level's enemy list; in endless mode that list does not yet hold this
		// piece's enemies, which stay in piece.enemies until placement.
		for (EntityEnemy e : enemies) {
			e.setBounds(this);
		}
	}
	
	/**
	 * Removes the first entity whose cell coordinates match and stops iterating right after the
	 * removal.
	 */
	public void removeEntity(int j, int i) {
		for (Entity e : entities) {
			if (e.cX == j && e.cY == i) {
				entities.removeValue(e, true);
				break;
			}
		}
	}

	/**
	 * Clears the cell item and removes the matching entity from both entities and the gem list;
	 * the gold, key and star variants below follow the same steps.
	 */
	public void removeGem(int cX, int cY) {
		cell[cX][cY].item = Level.BLOCK_NONE;
		removeEntity(cX, cY);
		for (EntityGem e : gems) {
			if (e.cX == cX && e.cY == cY) {
				gems.removeValue(e, true);
				break;
			}
		}
	}
	
	public void removeGold(int cX, int cY) {
		cell[cX][cY].item = Level.BLOCK_NONE;
		removeEntity(cX, cY);
		for (EntityGold e : golds) {
			if (e.cX == cX && e.cY == cY) {
				golds.removeValue(e, true);
				break;
			}
		}
	}
	
	public void removeKey(int cX, int cY) {
		cell[cX][cY].item = Level.BLOCK_NONE;
		removeEntity(cX, cY);
		for (EntityKey k : keys) {
			if (k.cX == cX && k.cY == cY) {
				keys.removeValue(k, true);
				break;
			}
		}
	}
	
	public void removeStar(int cX, int cY) {
		cell[cX][cY].item = Level.BLOCK_NONE;
		removeEntity(cX, cY);
		for (EntityStar e : stars) {
			if (e.cX == cX && e.cY == cY) {
				stars.removeValue(e, true);
				break;
			}
		}
	}
	
	/**
	 * Flips the colour's button state; endless and runner modes toggle only the piece owning row
	 * cY, found with the same bottom-first search as isButtonActive.
	 */
	public void switchButton(byte prop, int cX, int cY) {
		switch (State.gameState) {
		case NORMAL:
			mainPiece.buttonActive[prop - 1] = mainPiece.buttonActive[prop - 1] ? false : true;
			break;
		case ENDLESS:
		case RUNNER:
			for (PuzzlePiece p : pieces) {
				if (cY < p.y/32) continue;
				p.buttonActive[prop - 1] = p.buttonActive[prop - 1] ? false : true;
				break;
			}
			break;
		}
	}
	
	/**
	 * Recycles the six lowest pieces: each leaves pieces and the block layer, goes back to
	 * endlessPieces unless it is the entrance, and its entities leave the level lists. The grid,
	 * remaining pieces, player, viewport, lighting, water, tail and entities then move down by the
	 * freed height, and new pieces are stacked on top until currentEndlessY is 20 or less.
	 */
	public void updateEndless(LayerBlocks layerBlocks, LayerTail layerTail, Player player) {
		// Does nothing until the player is above pixel 960, that is cell row 30.
		if (player.y >= 32*30) return;
		PuzzlePiece p;
		int totalHeight = 0;
		for (int i = 0; i < 6; i++) {
			p = pieces.removeIndex(0);
			layerBlocks.pieces.removeIndex(0);
			layerBlocks.cleanPR(p.pr);
			if (p != entrance) {
				endlessPieces.add(p);
			}
			// height - 1 matches the one shared row per piece in addEndlessPiece; removed heights
			// 10, 8, 9, 8, 10 and 9 free 48 rows.
			totalHeight += p.height - 1;
			entities.removeAll(p.gems, true);
			gems.removeAll(p.gems, true);
			enemies.removeAll(p.enemies, true);
			entities.removeAll(p.keys, true);
			keys.removeAll(p.keys, true);
			entities.removeAll(p.portals, true);
			portals.removeAll(p.portals, true);
			entities.removeAll(p.golds, true);
			golds.removeAll(p.golds, true);
			entities.removeAll(p.tools, true);
			tools.removeAll(p.tools, true);
		}
		// Copies from the bottom row upward so each source row is read before it is overwritten.
		for (int i = height - 1; i >= totalHeight; i--) {
			for (int j = 0; j < width; j++) {
				cell[j][i] = cell[j][i - totalHeight];
			}			
		}
		currentEndlessY += totalHeight;
		totalHeight *= 32;
		for (PuzzlePiece pp : pieces) {
			pp.y += totalHeight;
			pp.pr.alterY(totalHeight);
		}
		player.alterY(totalHeight);
		Viewport.y += totalHeight;
		LayerLighting.savedVY += totalHeight;
		waterLevel += totalHeight;
		layerTail.alterY(totalHeight);
		// Entities shift before the refill below, so pieces added afterwards get only their own
		// offset and are not shifted twice.
		for (Entity e : entities) {
			e.alterY(totalHeight);
		}
		for (EntityEnemy e : enemies) {
			e.alterY(totalHeight);
		}
		while (currentEndlessY > 20) {
			p = addEndlessPiece(endlessPieces);
			layerBlocks.pieces.add(p.pr);
			// New renderers are registered and moved to the piece's pixel offset after
			// addEndlessPiece has set p.y.
			layerBlocks.createPR(p.pr, 999);
			p.pr.alterY(p.y);
		}
		
	}

}
