/*
 * Draws a liquid across the visible width around Viewport.x, rebuilding one mesh from scratch on
 * every render call. A body quad starts at Level.waterLevel+15 and reaches 480 units further in y.
 * Above it sits a strip of columns every 10 units, whose outer edge follows an animated wave with
 * random jitter. The wave's phase combines time, which render advances itself, with the camera x.
 * Drawing uses straight alpha blending and the shared Supplies.shader.
 */
package com.garralio.ninjaminer.gfx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.MathUtils;
import com.garralio.ninjaminer.Supplies;
import com.garralio.ninjaminer.game.Level;
import com.garralio.ninjaminer.game.Viewport;
import com.garralio.ninjaminer.game.save.State;
import com.garralio.ninjaminer.utils.Screen;

public class LayerWater implements RenderLayer {
	/**
	 * Body quad texture coordinates: full width, v from 0.5 to 1.
	 */
	private static final float
		u1 = 0f, u2 = 1f,
		v1 = 0.5f, v2 = 1f;

	// amount of vertexes on mesh
	private int SIZE = 200;
	
	// texture size for scaling texture width
	private float TEX_SIZE = 32f;
	
	private float color = Color.WHITE.toFloatBits();
	/**
	 * Wave phase, advancing by five per second of raw frame time.
	 */
	private float time = 0f;
	
	private Mesh mesh;
	private Texture tex;
	private float vertices[];
	private short indices[];
	
	public LayerWater() {
		mesh = new Mesh(Mesh.VertexDataType.VertexArray, false, SIZE, SIZE * 3, 
	    		new VertexAttribute(VertexAttributes.Usage.Position, 2, "a_position"),
	    		new VertexAttribute(VertexAttributes.Usage.ColorPacked, 4, "a_color"),
	    		new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2, "a_texCoord0"));
		
		// The texture file is chosen by State.set.
		tex = new Texture(Gdx.files.internal("gfx/liquid" + State.set + ".png"));
		// Room for 200 vertices. A frame uses 4 + 2n of them for n strip columns, with n being
		// modulatedWidth/10 rounded up. The strip therefore fits while modulatedWidth is at most
		// 980.
		vertices = new float[SIZE * 5];
		indices = new short[SIZE * 3];
	}
	
	/**
	 * Builds a shader that outputs the texture sample alone, ignoring vertex color. If compilation
	 * fails, it throws IllegalArgumentException carrying the compile log.
	 */
	public static ShaderProgram createDefaultShader () {
		String vertexShader = "attribute vec4 a_position;\n" //
			+ "attribute vec2 a_texCoord0;\n" //
			+ "uniform mat4 u_projTrans;\n" //
			+ "varying vec2 v_texCoords;\n" //
			+ "\n" //
			+ "void main()\n" //
			+ "{\n" //
			+ "   v_texCoords = a_texCoord0;\n" //
			+ "   gl_Position =  u_projTrans * a_position;\n" //
			+ "}\n";
		
		String fragmentShader = "#ifdef GL_ES\n" //
			+ "#define LOWP lowp\n" //
			+ "precision mediump float;\n" //
			+ "#else\n" //
			+ "#define LOWP \n" //
			+ "#endif\n" //
			+ "varying vec2 v_texCoords;\n" //
			+ "uniform sampler2D u_texture;\n" //
			+ "void main()\n" //
			+ "{\n" //
			+ "  gl_FragColor = texture2D(u_texture, v_texCoords);\n" //
			+ "}";
		
		ShaderProgram shader = new ShaderProgram(vertexShader, fragmentShader);
		if (shader.isCompiled() == false) throw new IllegalArgumentException("couldn't compile shader: " + shader.getLog());
		return shader;
	}
	
	private void begin() {
		Supplies.shader.begin();
		
		GL20 gl = Gdx.gl;
		gl.glEnable(GL20.GL_BLEND);
		gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		
		gl.glEnable(GL20.GL_TEXTURE_2D);
	}
	
	/**
	 * Offset from the water level: -32, plus |12cos(x/3)| in 0..12, plus a random 0..2, plus
	 * 2cos(x/8) in -2..2. The total stays between -34 and -16, and the random term changes every
	 * frame.
	 */
	private float getWaveFunction(float x) {
		return -32f + Math.abs(MathUtils.cos(x / 3f) * 12f) + MathUtils.random(2f) + MathUtils.cos(x / 8f) * 2f;
	}
	
	public void update() {
		
	}
	
	@Override public void render() {
		begin();
		
		int vIdx = 0, iIdx = 0;
		
		time += Gdx.graphics.getRawDeltaTime() * 5f;
		float waterLevel = Level.waterLevel + 15f;
		// Camera x divided by 16 shifts the phase as the view scrolls; time 0 with Viewport.x 160
		// gives fX 10.
		float fX = time + Viewport.x / 16f;
		
		// Starts 10 units before the screen's left edge; the body quad extends 10 units past the
		// right edge.
		float x = Viewport.x - Screen.modulatedWidth / 2f - 10f;
		float xEnd = x + Screen.modulatedWidth;
		
		// first rectangle, the body of the liquid, textured with the lower half of the texture
		vertices[vIdx++] = x; vertices[vIdx++] = waterLevel; vertices[vIdx++] = color; vertices[vIdx++] = u1; vertices[vIdx++] = v1;
		vertices[vIdx++] = x + Screen.modulatedWidth + 10f; vertices[vIdx++] = waterLevel; vertices[vIdx++] = color; vertices[vIdx++] = u2; vertices[vIdx++] = v1;
		vertices[vIdx++] = x + Screen.modulatedWidth + 10f; vertices[vIdx++] = 480 + waterLevel; vertices[vIdx++] = color; vertices[vIdx++] = u2; vertices[vIdx++] = v2;
		vertices[vIdx++] = x; vertices[vIdx++] = 480 + waterLevel; vertices[vIdx++] = color; vertices[vIdx++] = u1; vertices[vIdx++] = v2;
		
		indices[iIdx++] = 0; indices[iIdx++] = 1; indices[iIdx++] = 2; indices[iIdx++] = 0; indices[iIdx++] = 2; indices[iIdx++] = 3;
		
		// surface strip: pairs of vertices, the upper one follows the wave function, u follows x
		short index;
		boolean first = true;
		// At least one column is always emitted. x advances before writing, so the first column
		// lands on the screen's left edge.
		do {
			x += 10f;
			
			vertices[vIdx++] = x; vertices[vIdx++] = getWaveFunction(x + fX) + waterLevel;
			vertices[vIdx++] = color; vertices[vIdx++] = x / TEX_SIZE; vertices[vIdx++] = 0f;
			
			vertices[vIdx++] = x; vertices[vIdx++] = waterLevel;
			vertices[vIdx++] = color; vertices[vIdx++] = x / TEX_SIZE; vertices[vIdx++] = v1;
			
			if (!first) {
				// After column j, counted from 0, vIdx/5 is 2j+6. Index 2j+2 is then the previous
				// column's wave vertex, offset past the four body vertices.
				index = (short) (vIdx / 5 - 4);
				
				indices[iIdx++] = (short) (index + 0);
				indices[iIdx++] = (short) (index + 2);
				indices[iIdx++] = (short) (index + 3);
				
				indices[iIdx++] = (short) (index + 0);
				indices[iIdx++] = (short) (index + 3);
				indices[iIdx++] = (short) (index + 1);
			}
			first = false;
		} while (x < xEnd);
		
		end(vIdx, iIdx);
	}
	
	private void end(int vIdx, int iIdx) {
		// Index count is 6 for the body plus 6 per joined column.
		tex.bind();
		mesh.setVertices(vertices, 0, vIdx);
    	mesh.setIndices(indices, 0, iIdx);
    	mesh.render(Supplies.shader, GL20.GL_TRIANGLES);
	}
	
	@Override public void dispose() {
		tex.dispose();
		mesh.dispose();
	}
}
