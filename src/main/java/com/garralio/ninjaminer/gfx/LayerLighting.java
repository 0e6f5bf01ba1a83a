/*
 * Darkens the scene with a light map when the platform reports lighting type 0; type 1 changes
 * nothing. For type 0, the map is redrawn every fifth frame into a framebuffer one eighth of the
 * screen size. It is cleared to the ambient colour of State.set, then lantern glows are drawn with
 * the shared camera zoomed out by 1.5. Each frame the stored map is stretched over the screen and
 * shifted by how far the Viewport has moved since that redraw. pause drops the framebuffer, resume
 * rebuilds it, and render does nothing while it is missing.
 */
package com.garralio.ninjaminer.gfx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.math.MathUtils;
import com.garralio.ninjaminer.Supplies;
import com.garralio.ninjaminer.game.EntityLantern;
import com.garralio.ninjaminer.game.Level;
import com.garralio.ninjaminer.game.Viewport;
import com.garralio.ninjaminer.game.save.State;
import com.garralio.ninjaminer.utils.Screen;

public class LayerLighting implements RenderLayer {
	/**
	 * RGBA clear colours, one row per State.set value, so set must be 0 to 3.
	 */
	private static final float[][] setColors = { 
				{0.0f, 0.0f, 0.0f, 0.2f}, {0.0f, 0.1f, 0.0f, 0.3f}, {0.1f, 0.0f, 0.0f, 0.3f}, {0.0f, 0.0f, 0.1f, 0.2f}
			};
	
	private FrameBuffer framebuffer;
	private Texture lightingTexture;
	private SpriteBatch framebufferBatch;
	private SpriteBatch finalBatch;
	public static Sprite backLight;
	private long ticker = 0;
	
	private Level level;
	//~ Quality
	private int lightingType;
	private TextureAtlas.AtlasRegion lanternLight;
	private float lanternLightWidth;
	private float lanternLightHeight;
	
	private float lWidth;
	private float lHeight;
	private float lX;
	private float lY;
	private float lScale;
	
	public static float savedVX;
	public static float savedVY;
	
	public LayerLighting(TextureAtlas atlas, Level level)
	{
		this.level = level;
		lightingType = Supplies.platform.getLighting();
		
		backLight = new Sprite(atlas.findRegion("backLight"));
		// Scaled so the sprite's drawn height is 400 units; the line after centres its unscaled
		// bounds on the modulated screen.
		backLight.setScale(400.0f / backLight.getHeight());
		backLight.setPosition(Screen.modulatedWidth / 2 - backLight.getWidth() / 2, Screen.modulatedHeight / 2 - backLight.getHeight() / 2);
		
		switch (lightingType)
		{
		case 0:
			lanternLight = atlas.findRegion("lanternLight");
			// A region 128 pixels wide gives 128 × 0.53333333 × 2.5 ≈ 170.7 world units.
			lanternLightWidth = lanternLight.originalWidth * 0.53333333f * 2.5f;
			lanternLightHeight = lanternLight.originalHeight * 0.53333333f * 2.5f;
			
			createFrameBuffer();

			framebufferBatch = new SpriteBatch();
			framebufferBatch.enableBlending();
			framebufferBatch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

			finalBatch = new SpriteBatch();
			finalBatch.enableBlending();
			finalBatch.setBlendFunction(GL20.GL_SRC_COLOR, GL20.GL_ONE);
			
			// The map is drawn at 1.5 times the border area, starting a quarter of the border
			// before Screen.x1 and Screen.y1, which matches the 1.5 zoom used when it is captured.
			lWidth = Screen.borderWidth * 1.5f;
			lHeight = Screen.borderHeight * 1.5f;
			lX = Screen.x1 - Screen.borderWidth * 0.25f;
			lY = Screen.y1 - Screen.borderHeight * 0.25f;
			lScale = Viewport.scale / (Screen.borderHeight / Screen.modulatedHeight);
			break;
		case 1:
			break;
		}
	}
	
	private void createFrameBuffer()
	{
		framebuffer = new FrameBuffer(Pixmap.Format.RGBA8888, (int) Screen.width / 8, (int) Screen.height / 8, false);
		lightingTexture = framebuffer.getColorBufferTexture();
	}

	@Override
	public void render()
	{
		if (framebuffer != null)
		switch (lightingType)
		{
		case 0:
			// the light map is redrawn only every fifth frame
			if (ticker % 5 == 0)
			{
				// Ending Supplies.sb flushes its pending sprites to the screen before the
				// framebuffer is bound; it is begun again after the framebuffer ends.
				Supplies.sb.end();
				// Viewport position at this redraw; later frames shift the stored map by movement
				// measured from here.
				savedVX = Viewport.x;
				savedVY = Viewport.y;
				framebuffer.begin();
				{
					Gdx.gl20.glClearColor(setColors[State.set][0], setColors[State.set][1], setColors[State.set][2], setColors[State.set][3]);
					Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);

					// Zooming the shared camera out by 1.5 captures a wider area; the division
					// below restores the zoom for the rest of the frame.
					Supplies.camera.zoom *= 1.5f;
					Supplies.camera.update();
					framebufferBatch.setProjectionMatrix(Supplies.camera.combined);
					float alpha = MathUtils.random(0.97f, 1.0f);
					framebufferBatch.setColor(alpha, alpha, alpha, alpha);
					framebufferBatch.begin();
					for (EntityLantern l : level.lanterns)
					{
						// Each redraw scales every lantern's glow by its own random factor, and
						// tints the whole map with an alpha from 0.97 to 1.0.
						float flickering = MathUtils.random(0.95f, 1.05f);
						framebufferBatch.draw(lanternLight,
								l.x - lanternLightWidth / 2.0f * flickering,
								l.y - lanternLightHeight / 2.0f * flickering - 7.0f,
								lanternLightWidth * flickering,
								lanternLightHeight * flickering);
					}
					framebufferBatch.end();
					Supplies.camera.zoom /= 1.5f;
					Supplies.camera.update();
				}
				framebuffer.end();
				Supplies.sb.begin();
			}
			ticker++;

			// If the viewport has moved 10 units right since the redraw and lScale is 2, the map
			// is drawn 5 units further left.
			Supplies.sb.draw(lightingTexture, lX + (savedVX - Viewport.x) / lScale, lY + (savedVY - Viewport.y) / lScale, lWidth, lHeight);
			break;
		case 1:
			break;
		}
	}
	
	public void pause()
	{
		if (lightingType == 0)
		{
			if (framebuffer != null)
				framebuffer.dispose();
			framebuffer = null;
		}
	}
	
	public void resume()
	{
		if (lightingType == 0)
		{
			if (framebuffer == null)
				createFrameBuffer();
		}
	}
	
	@Override
	public void dispose()
	{
		if (lightingType == 0)
		{
			if (framebuffer != null)
				framebuffer.dispose();
			framebuffer = null;
			// Both batches are created only for type 0, which is why they are disposed only inside
			// this guard.
			finalBatch.dispose();
			framebufferBatch.dispose();
		}
	}
}
