/*
 * Draws a short, fading, colored ribbon behind the player. update records a jittered point
 * whenever the player's integer position changes, and drops the oldest point when one has expired
 * or the pool is full. updateTime ages the points, so it must be called for them to ever expire.
 * render joins the live points into a strip of quads that widens toward the newest point, then
 * draws it twice with additive blending: once tinted through tex, once white through texFill.
 */
package com.garralio.ninjaminer.gfx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.garralio.ninjaminer.Supplies;
import com.garralio.ninjaminer.game.Player;

public class LayerTail implements RenderLayer {
	private static final int SIZE = 16;
	private static final float WIDTH = 8f;
	
	/**
	 * Packed float colors written straight into each vertex's color slot, picked per point from
	 * Player.tool.
	 */
	private float colorR = Color.RED.toFloatBits(), colorG = Color.GREEN.toFloatBits(),
			colorB = Color.BLUE.toFloatBits(), colorP = Color.MAGENTA.toFloatBits(),
			colorY = Color.YELLOW.toFloatBits(), colorS = Color.WHITE.toFloatBits();
	
	// player, previous x and y, texture, texture for the fill and coordinates 
	private Player player;
	/**
	 * Position seen by the previous update; comparing against it detects movement and gives its
	 * direction.
	 */
	private int pX, pY;
	private Texture tex, texFill;
	/**
	 * Fixed pool reused in place: entries 0 to currentSize-1 are live, oldest first.
	 */
	private Coord[] coords;
	
	private int currentSize = 0;
	
	// mesh, vertices and indices
	private Mesh mesh;
	private float[] vertices;
	private short[] indices;
	
	public LayerTail(Player p) {
		player = p;
		pX = player.x;
		pY = player.y;
		
		// texture
		tex = new Texture(Gdx.files.internal("gfx/tail.png"), Pixmap.Format.RGBA8888, false);
		tex.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
		
		texFill = new Texture(Gdx.files.internal("gfx/tailFill.png"), Pixmap.Format.RGBA8888, false);
		texFill.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
		
		// coordinates
		coords = new Coord[SIZE];
		for (int i = 0; i < SIZE; i++)
			coords[i] = new Coord();
		
		// mesh, vertices and indices
		mesh = new Mesh(Mesh.VertexDataType.VertexArray, false, SIZE * 4, SIZE * 6, 
	    		new VertexAttribute(VertexAttributes.Usage.Position, 2, "a_position"),
	    		new VertexAttribute(VertexAttributes.Usage.ColorPacked, 4, "a_color"),
	    		new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2, "a_texCoord0"));
		
		// Five floats per vertex (x, y, packed color, u, v); render writes only two vertices per
		// point.
		vertices = new float[SIZE * 5 * 4];
		indices = new short[SIZE * 6];
	}
	
	/**
	 * update removes at most one expired point per call, so several expirations drain over several
	 * frames.
	 */
	public void updateTime() {
		float dt = Gdx.graphics.getRawDeltaTime();
		for (int i = 0; i < currentSize; i++)
			coords[i].lifetime -= dt;
	}
	
	public void update() {
		boolean shift = false;
		
		for (int i = 0; i < currentSize; i++)
			if (coords[i].lifetime <= 0f)
				shift = true;
		
		boolean addNew = false;
		
		// if the player is in a different position than last time, then add new coordinate
		if (player.x != pX || player.y != pY) {
			addNew = true;
			if (currentSize == SIZE)
				shift = true;
		}
		
		// Drops index 0, the oldest point, by copying each later point down one slot.
		if (shift) {
			currentSize--;
			for (int i = 0; i < currentSize; i++) {
				coords[i].copy(coords[i + 1]);
			}
		}
		
		// The reused slot first holds the movement delta so that Vector2.angle() gives its
		// direction in degrees. Adding 90 turns the ribbon's width perpendicular to the motion:
		// moving right gives delta (1,0), angle 0, stored angle 90.
		if (addNew) {
			currentSize++;
			Coord c = coords[currentSize - 1];
			c.x = player.x - pX;
			c.y = player.y - pY;
			c.lifetime = 0.25f;
			c.angle = c.angle() + 90f;
			// The position is then overwritten with the player position plus integer jitter 0..3
			// minus 1.5, an offset from -1.5 to 1.5.
			c.x = player.x - 1.5f + MathUtils.random(3);
			c.y = player.y - 1.5f + MathUtils.random(3);
			
			// A tool value outside 0..5 keeps whatever color the reused slot held before.
			switch (Player.tool) {
			case 0: c.color = colorS; break;
			case 1: c.color = colorY; break;
			case 2: c.color = colorG; break;
			case 3: c.color = colorB; break;
			case 4: c.color = colorP; break;
			case 5: c.color = colorR; break;
			}
		}
		
		pX = player.x;
		pY = player.y;
	}
	
	private void begin() {
		Supplies.shader.begin();
	}
	
	/**
	 * Shifts every pooled point, live or not, vertically by i.
	 */
	public void alterY(int i) {
		for (Coord c : coords) {
			c.y += i;
		}
	}
	
	@Override public void render() {
		// A single point has no neighbour to form a quad with.
		if (currentSize < 2)
			return;
		
		begin();

		int vIdx = 0, iIdx = 0;
		short index;
		
		for (int i = 0; i < currentSize; i++) {
			Coord c = coords[i];
			
			float x = c.x, y = c.y;
			
			// Half-width grows linearly from 0 at the oldest point toward WIDTH; with four points
			// k is 0, 2, 4, 6. It is also used as the u coordinate.
			float k = WIDTH * i / currentSize;
			
			float cos = k * MathUtils.cosDeg(c.angle), sin = k * MathUtils.sinDeg(c.angle);
			
			vertices[vIdx++] = x + cos; vertices[vIdx++] = y + sin; vertices[vIdx++] = c.color; vertices[vIdx++] = k; vertices[vIdx++] = 0f;
			vertices[vIdx++] = x - cos; vertices[vIdx++] = y - sin; vertices[vIdx++] = c.color; vertices[vIdx++] = k; vertices[vIdx++] = 1f;
			
			if (i > 0) {
				// After point i, vIdx/5 is 2i+2, so index 2i-2 is the previous point's first
				// vertex; two triangles join its pair to the current pair.
				index = (short) (vIdx / 5 - 4);
				
				indices[iIdx++] = (short) (index + 0);
				indices[iIdx++] = (short) (index + 2);
				indices[iIdx++] = (short) (index + 3);
				
				indices[iIdx++] = (short) (index + 0);
				indices[iIdx++] = (short) (index + 3);
				indices[iIdx++] = (short) (index + 1);
			}
		}
		
		end(vIdx, iIdx);
	}
	
	private void end(int vIdx, int iIdx) {
		GL20 gl = Gdx.gl;
		gl.glEnable(GL20.GL_BLEND);
		// Additive blending, so the tail brightens whatever lies beneath it.
		gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
		
		gl.glEnable(GL20.GL_TEXTURE_2D);
		tex.bind();
		
		mesh.setVertices(vertices, 0, vIdx);
    	mesh.setIndices(indices, 0, iIdx);
    	mesh.render(Supplies.shader, GL20.GL_TRIANGLES);
    	
    	// The second pass reuses the indices already uploaded but recolors every vertex white;
    	// render rewrites all colors next frame.
    	texFill.bind();
    	
    	for (int i = 2; i < vIdx; i += 5)
    		vertices[i] = colorS;
    	mesh.setVertices(vertices, 0, vIdx);
    	mesh.render(Supplies.shader, GL20.GL_TRIANGLES);
	}
	
	@Override public void dispose() {
		mesh.dispose();
		tex.dispose();
		texFill.dispose();
	}
	
	/**
	 * Tail point: Vector2 position plus its perpendicular angle in degrees, remaining lifetime in
	 * seconds, and packed color.
	 */
	private static class Coord extends Vector2 {
		float angle, lifetime, color;
		
		public void copy(Coord c) {
			x = c.x;
			y = c.y;
			lifetime = c.lifetime;
			color = c.color;
			angle = c.angle;
		}
	}
}
