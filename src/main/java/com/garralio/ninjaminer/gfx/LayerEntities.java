/*
 * Copies texture regions from two atlases into static fields of the entity classes, then prepares
 * each entity list of the given level. After that it draws entities, enemies and the player into
 * the shared Supplies.sb. The real entry point is render(boolean); the no-argument render from
 * RenderLayer draws nothing. Particles belong to the non-shadow pass: only in that pass are the
 * shared effect and the separate completeStar emitter advanced by the raw frame time, and only
 * then is the effect drawn.
 */
package com.garralio.ninjaminer.gfx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.garralio.ninjaminer.Supplies;
import com.garralio.ninjaminer.game.Entity;
import com.garralio.ninjaminer.game.EntityBat;
import com.garralio.ninjaminer.game.EntityDAxe;
import com.garralio.ninjaminer.game.EntityEnemy;
import com.garralio.ninjaminer.game.EntityGem;
import com.garralio.ninjaminer.game.EntityGold;
import com.garralio.ninjaminer.game.EntityKey;
import com.garralio.ninjaminer.game.EntityLantern;
import com.garralio.ninjaminer.game.EntityPortal;
import com.garralio.ninjaminer.game.EntitySpider;
import com.garralio.ninjaminer.game.EntityStar;
import com.garralio.ninjaminer.game.EntityTool;
import com.garralio.ninjaminer.game.Level;
import com.garralio.ninjaminer.game.Player;
import com.garralio.ninjaminer.game.save.State;

public class LayerEntities implements RenderLayer
{
	/**
	 * Created and released by this layer; all drawing goes through Supplies.sb.
	 */
	private SpriteBatch batch;
	
	private Level level;
	private Player player;
	
	public LayerEntities(TextureAtlas entitiesGeneral, TextureAtlas entitiesEnemy, Level level, Player player)
	{
		this.level = level;
		this.player = player;
		
		batch = new SpriteBatch();
		batch.enableBlending();
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		
		EntityGem.gemR = entitiesGeneral.findRegions("gemR");
		EntityGem.gemG = entitiesGeneral.findRegions("gemG");
		EntityGem.gemB = entitiesGeneral.findRegions("gemB");
		EntityGem.gemP = entitiesGeneral.findRegions("gemP");
		EntityStar.frames = entitiesGeneral.findRegions("star");
		EntityKey.frames = entitiesGeneral.findRegions("key");
		EntityGold.reg = entitiesGeneral.findRegions("gold");
		
		EntityTool.toolR = entitiesGeneral.findRegions("flare");
		EntityTool.toolG = entitiesGeneral.findRegions("shovel");
		EntityTool.toolB = entitiesGeneral.findRegions("axe");
		EntityTool.toolP = entitiesGeneral.findRegions("pick");
		EntityTool.toolSword = entitiesGeneral.findRegions("sword");
		
		EntityPortal.r = entitiesGeneral.findRegion("portalR");
		EntityPortal.g = entitiesGeneral.findRegion("portalG");
		EntityPortal.b = entitiesGeneral.findRegion("portalB");
		EntityPortal.p = entitiesGeneral.findRegion("portalP");
		
		EntityDAxe.frame = entitiesGeneral.findRegion("damageAxe");
		
		EntityLantern.initLantern(entitiesEnemy.findRegion("lantern"));
		
		// EntityStar.frames is assigned above, so every star gets the frames loaded from the
		// atlas.
		for (EntityStar s : level.stars)
		{
			s.setFrames(EntityStar.frames, 1.0f);
		}
		
		// Outside endless mode each gem gets a random kind from the level; in endless mode
		// randomGem is not called.
		if (State.gameState != State.TypeState.ENDLESS)
			for (EntityGem g : level.gems)
			{
				g.randomGem(level);
			}
		
		for (EntityLantern l : level.lanterns)
			l.init();
		
		for (EntityKey k : level.keys)
			k.setFrames(EntityKey.frames, 1.0f);
		
		for (EntityTool t : level.tools)
			t.init();
		
		for (EntityPortal p : level.portals)
			p.init();
		
		//Enemies
		
		EntityBat.frames = entitiesEnemy.findRegions("bat");
		EntitySpider.frames = entitiesEnemy.findRegions("spider");
		
		// Bat and spider frames are assigned just before this loop, so they are in place when each
		// enemy's init runs.
		for (EntityEnemy b : level.enemies)
			b.init();
	}
	
	public void render(boolean shadows)
	{
		for (Entity e : level.entities) e.render(Supplies.sb);
		for (EntityEnemy en : level.enemies) en.render(Supplies.sb);
		
		if (!shadows)
		{
			GameParticles.effect.update(Gdx.graphics.getRawDeltaTime());
			GameParticles.completeStar.update(Gdx.graphics.getRawDeltaTime());
		}
		
		// The player is drawn after all entities and enemies, and the particle effect after the
		// player, so particles appear on top.
		player.render(Supplies.sb);
		
		if (!shadows)
			GameParticles.effect.draw(Supplies.sb);
	}
	
	@Override
	public void render() {}

	@Override
	public void dispose() {
		batch.dispose();
	}

}
