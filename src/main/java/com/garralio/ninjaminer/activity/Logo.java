/*
 * Splash screen that draws two logo sprites from a logos atlas under the world camera, reset to
 * the origin. One logo is centred 200 units left of the origin and the other 200 units right. The
 * atlas is registered through addAtlas, and dispose also releases the shape renderer.
 */
package com.garralio.ninjaminer.activity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.garralio.ninjaminer.NinjaMiner;
import com.garralio.ninjaminer.Supplies;
import com.garralio.ninjaminer.utils.SpriteUtils;

public class Logo extends SActivity {	
	private ShapeRenderer shape;
	
	private Sprite fizzics;
	private Sprite silen;
	
	private TextureAtlas atlasLogos;
	
	private float alpha = 0.5f;
	
	public Logo(NinjaMiner mainInstance) {
		super(mainInstance);
	}
	
	@Override
	public void create() {
		super.create();
		
		atlasLogos = addAtlas("gfx/logos.tex");
		
		fizzics = atlasLogos.createSprite("fizzics");
		SpriteUtils.setOriginCenter(fizzics);
		
		silen = atlasLogos.createSprite("silengames");
		SpriteUtils.setOriginCenter(silen);
		
		// Subtracting half the width and height centres each sprite on its target point: a
		// 300-wide sprite at x = -350 spans -350 to -50 around -200.
		fizzics.setPosition(-200 - fizzics.getWidth() / 2f, -fizzics.getHeight() / 2f);
		silen.setPosition(200 - silen.getWidth() / 2f, -silen.getHeight() / 2f);
		
		shape = new ShapeRenderer();
	}
	
	@Override
	public void render() {
		Supplies.camera.position.set(0, 0, 0);
		Supplies.camera.update();
		
		Supplies.sb.setProjectionMatrix(Supplies.camera.combined);
		Supplies.sb.begin();
		fizzics.draw(Supplies.sb);
		silen.draw(Supplies.sb);
		Supplies.sb.end();
		
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
	}
	
	@Override
	public void dispose() {
		super.dispose();
		shape.dispose();
	}
	
}
