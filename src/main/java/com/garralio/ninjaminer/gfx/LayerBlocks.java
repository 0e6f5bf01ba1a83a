/*
 * Builds and draws the static tiles of a level's puzzle pieces with libGDX. Each piece gets a
 * PieceRenderer that holds, per cell, baked float quads for the background, foreground and shadow
 * layers. It also holds Sprite grids for entrances, doors and breakable blocks, and per-colour
 * sprite sets for switch-driven walls. createPR fills these from the piece's LevelCell grid: it
 * points the shared currentGrid, gridX and gridY fields at the layer being built and bakes quads
 * through one reused Sprite, and fullUpdateNormal then shifts them by the piece's y. Each frame,
 * renderBackground must run before renderShadow and renderBlocks, because it sets the
 * beginPiece/endPiece range they walk.
 */
package com.garralio.ninjaminer.gfx;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.garralio.ninjaminer.Supplies;
import com.garralio.ninjaminer.game.Level;
import com.garralio.ninjaminer.game.LevelCell;
import com.garralio.ninjaminer.game.Viewport;
import com.garralio.ninjaminer.game.save.State;

import java.util.Iterator;

public class LayerBlocks implements RenderLayer {
	private static final float SCALE = Level.SCALE;
	private static final float BLOCK_SIZE = 32;

	/**
	 * Indexed 0..3 in the order RU, LU, LD, RD, so updateCellForeground can use item - 2 for the
	 * BLOCK_T_* items; breakableReg and laddersColor are indexed by prop - 1 instead.
	 */
	private TextureAtlas.AtlasRegion trampReg[] = new TextureAtlas.AtlasRegion[4];
	private TextureAtlas.AtlasRegion sTrampReg[] = new TextureAtlas.AtlasRegion[4];
	private TextureAtlas.AtlasRegion laddersColor[] = new TextureAtlas.AtlasRegion[4];
	private TextureAtlas.AtlasRegion breakableReg[] = new TextureAtlas.AtlasRegion[4];

	/**
	 * Indexed by switch colour k = prop - 1; renderBlocks draws the switchOn set while
	 * buttonActive[k] is set and the switchOff set otherwise.
	 */
	private TextureAtlas.AtlasRegion switchOff[] = new TextureAtlas.AtlasRegion[4];
	private TextureAtlas.AtlasRegion switchOn[] = new TextureAtlas.AtlasRegion[4];

	/**
	 * Inclusive index range into pieces, written by renderBackground and read by renderShadow and
	 * renderBlocks in the same frame. If the scan never breaks, endPiece keeps its previous value,
	 * starting at 0.
	 */
	private int beginPiece, endPiece;

	/**
	 * Scratch sprite reused by every createBlock call; only its vertices are kept, and addVertices
	 * copies them before the next call overwrites them.
	 */
	private Sprite workSprite = new Sprite();

	/**
	 * Builds the renderers, loads every atlas region, then bakes all pieces. The regions must be
	 * loaded before fullUpdateNormal runs, because createPR reads them.
	 */
	public LayerBlocks(TextureAtlas atlas, Level level) {
		if (State.gameState != State.TypeState.ENDLESS) {
			Iterator<Level.PuzzlePiece> pIter = level.pieces.iterator();

			while (pIter.hasNext()) {
				Level.PuzzlePiece p = pIter.next();
				pieces.add(new PieceRenderer(p));
			}
		} else {// endless version
			// ENDLESS pieces also keep their renderer in p.pr, because fullUpdateNormal looks
			// renderers up through level.pieces in that mode. Renderers for endlessPieces are made
			// here but are not added to pieces.
			for (Level.PuzzlePiece p : level.pieces) {
				PieceRenderer pr = new PieceRenderer(p);
				p.pr = pr;
				pieces.add(pr);
			}
			for (Level.PuzzlePiece p : level.endlessPieces) {
				p.pr = new PieceRenderer(p);
			}
		}

		blocksReg = atlas.findRegions("wall");
		sBlocksReg = atlas.findRegions("sWall");
		laddersReg = atlas.findRegions("ladder");

		wallsReg = atlas.findRegions("back");
		wallsHorReg = atlas.findRegions("backHor");
		wallsVertReg = atlas.findRegions("backVert");

		levelTexture = blocksReg.first().getTexture(); // this is the trick.
													   // render stuff with same
													   // texture instead of
													   // render with different
													   // ones

		entranceShutReg = atlas.findRegion("entranceShut");
		entranceOpenedReg = atlas.findRegion("entranceOpened");
		spikesReg = atlas.findRegion("spikes");
		goldenDoorReg = atlas.findRegion("goldenDoor");

		trampReg[0] = atlas.findRegion("wallRU");
		trampReg[1] = atlas.findRegion("wallLU");
		trampReg[2] = atlas.findRegion("wallLD");
		trampReg[3] = atlas.findRegion("wallRD");

		sTrampReg[0] = atlas.findRegion("sWallRU");
		sTrampReg[1] = atlas.findRegion("sWallLU");
		sTrampReg[2] = atlas.findRegion("sWallLD");
		sTrampReg[3] = atlas.findRegion("sWallRD");

		breakableReg[0] = atlas.findRegion("blockIce");
		breakableReg[1] = atlas.findRegion("blockDirt");
		breakableReg[2] = atlas.findRegion("blockWood");
		breakableReg[3] = atlas.findRegion("blockRock");

		cBlockOn = atlas.findRegions("cBlockOn");
		cBlock = atlas.findRegions("cBlock");
		cLadderOn = atlas.findRegions("cLadderOn");
		cLadder = atlas.findRegions("cLadder");
		cLU = atlas.findRegion("cLU");
		cLD = atlas.findRegion("cLD");
		cRU = atlas.findRegion("cRU");
		cRD = atlas.findRegion("cRD");
		webL = atlas.findRegion("webL");
		webR = atlas.findRegion("webR");
		webU = atlas.findRegion("webU");
		decor = atlas.findRegions("decor");

		switchOff[0] = atlas.findRegion("switchR2");
		switchOff[1] = atlas.findRegion("switchG2");
		switchOff[2] = atlas.findRegion("switchB2");
		switchOff[3] = atlas.findRegion("switchP2");
		switchOn[0] = atlas.findRegion("switchR1");
		switchOn[1] = atlas.findRegion("switchG1");
		switchOn[2] = atlas.findRegion("switchB1");
		switchOn[3] = atlas.findRegion("switchP1");

		laddersColor[0] = atlas.findRegion("ladderR");
		laddersColor[1] = atlas.findRegion("ladderG");
		laddersColor[2] = atlas.findRegion("ladderB");
		laddersColor[3] = atlas.findRegion("ladderP");

		wallT = atlas.findRegion("wallT");

		// Bakes quads and sprites for the initial pieces and moves them to each piece's y.
		fullUpdateNormal(level);
	}

	/**
	 * Swaps each piece's entrance sprite for the opened one; an entrance coordinate of -1 means
	 * the piece has none. The new sprite is built at the cell's local position and is not added to
	 * specialBlocksOriginal.
	 */
	public void openEntrance() {
		for (PieceRenderer p : pieces) {
			int eX = p.entranceX;
			int eY = p.entranceY;
			if (eX != -1 && eY != -1) {
				p.specialBlocks[eX][eY] = createSprite(entranceOpenedReg, eX, eY, p);
			}
		}
	}

	public void fullUpdateRunner() {
	}

	/**
	 * In ENDLESS mode the list is rebuilt from level.pieces, so only the pieces currently in the
	 * level are baked, through the pr links set in the constructor.
	 */
	public void fullUpdateNormal(Level level) {
		Array<PieceRenderer> pieceList;
		if (State.gameState != State.TypeState.ENDLESS) {
			pieceList = pieces;
		} else {
			pieceList = new Array<PieceRenderer>();
			for (Level.PuzzlePiece pp : level.pieces) {
				pieceList.add(pp.pr);
			}
		}

		// counter is the piece's position in pieceList; createPR uses it to treat the first
		// piece's entrance differently in RUNNER mode.
		int counter = 0;
		for (PieceRenderer pr : pieceList) {
			createPR(pr, counter);
			// createPR bakes everything at cell coordinates starting from 0, so each piece is then
			// shifted up by its own y.
			pr.alterY(pr.pp.y);
			counter++;
		}
	}

	public void cleanPR(PieceRenderer pr) {

	}

	/**
	 * Bakes one piece in a fixed order: clear the grids, fill background quads, fill foreground
	 * quads (and shadows), create the special sprites, snapshot them into specialBlocksOriginal,
	 * then build the four switch sprite sets. The quads land in whatever grid currentGrid points
	 * to, which is why it is reassigned before each pass.
	 */
	public void createPR(PieceRenderer pr, int counter) {

		// first of all, reset vertice grid.
		for (int i = 0; i < pr.pp.height; i++) {
			for (int j = 0; j < pr.pp.width; j++) {
				pr.vBackground[j][i] = null;
				pr.vForeground[j][i] = null;
				pr.vShadow[j][i] = null;
			}
		}

		currentGrid = pr.vBackground;
		// gridX and gridY are fields, not locals, so the float-coordinate createBlock overloads
		// (spikes) can add their quads to the cell this loop is visiting.
		for (gridY = 0; gridY < pr.pp.height; gridY++) {
			for (gridX = 0; gridX < pr.pp.width; gridX++) {
				updateCellBackground(pr, gridX, gridY);
			}
		}

		currentGrid = pr.vForeground;
		for (gridY = 0; gridY < pr.pp.height; gridY++) {
			for (gridX = 0; gridX < pr.pp.width; gridX++) {
				updateCellForeground(pr, gridX, gridY);
			}
		}

		// update special blocks
		for (gridY = 0; gridY < pr.pp.height; gridY++) {
			for (gridX = 0; gridX < pr.pp.width; gridX++) {
				LevelCell cellRef = pr.pp.cell[gridX][gridY];

				switch (cellRef.item) {
				case Level.BLOCK_ENTRANCE:
					// In RUNNER mode the first piece's entrance cell is turned into an empty cell.
					// Later pieces show an opened entrance; every other case, including this
					// first-piece pass, gets the shut sprite.
					if (State.gameState == State.TypeState.RUNNER && counter == 0) {
						cellRef.item = Level.BLOCK_NONE;
					}
					if (State.gameState == State.TypeState.RUNNER && counter > 0) {

						pr.specialBlocks[gridX][gridY] = createSprite(entranceOpenedReg, gridX, gridY, pr);
					} else {
						pr.specialBlocks[gridX][gridY] = createSprite(entranceShutReg, gridX, gridY, pr);
					}
					break;

				case Level.BLOCK_DOOR:
					pr.specialBlocks[gridX][gridY] = createSprite(goldenDoorReg, gridX, gridY, pr);
					break;

				case Level.BLOCK_TOOL_BREAKABLE:
					// prop 1..4 selects ice, dirt, wood or rock; a prop outside that range would
					// index outside breakableReg.
					pr.specialBlocks[gridX][gridY] = createSprite(breakableReg[cellRef.prop - 1], gridX, gridY, pr);
					break;

				default:
					pr.specialBlocks[gridX][gridY] = null;
					break;
				}

			}
		}

		// The snapshot lets restoreSprites bring back sprites that removeSpecial or openEntrance
		// replaced. Because it holds the same Sprite objects, alterY moves the visible sprites by
		// translating these.
		for (gridY = 0; gridY < pr.pp.height; gridY++) {
			for (gridX = 0; gridX < pr.pp.width; gridX++) {
				pr.specialBlocksOriginal[gridX][gridY] = pr.specialBlocks[gridX][gridY];
			}
		}

		// prepare switches
		currentGrid = pr.vForeground;
		// For each colour k, a cell joins the sets when its prop is k + 1. changewallsOff holds
		// the shapes shown while the button is off (coloured blocks, off switch). changewallsOn
		// holds the shapes shown while it is on (T-walls, coloured ladders, on switch).
		for (int k = 0; k < 4; k++) {
			pr.changewallsOff[k] = new SpriteArray();
			for (gridY = 0; gridY < pr.pp.height; gridY++) {
				for (gridX = 0; gridX < pr.pp.width; gridX++) {
					LevelCell cellRef = pr.pp.cell[gridX][gridY];
					if (cellRef.prop - 1 == k) {
						switch (cellRef.item) {
						case Level.BLOCK_WALL:
							pr.changewallsOff[k].add(createSprite(cBlockOn.get(k), gridX, gridY, pr));
							break;
						case Level.BLOCK_SWITCH:
							// Switch sprites take unit coordinates and sit 7 units above the
							// cell's bottom edge.
							pr.changewallsOff[k].add(createSprite(switchOff[k], gridX * 32, gridY * 32 + 7, 0, pr));
							break;
						}
					}
				}
			}

			pr.changewallsOn[k] = new SpriteArray();
			for (gridY = 0; gridY < pr.pp.height; gridY++) {
				for (gridX = 0; gridX < pr.pp.width; gridX++) {
					LevelCell cellRef = pr.pp.cell[gridX][gridY];
					if (cellRef.prop - 1 == k) {
						switch (cellRef.item) {
						case Level.BLOCK_T_RU:
							// One wallT region serves all four corners; a negative scaleX or
							// scaleY mirrors it about its centre, e.g. (-1, 1) for left-up and
							// (-1, -1) for left-down.
							pr.changewallsOn[k].add(createSprite(wallT, gridX * 32, gridY * 32, 0, 1, 1, pr));
							break; // right-up
						case Level.BLOCK_T_LU:
							pr.changewallsOn[k].add(createSprite(wallT, gridX * 32, gridY * 32, 0, -1, 1, pr));
							break; // left-up;
						case Level.BLOCK_T_LD:
							pr.changewallsOn[k].add(createSprite(wallT, gridX * 32, gridY * 32, 0, -1, -1, pr));
							break; // left-down;
						case Level.BLOCK_T_RD:
							pr.changewallsOn[k].add(createSprite(wallT, gridX * 32, gridY * 32, 0, 1, -1, pr));
							break; // right-down;

						case Level.BLOCK_LADDER:
							pr.changewallsOn[k].add(createSprite(cLadderOn.get(k), gridX, gridY, pr));
							break; // ladder
						case Level.BLOCK_SWITCH:
							pr.changewallsOn[k].add(createSprite(switchOn[k], gridX * 32, gridY * 32 + 7, 0, pr));
							break;
						}
					}
				}
			}
		}

	}

	/**
	 * Centres the region's scaled original size on the 32-unit cell. For example, a scaled width
	 * of 48 at cellX = 2 gives x = 64 - 8 = 56, so the sprite overhangs the cell by 8 on each
	 * side. The origin is at 0,0, so scaling grows from the lower-left corner.
	 */
	private Sprite createSprite(TextureAtlas.AtlasRegion reg, int cellX, int cellY, PieceRenderer pr) {
		Sprite ret = new Sprite(reg);
		float width = reg.originalWidth * SCALE;
		float height = reg.originalHeight * SCALE;

		float x = cellX * BLOCK_SIZE - (width - BLOCK_SIZE) / 2f;
		float y = cellY * BLOCK_SIZE - (height - BLOCK_SIZE) / 2f;

		ret.setOrigin(0, 0);
		ret.setScale(SCALE);
		ret.setPosition(x, y);
		return ret;
	}

	/**
	 * Takes unit coordinates rather than a cell. The origin is the sprite's centre, so rotation
	 * turns it in place; the position is offset by half the scaled original size.
	 */
	private Sprite createSprite(TextureAtlas.AtlasRegion reg, float x, float y, float rotation, PieceRenderer pr) {
		Sprite ret = new Sprite(reg);
		ret.setOrigin(ret.getWidth() / 2, ret.getHeight() / 2);
		float width = reg.originalWidth * SCALE;
		float height = reg.originalHeight * SCALE;
		ret.setScale(SCALE);
		ret.setPosition(x + -width / 2f, y + -height / 2f);
		ret.setRotation(rotation);
		return ret;
	}

	/**
	 * Same as the previous overload, but the extra factors multiply SCALE per axis, which is how
	 * the T-walls are mirrored.
	 */
	private Sprite createSprite(TextureAtlas.AtlasRegion reg, float x, float y, float rotation, float scaleX, float scaleY, PieceRenderer pr) {
		Sprite ret = new Sprite(reg);
		ret.setOrigin(ret.getWidth() / 2, ret.getHeight() / 2);
		float width = reg.originalWidth * SCALE;
		float height = reg.originalHeight * SCALE;
		ret.setScale(SCALE * scaleX, SCALE * scaleY);
		ret.setPosition(x + -width / 2f, y + -height / 2f);
		ret.setRotation(rotation);
		return ret;
	}

	/**
	 * Appends one quad to the current layer's cell, growing the float array by copying. The first
	 * quad makes a 20-float array, and a second (for example decor over a back wall) makes it 40
	 * floats, drawn in the order added.
	 */
	private void addVertices(float vertices[], int cellX, int cellY) {
		if (currentGrid[cellX][cellY] == null) currentGrid[cellX][cellY] = new VertexArray();
		VertexArray vertexArray = currentGrid[cellX][cellY];

		if (vertexArray.v == null) {
			vertexArray.v = new float[vertices.length];
			System.arraycopy(vertices, 0, vertexArray.v, 0, vertices.length);
		} else {
			float current[] = vertexArray.v;
			vertexArray.v = new float[current.length + vertices.length];
			System.arraycopy(current, 0, vertexArray.v, 0, current.length);
			System.arraycopy(vertices, 0, vertexArray.v, current.length, vertices.length);
		}
	}

	/**
	 * Uses the packed region size rather than the original size and bakes it into the bounds with
	 * no scale, so the quad is exactly width by height, centred on the cell. The rotation is reset
	 * because the float overloads leave workSprite rotated.
	 */
	private void createBlock(TextureRegion reg, int cellX, int cellY, PieceRenderer pr) {
		float width = reg.getRegionWidth() * SCALE;
		float height = reg.getRegionHeight() * SCALE;

		float x = cellX * BLOCK_SIZE - (width - BLOCK_SIZE) / 2f;
		float y = cellY * BLOCK_SIZE - (height - BLOCK_SIZE) / 2f;

		workSprite.setRegion(reg);
		workSprite.setRotation(0);
		workSprite.setBounds(x, y, width, height);
		addVertices(workSprite.getVertices(), cellX, cellY);
	}

	/**
	 * The extra factor enlarges the quad around the cell centre. With a scaled width of 32 and
	 * 1.1, the width is 35.2 and x = cellX * 32 - 1.6.
	 */
	private void createBlock(TextureRegion reg, int cellX, int cellY, PieceRenderer pr, float scale) {
		float width = reg.getRegionWidth() * SCALE * scale;
		float height = reg.getRegionHeight() * SCALE * scale;

		float x = cellX * BLOCK_SIZE - (width - BLOCK_SIZE) / 2f;
		float y = cellY * BLOCK_SIZE - (height - BLOCK_SIZE) / 2f;

		workSprite.setRegion(reg);
		workSprite.setRotation(0);
		workSprite.setBounds(x, y, width, height);
		addVertices(workSprite.getVertices(), cellX, cellY);
	}

	// vertices go to the cell currently being processed (gridX, gridY)
	private void createBlock(TextureAtlas.AtlasRegion reg, float x, float y, float rotation, PieceRenderer pr) {
		// The libGDX Sprite recomputes its vertices in getVertices after any change, so setting
		// the rotation before the origin still rotates about the centre.
		float width = reg.originalWidth * SCALE;
		float height = reg.originalHeight * SCALE;

		workSprite.setRegion(reg);
		workSprite.setRotation(rotation);
		workSprite.setBounds(x + -(width - BLOCK_SIZE) / 2f, y + -(height - BLOCK_SIZE) / 2f, width, height);
		workSprite.setOrigin(workSprite.getWidth() / 2, workSprite.getHeight() / 2);
		addVertices(workSprite.getVertices(), gridX, gridY);
	}

	/**
	 * Scales through the sprite's own scale instead of baking it into the size; that scale stays
	 * on workSprite after this call.
	 */
	private void createBlock(TextureAtlas.AtlasRegion reg, float x, float y, float rotation, float scaleX, float scaleY, PieceRenderer pr) {
		float width = reg.originalWidth * SCALE;
		float height = reg.originalHeight * SCALE;

		workSprite.setRegion(reg);
		workSprite.setSize(width, height);
		workSprite.setPosition(x + -(width - BLOCK_SIZE) / 2f, y + -(height - BLOCK_SIZE) / 2f);
		workSprite.setOrigin(width / 2f, height / 2f);
		workSprite.setScale(scaleX, scaleY);
		workSprite.setRotation(rotation);

		addVertices(workSprite.getVertices(), gridX, gridY);
	}

	private Array<TextureAtlas.AtlasRegion> blocksReg, sBlocksReg, laddersReg;
	private Array<TextureAtlas.AtlasRegion> wallsReg, wallsHorReg, wallsVertReg;
	/**
	 * Every quad is drawn with this one texture, so all regions baked into vertex arrays must sit
	 * on the same atlas page as the first wall region; their u/v values refer to it.
	 */
	private Texture levelTexture;
	private TextureAtlas.AtlasRegion entranceShutReg, entranceOpenedReg, spikesReg, goldenDoorReg;
	private Array<TextureAtlas.AtlasRegion> cBlockOn;
	private Array<TextureAtlas.AtlasRegion> cBlock;

	private Array<TextureAtlas.AtlasRegion> cLadderOn;
	private Array<TextureAtlas.AtlasRegion> cLadder;
	private TextureAtlas.AtlasRegion cLU;
	private TextureAtlas.AtlasRegion cLD;
	private TextureAtlas.AtlasRegion cRU;
	private TextureAtlas.AtlasRegion cRD;
	private TextureAtlas.AtlasRegion webL;
	private TextureAtlas.AtlasRegion webR;
	private TextureAtlas.AtlasRegion webU;
	private Array<TextureAtlas.AtlasRegion> decor;
	private TextureAtlas.AtlasRegion wallT;

	/**
	 * Counts only plain walls (prop 0) as solid; walls tied to a switch can disappear, so they
	 * don't shape the back-wall pattern.
	 */
	private boolean plankSolid(LevelCell c) {
		boolean solid = false;
		switch (c.item) {
		case Level.BLOCK_WALL:
			if (c.prop == 0) {
				solid = true;
			}
			break;
		default:
			break;
		}
		return solid;
	}

	/**
	 * Target grid for addVertices; createPR and updateCell set it to the layer being built before
	 * calling the update methods.
	 */
	private VertexArray[][] currentGrid;
	private int gridX, gridY;

	/**
	 * Background layer: picks a back-wall variant from the neighbouring walls, may add decor, then
	 * draws the background form of switch-linked walls, ladders and T-blocks, plus spikes.
	 */
	private void updateCellBackground(PieceRenderer pr, int cellX, int cellY) {
		LevelCell cellRef = pr.pp.cell[cellX][cellY];

		// first of all, render background
		switch (cellRef.back) {
		case Level.BACK_WALL:
			byte type = 0;
			// Neighbours are checked only for interior cells; edge cells keep type 0 unless they
			// are in the top row. Type 1 means plain walls to both sides and none at cellY ± 1;
			// type 2 means the reverse.
			if (cellX > 0 && cellX < pr.pp.width - 1 && cellY > 0 && cellY < pr.pp.height - 1) {
				if (plankSolid(pr.pp.cell[cellX - 1][cellY]) && plankSolid(pr.pp.cell[cellX + 1][cellY]) && !plankSolid(pr.pp.cell[cellX][cellY - 1]) && !plankSolid(pr.pp.cell[cellX][cellY + 1])) {
					type = 1;
				} else if (plankSolid(pr.pp.cell[cellX][cellY - 1]) && plankSolid(pr.pp.cell[cellX][cellY + 1]) && !plankSolid(pr.pp.cell[cellX - 1][cellY]) && !plankSolid(pr.pp.cell[cellX + 1][cellY])) {
					type = 2;
				}
				switch (pr.pp.cell[cellX][cellY].item) {
				case Level.BLOCK_STAR:
				case Level.BLOCK_NONE:
				case Level.BLOCK_GEM:
					// MathUtils.random(4) returns 0..4, so this is a 1-in-5 chance. A web
					// overrides types 1 and 2: walls on both sides give 5, only the left gives 3,
					// only the right gives 4.
					if (plankSolid(pr.pp.cell[cellX][cellY - 1]) && MathUtils.random(4) == 0) {
						if (plankSolid(pr.pp.cell[cellX - 1][cellY]) && plankSolid(pr.pp.cell[cellX + 1][cellY])) {
							type = 5;
						} else if (plankSolid(pr.pp.cell[cellX - 1][cellY])) {
							type = 3;
						} else if (plankSolid(pr.pp.cell[cellX + 1][cellY])) {
							type = 4;
						}
					}
					break;
				}

			}
			// The top row always uses the horizontal variant, even at the corners.
			if (cellY == pr.pp.height - 1) type = 1;
			switch (type) {
			case 0:
				// random(2) picks one of the first three back regions and random(4) one of the
				// first five, so the atlas needs at least that many of each.
				createBlock(wallsReg.get(MathUtils.random(2)), cellX, cellY, pr); // simple
																				  // wall
				break;

			case 1:
				createBlock(wallsHorReg.get(MathUtils.random(4)), cellX, cellY, pr); // wall
																					 // with
																					 // Horizontal
																					 // insertions
				break;

			case 2:
				createBlock(wallsVertReg.get(MathUtils.random(4)), cellX, cellY, pr); // wall
																					  // with
																					  // vertical
																					  // insertions
				break;

			case 3:
				createBlock(webL, cellX, cellY, pr); // web left
				break;

			case 4:
				createBlock(webR, cellX, cellY, pr); // web right
				break;

			case 5:
				createBlock(webU, cellX, cellY, pr); // web up
				break;
			}

			// check if decor can be placed
			if (cellY < pr.pp.height - 1) {
				// Decor needs a plain wall or a plain lower T-block at cellY + 1, a 1-in-5 roll,
				// and a free, star or gem cell; its quad is appended after the back wall in the
				// same cell.
				LevelCell c = pr.pp.cell[cellX][cellY + 1];
				if (c.prop == 0 && (c.item == Level.BLOCK_WALL || c.item == Level.BLOCK_T_LD || c.item == Level.BLOCK_T_RD) && MathUtils.random(4) == 0) {
					switch (pr.pp.cell[cellX][cellY].item) {
					case Level.BLOCK_STAR:
					case Level.BLOCK_NONE:
					case Level.BLOCK_GEM:
						createBlock(decor.random(), cellX, cellY, pr);
						break;
					}
				}
			}
			break;

		default:
			break;
		}

		// now render cell itself
		switch (cellRef.item) {
		case Level.BLOCK_WALL:
			// Switch-linked walls and ladders appear here only in their coloured form; their other
			// state is drawn from the changewallsOff/On sprites in renderBlocks.
			if (cellRef.prop > 0) {
				// w/ switcher
				createBlock(cBlock.get(cellRef.prop - 1), cellX, cellY, pr);
			}
			break;

		case Level.BLOCK_SPIKES:
			// prop 1..4 picks the facing: the spike quad is moved 9 units to one side of the cell
			// and rotated 90, -90, 180 or 0 degrees to match; any other prop draws nothing.
			switch (cellRef.prop) {
			case 1:
				createBlock(spikesReg, cellX * 32 - 9, cellY * 32, 90, pr);
				break;
			case 2:
				createBlock(spikesReg, cellX * 32 + 9, cellY * 32, -90, pr);
				break;
			case 3:
				createBlock(spikesReg, cellX * 32, cellY * 32 - 9, 180, pr);
				break;
			case 4:
				createBlock(spikesReg, cellX * 32, cellY * 32 + 9, 0, pr);
				break;
			}
			break;

		case Level.BLOCK_LADDER:
			if (cellRef.prop > 0) {
				// w/ switcher
				createBlock(cLadder.get(cellRef.prop - 1), cellX, cellY, pr);
			}
			break;

		case Level.BLOCK_T_LU:
			if (cellRef.prop == 1) {
				createBlock(cLU, cellX, cellY, pr);
			}
			break;
		case Level.BLOCK_T_LD:
			if (cellRef.prop == 1) {
				createBlock(cLD, cellX, cellY, pr);
			}
			break;

		case Level.BLOCK_T_RU:
			if (cellRef.prop == 1) {
				createBlock(cRU, cellX, cellY, pr);
			}
			break;
		case Level.BLOCK_T_RD:
			if (cellRef.prop == 1) {
				createBlock(cRD, cellX, cellY, pr);
			}
			break;
		}
	}

	/**
	 * Foreground layer: plain T-blocks, walls and ladders, with T-blocks and walls also writing a
	 * shadow quad into vShadow.
	 */
	private void updateCellForeground(PieceRenderer pr, int cellX, int cellY) {
		LevelCell cellRef = pr.pp.cell[cellX][cellY];

		switch (cellRef.item) {
		case Level.BLOCK_T_RU:
		case Level.BLOCK_T_LU:
		case Level.BLOCK_T_LD:
		case Level.BLOCK_T_RD:
			if (cellRef.prop == 0) {
				// The shadow is drawn 10% larger into vShadow, and currentGrid is switched back so
				// the caller's foreground pass keeps writing to vForeground.
				createBlock(trampReg[cellRef.item - 2], cellX, cellY, pr);

				// create shadows
				currentGrid = pr.vShadow;
				createBlock(sTrampReg[cellRef.item - 2], cellX, cellY, pr, 1.1f);
				currentGrid = pr.vForeground;
			}
			break;

		case Level.BLOCK_WALL:
			if (cellRef.prop == 0) {
				// The shadow uses the same variant index when it exists, or 0 otherwise. With 6
				// wall regions and 4 shadow regions, rand = 5 gives shadow 0.
				int rand = MathUtils.random(blocksReg.size - 1);
				createBlock(blocksReg.get(rand), cellX, cellY, pr);

				// create shadows
				if ((sBlocksReg.size - 1 < rand)) rand = 0;
				currentGrid = pr.vShadow;
				createBlock(sBlocksReg.get(rand), cellX, cellY, pr, 1.1f);
				currentGrid = pr.vForeground;
			}
			break;

		case Level.BLOCK_LADDER:
			if (cellRef.prop == 0) {
				// Picks one of the first five ladder regions.
				createBlock(laddersReg.get(MathUtils.random(4)), cellX, cellY, pr);
			}
			break;

		}
	}

	/**
	 * Rebuilds one cell's quads, cleared first so that addVertices does not draw them twice.
	 */
	public void updateCell(PieceRenderer pr, int cellX, int cellY) {
		// Foreground runs before background, and currentGrid is left pointing at vBackground
		// afterwards. The random variant choices are rolled again, so the rebuilt cell may look
		// different.
		pr.vBackground[cellX][cellY] = null;
		pr.vForeground[cellX][cellY] = null;
		pr.vShadow[cellX][cellY] = null;
		currentGrid = pr.vForeground;
		updateCellForeground(pr, cellX, cellY);
		currentGrid = pr.vBackground;
		updateCellBackground(pr, cellX, cellY);
	}

	/**
	 * Pieces in constructor order; renderBackground's range indexes into this list.
	 */
	public Array<PieceRenderer> pieces = new Array<PieceRenderer>();
	/**
	 * Holds all baked quads of one cell in one layer, in libGDX SpriteBatch vertex layout; v is
	 * never null once the object exists, because addVertices fills it on creation.
	 */
	private static class VertexArray {
		float v[];

		public void alterY(float delta) {
			// every vertex is 5 floats (x, y, color, u, v); shift the y component
			for (int i = 1; i < v.length; i += 5) {
				// For a 20-float quad this shifts indices 1, 6, 11 and 16.
				v[i] += delta;
			}
		}
	}

	/**
	 * Render data for one puzzle piece; all grids are indexed [x][y] and sized to the piece's
	 * width and height.
	 */
	public class PieceRenderer {
		public VertexArray vBackground[][];
		public VertexArray vForeground[][];
		public VertexArray vShadow[][];

		/**
		 * A null entry means nothing special is drawn in that cell.
		 */
		public Sprite specialBlocks[][]; // sprites, because entrance, exit,
										 // etc are animating
		public Sprite specialBlocksOriginal[][];

		/**
		 * Slots stay null until createPR fills them, so alterY must not run before createPR.
		 */
		public SpriteArray changewallsOff[] = new SpriteArray[4], changewallsOn[] = new SpriteArray[4];

		public Level.PuzzlePiece pp;

		/**
		 * Copies the entrance position from the piece, where -1 marks a piece with no entrance.
		 */
		public PieceRenderer(Level.PuzzlePiece pp) {
			this.pp = pp;
			this.entranceX = pp.entranceX;
			this.entranceY = pp.entranceY;

			vBackground = new VertexArray[pp.width][pp.height];
			vForeground = new VertexArray[pp.width][pp.height];
			vShadow = new VertexArray[pp.width][pp.height];
			specialBlocks = new Sprite[pp.width][pp.height];
			specialBlocksOriginal = new Sprite[pp.width][pp.height];
		}

		/**
		 * Puts back every sprite from the createPR snapshot, undoing removeSpecial and
		 * openEntrance.
		 */
		public void restoreSprites() {
			for (int i = 0; i < pp.height; i++) {
				for (int j = 0; j < pp.width; j++) {
					specialBlocks[j][i] = specialBlocksOriginal[j][i];
				}
			}
		}

		/**
		 * Moves everything in the piece vertically by delta. Sprites are moved through
		 * specialBlocksOriginal, so a sprite placed only in specialBlocks is not moved.
		 */
		public void alterY(float delta) {
			int width = pp.width;
			int height = pp.height;

			for (int i = 0; i < height; i++) {
				for (int j = 0; j < width; j++) {
					VertexArray vertices;
					vertices = vBackground[j][i];
					if (vertices != null) vertices.alterY(delta);
					vertices = vForeground[j][i];
					if (vertices != null) vertices.alterY(delta);
					vertices = vShadow[j][i];
					if (vertices != null) vertices.alterY(delta);

					Sprite s = specialBlocksOriginal[j][i];
					if (s != null) s.translateY(delta);
				}
			}
			for (int k = 0; k < this.changewallsOff.length; k++) {
				for (Sprite s : this.changewallsOff[k]) {
					s.translateY(delta);
				}
			}
			for (int k = 0; k < this.changewallsOn.length; k++) {
				for (Sprite s : this.changewallsOn[k]) {
					s.translateY(delta);
				}
			}
		}

		public int entranceX, entranceY;
	}

	/**
	 * Empty; drawing goes through renderBackground, renderShadow and renderBlocks, called in that
	 * order.
	 */
	@Override
	public void render() {}

	private static class SpriteArray extends Array<Sprite> {};

	private boolean inRange(Sprite s) {
		return true;
	}

	/**
	 * Besides drawing the background, this picks the piece range for the frame. Drawing starts at
	 * the first piece whose starting row, (int)(y / 32), is at or below Viewport.endY. For y = 640
	 * the row is 20, so the piece qualifies once endY >= 20.
	 */
	public void renderBackground() {
		SpriteBatch sb = Supplies.sb;
		int pIndex = 0;

		boolean draw = false;
		for (PieceRenderer p : pieces) {
			if (!draw) {
				if ((int) (p.pp.y / 32f) <= Viewport.endY) {
					draw = true;
					beginPiece = pIndex;
				}
			} else {
				// Once drawing has begun, the first piece that ends at or below Viewport.startY
				// becomes endPiece and stops the scan before its background is drawn.
				if ((int) (p.pp.y / 32f) + p.pp.height <= Viewport.startY) {
					endPiece = pIndex;
					break;
				}
			}
			pIndex++;

			if (draw) {
				// In NORMAL mode the Viewport bounds index the piece's grid directly, so only
				// visible cells are drawn; the other modes draw every cell.
				if (State.gameState == State.TypeState.NORMAL) {
					for (gridY = Viewport.startY; gridY <= Viewport.endY; gridY++) {
						for (gridX = Viewport.startX; gridX <= Viewport.endX; gridX++) {
							VertexArray va = p.vBackground[gridX][gridY];
							if (va != null) sb.draw(levelTexture, va.v, 0, va.v.length);
						}
					}
				} else {
					for (gridY = 0; gridY < p.pp.height; gridY++) {
						for (gridX = 0; gridX < p.pp.width; gridX++) {
							VertexArray va = p.vBackground[gridX][gridY];
							if (va != null) sb.draw(levelTexture, va.v, 0, va.v.length);
						}
					}
				}
			}
		}
	}

	/**
	 * Walks beginPiece..endPiece as set by renderBackground earlier in the frame; special sprites
	 * are drawn first and the shadow quads over them.
	 */
	public void renderShadow() {
		SpriteBatch sb = Supplies.sb;
		int pIndex = beginPiece;
		while (pIndex <= endPiece) {
			PieceRenderer p = pieces.get(pIndex);
			for (int i = 0; i < p.pp.height; i++) {
				for (int j = 0; j < p.pp.width; j++) {
					Sprite s = p.specialBlocks[j][i];
					if (s != null) s.draw(Supplies.sb);
				}
			}
			if (State.gameState == State.TypeState.NORMAL) {
				for (gridY = Viewport.startY; gridY <= Viewport.endY; gridY++) {
					for (gridX = Viewport.startX; gridX <= Viewport.endX; gridX++) {
						VertexArray va = p.vShadow[gridX][gridY];
						if (va != null) sb.draw(levelTexture, va.v, 0, va.v.length);
					}
				}
			} else {
				for (gridY = 0; gridY < p.pp.height; gridY++) {
					for (gridX = 0; gridX < p.pp.width; gridX++) {
						VertexArray va = p.vShadow[gridX][gridY];
						if (va != null) sb.draw(levelTexture, va.v, 0, va.v.length);
					}
				}
			}
			pIndex++;
		}
	}

	/**
	 * Per piece: the switch sprite set for each colour that exists in the piece, then the special
	 * sprites, then the foreground quads on top.
	 */
	public void renderBlocks() {
		SpriteBatch sb = Supplies.sb;
		int pIndex = beginPiece;
		while (pIndex <= endPiece) {
			PieceRenderer p = pieces.get(pIndex);

			// render changing walls over background
			for (int k = 0; k < 4; k++) {
				// Which set is shown depends on whether colour k's button is currently active.
				if (p.pp.changeblockExists[k]) {
					if (p.pp.buttonActive[k]) {
						// render "was-walls"
						for (Sprite s : p.changewallsOn[k]) {
							if (inRange(s)) s.draw(Supplies.sb);
						}
					} else {
						// render "now-walls" - off-stage
						for (Sprite s : p.changewallsOff[k]) {
							if (inRange(s)) s.draw(Supplies.sb);
						}
					}
				}
			}

			for (int i = 0; i < p.pp.height; i++) {
				for (int j = 0; j < p.pp.width; j++) {
					Sprite s = p.specialBlocks[j][i];
					if (s != null) s.draw(Supplies.sb);
				}
			}

			if (State.gameState == State.TypeState.NORMAL) {
				for (gridY = Viewport.startY; gridY <= Viewport.endY; gridY++) {
					for (gridX = Viewport.startX; gridX <= Viewport.endX; gridX++) {
						VertexArray va = p.vForeground[gridX][gridY];
						if (va != null) sb.draw(levelTexture, va.v, 0, va.v.length);
					}
				}
			} else {
				for (gridY = 0; gridY < p.pp.height; gridY++) {
					for (gridX = 0; gridX < p.pp.width; gridX++) {
						VertexArray va = p.vForeground[gridX][gridY];
						if (va != null) sb.draw(levelTexture, va.v, 0, va.v.length);
					}
				}
			}
			pIndex++;
		}
	}

	/**
	 * cX and cY are level cell coordinates; only the shown sprite is cleared, so restoreSprites
	 * can bring it back.
	 */
	public void removeSpecial(int cX, int cY) {
		switch (State.gameState) {
		case RUNNER:
		case ENDLESS:
			for (PieceRenderer p : pieces) {
				// In RUNNER and ENDLESS the first piece in list order whose starting row (y / 32)
				// is at or below cY takes the cell, and cY is made local to it: y = 320 and cY =
				// 13 give row 3.
				if (cY < p.pp.y / 32) continue;
				p.specialBlocks[cX][cY - p.pp.y / 32] = null;
				break;
			}
			break;
		case NORMAL:
			// NORMAL has one piece, so the coordinates are used as they are.
			pieces.get(0).specialBlocks[cX][cY] = null;
			break;
		default:
			break;
		}
	}

	@Override
	public void dispose() {

	}
}
