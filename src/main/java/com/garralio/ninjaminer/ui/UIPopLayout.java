/*
 * Base popup with a scale-in/scale-out animation: startPopping or startUnpopping set a direction,
 * and each render advances a frame counter by elapsed time, reads the scale from popArray and
 * draws subclass content through a temporarily zoomed UI camera. isHidden and isVisible report the
 * two end states.
 */
package com.garralio.ninjaminer.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.garralio.ninjaminer.Supplies;
import com.garralio.ninjaminer.utils.Screen;

public class UIPopLayout extends UILayout {
	protected static final int FRAMES = 28; 
	/**
	 * Frames advanced per second: a full pop of 28 frames takes about 0.31 s.
	 */
	private static final float cFRAME_SPEED = 90f;
	
	/**
	 * Scale per frame: grows to 1.1, dips to 0.95, then settles at exactly 1.0 so isVisible
	 * becomes true.
	 */
	private static final float[] popArray = {
									0.010f, 0.138f, 0.266f, 0.394f, 0.522f, 0.650f, 0.738f, 0.825f, 
									
									0.913f, 1.000f, 1.020f, 1.040f, 1.060f, 1.080f, 1.100f, 1.100f,
									1.100f, 1.081f, 1.063f, 1.044f, 1.025f, 1.006f, 0.988f, 0.969f, 
									
									0.950f, 0.950f, 0.975f, 1.000f,  };
	
	protected float cFrame = 0;
	protected byte popDirection = 0;
	
	protected float popScale = 0f;
	
	private boolean firstTick = true;
	
	public void startPopping() {
		// The first render after a start does not advance cFrame, so the animation begins from its
		// starting frame.
		firstTick = true;
		cFrame = 0;
		popDirection = 1;
	}
	
	public void startUnpopping() {
		firstTick = true;
		cFrame = FRAMES-1;
		popDirection = -1;
	}
	
	public void instantPop() {
		popDirection = 0;
		popScale = 1f;
	}
	
	public boolean isHidden() {
		return (popScale == 0f);
	}
	
	public boolean isVisible() {
		return (popScale == 1f);
	}
	
	protected void updatePop() {
		switch (popDirection) {
			case 0:
				
				break;
			case -1: // продвигаемся назад
				cFrame -= Gdx.graphics.getRawDeltaTime() * cFRAME_SPEED;
				if (cFrame <= 0) {
					popDirection = 0;
					cFrame = 0;
					popScale = 0f;
				}
				else popScale = popArray[(int) cFrame];
				break;
			case 1: // продвигаемся вперёд
				cFrame += Gdx.graphics.getRawDeltaTime() * cFRAME_SPEED;
				if (cFrame >= FRAMES) {
					popDirection = 0;
					// Clamped to the last index; at dt = 1/60, cFrame grows by 1.5 per tick and
					// reaches 28 after 19 ticks.
					cFrame = FRAMES-1;
				}
				popScale = popArray[(int) cFrame];
				break;
		}
	}

	@Override
	public final void render(SpriteBatch sb) {
		boolean zoomed = false;
		if (!firstTick) updatePop();
		else firstTick = false;
		if (popScale != 1f) {
			zoomed = true;
		}
			
		float zoomSaved = 1f; 
		// At scale 0 nothing is drawn, which also avoids dividing by zero.
		if (popScale != 0f) {
			if (zoomed) {
				zoomSaved = Supplies.cameraUI.zoom;
				// Dividing by popScale shrinks content: at 0.5 the zoom doubles and the popup
				// appears half size.
				Supplies.cameraUI.zoom = Screen.uiScale / popScale;
				Supplies.cameraUI.update();
				sb.setProjectionMatrix(Supplies.cameraUI.combined);
			}
			
			actualRendering(sb);
			
			if (zoomed) {	
				Supplies.cameraUI.zoom = zoomSaved;
				Supplies.cameraUI.update();
				sb.setProjectionMatrix(Supplies.cameraUI.combined);
			}
		}
	}
	
	protected void actualRendering(SpriteBatch sb) {
		
	}
}
