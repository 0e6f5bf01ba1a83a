/*
 * Loads one particle effect from gfx/particles.p, moves every emitter to (-1000, -1000) and keeps
 * named emitter handles in static fields, so game code can fire a burst by giving only a position.
 * Each burst method moves one or more emitters to that point, may write an RGB tint through the
 * shared colorsArray, and then adds particles. Nothing here advances or draws the effect;
 * LayerEntities does that each frame and also advances completeStar, which init takes out of the
 * effect. init must run before any burst, because the handles stay null until it does.
 */
package com.garralio.ninjaminer.gfx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

public class GameParticles
{
	public static ParticleEffect effect;
	/**
	 * Indexed by block type minus one (0 ice, 1 dirt, 2 wood, 3 rock) and filled by init.
	 */
	public static ParticleEmitter breakable[] = new ParticleEmitter[4];
	public static ParticleEmitter smoke;
	public static ParticleEmitter tool;
	public static ParticleEmitter gem;
	public static ParticleEmitter star;
	public static ParticleEmitter key;
	public static ParticleEmitter door;
	public static ParticleEmitter completeStar;
	public static ParticleEmitter enemySmoke;
	public static ParticleEmitter enemy;
	public static ParticleEmitter gemCircle;
	public static ParticleEmitter heart;
	
	/**
	 * Scratch RGB buffer reused by every burst method; a tint keeps the array it is given, so each
	 * emitter gets a copy.
	 */
	private static float[] colorsArray = new float[3];
	private static Color colorYellow = Color.YELLOW;
	private static Color colorRed = Color.RED;
	/**
	 * Palette indexed by gem or tool type: 0 white, 1 red, 2 green, 3 blue, 4 magenta.
	 */
	private static final Color[] colors;
	
	static
	{
		colors = new Color[5];
		colors[0] = Color.WHITE;
		colors[1] = Color.RED;
		colors[2] = Color.GREEN;
		colors[3] = Color.BLUE;
		colors[4] = new Color(1.0f, 0.0f, 1.0f, 1.0f);
	}
	
	public static void init(TextureAtlas atlas)
	{
		effect = new ParticleEffect();
		effect.load(Gdx.files.internal("gfx/particles.p"), atlas, "");
		effect.start();
		
		Array<ParticleEmitter> e = effect.getEmitters();
		// Every emitter starts at (-1000, -1000), and each burst method sets its own position
		// before adding particles.
		for (ParticleEmitter em : e) em.setPosition(-1000, -1000);
		
		breakable[0] = effect.findEmitter("ice");
		breakable[1] = effect.findEmitter("dirt");
		breakable[2] = effect.findEmitter("wood");
		breakable[3] = effect.findEmitter("rock");
		
		smoke = effect.findEmitter("wallSmoke");
		tool = effect.findEmitter("tool");
		gem = effect.findEmitter("gem");
		star = effect.findEmitter("star");
		key = effect.findEmitter("key");
		door = effect.findEmitter("door");
		completeStar = effect.findEmitter("completeStar");
		enemySmoke = effect.findEmitter("enemySmoke");
		enemy = effect.findEmitter("enemy");
		gemCircle = effect.findEmitter("circle");
		heart = effect.findEmitter("heart");
		
		// With completeStar removed, effect.update and effect.draw skip it, so any code that shows
		// it must update and draw that emitter directly.
		effect.getEmitters().removeValue(completeStar, true);
	}
	
	public static void dispose()
	{
		effect = null;
	}
	
	public static void burstBreakable(int x, int y, byte type)
	{
		// type must be 1 to 4; for example, type 2 picks the dirt emitter, which gets 10
		// particles, and smoke adds 3 more.
		ParticleEmitter e = breakable[type - 1];
		
		e.setPosition(x, y);
		e.addParticles(10);
		
		smoke.setPosition(x, y);
		smoke.addParticles(3);
	}
	
	public static void burstTool(int x, int y, byte type)
	{
		tool.setPosition(x, y);
		Color c;
		// Types 1 and 5 take fixed colours, so colors[1] is never read here and type 5 works even
		// though it lies past the palette; type 3 fills colorsArray with 0, 0, 1 from Color.BLUE.
		if (type == 1 || type == 5)
		{
			if (type == 1) c = Color.YELLOW;
			else c = Color.RED;
		}
		else c = colors[type];
		
		colorsArray[0] = c.r;
		colorsArray[1] = c.g;
		colorsArray[2] = c.b;
		
		tool.getTint().setColors(colorsArray.clone());
		tool.addParticles(1);
	}
	
	public static void burstGem(int x, int y, byte type)
	{
		gem.setPosition(x, y);
		
		// type must be 0 to 4, the palette's range; gem and gemCircle get the same colour, each in
		// its own copy.
		Color c = colors[type];
		
		colorsArray[0] = c.r;
		colorsArray[1] = c.g;
		colorsArray[2] = c.b;
		
		gem.getTint().setColors(colorsArray.clone());
		gem.addParticles(1);
		
		gemCircle.getTint().setColors(colorsArray.clone());
		gemCircle.setPosition(x, y);
		gemCircle.addParticles(1);
	}
	
	/**
	 * Same burst as burstGem, but it uses colorYellow in place of a palette entry.
	 */
	public static void burstGold(int x, int y)
	{
		gem.setPosition(x, y);
		
		Color c = colorYellow;
		
		colorsArray[0] = c.r;
		colorsArray[1] = c.g;
		colorsArray[2] = c.b;
		
		gem.getTint().setColors(colorsArray.clone());
		gem.addParticles(1);
		
		gemCircle.getTint().setColors(colorsArray.clone());
		gemCircle.setPosition(x, y);
		gemCircle.addParticles(1);
	}

	public static void burstStar(int x, int y) {
		star.setPosition(x, y);
		star.addParticles(10);
		
		colorsArray[0] = Color.YELLOW.r;
		colorsArray[1] = Color.YELLOW.g;
		colorsArray[2] = Color.YELLOW.b;
		
		tool.setPosition(x, y);
		tool.getTint().setColors(colorsArray.clone());
		tool.addParticles(1);
	}

	public static void burstKey(int x, int y)
	{
		key.setPosition(x, y);
		key.addParticles(8);
	}
	
	/**
	 * Adds one door particle and a white tool particle; every burst that uses tool overwrites its
	 * tint.
	 */
	public static void burstDoor(int x, int y)
	{
		door.setPosition(x, y);
		door.addParticle();
		
		colorsArray[0] = Color.WHITE.r;
		colorsArray[1] = Color.WHITE.g;
		colorsArray[2] = Color.WHITE.b;
		
		tool.setPosition(x, y);
		tool.getTint().setColors(colorsArray.clone());
		tool.addParticles(1);
	}

	public static void burstSmoke(int x, int y) {
		smoke.setPosition(x, y);
		smoke.addParticles(4);
	}

	public static void burstEnemy(int x, int y)
	{
		colorsArray[0] = Color.RED.r;
		colorsArray[1] = Color.RED.g;
		colorsArray[2] = Color.RED.b;
		
		tool.setPosition(x, y);
		tool.getTint().setColors(colorsArray.clone());
		tool.addParticles(1);

		enemySmoke.setPosition(x, y);
		enemySmoke.addParticles(6);
		
		enemy.setPosition(x, y);
		enemy.addParticles(10);
	}

	public static void burstHeart(int x, int y)
	{
		heart.setPosition(x, y);
		heart.addParticle();
	}
}
