/*
 * Turns touch and keyboard events into static flags and a direction code in lastKey, which the
 * game reads each frame. The constructor installs this object as the input processor and catches
 * the back key. Event callbacks set flags and map pointer 0 positions into UI coordinates.
 * update() derives a direction from a tap or a drag, depending on State.controls, then clears the
 * one-frame flags. A lastKey set by keyDown lasts only until the next update().
 */
package com.garralio.ninjaminer.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.garralio.ninjaminer.game.save.State;
import com.garralio.ninjaminer.utils.Screen;

public class GameInput implements InputProcessor {

	public static boolean pausePressed = false;
	public static boolean justPressed = false;
	public static boolean pressed = false;
	public static boolean justReleased = false;
	public static boolean dragged = false;
	public static boolean justBacked = false;
	
	public static final byte LEFT = 3;
	public static final byte RIGHT = 4;
	public static final byte UP = 1;
	public static final byte DOWN = 2;
	public static byte lastKey = 0;
	
	private Vector2 vecTmp = new Vector2();
	/**
	 * Index 0 is the latest drag position; index 1 is the anchor where the touch began or the last
	 * swipe fired.
	 */
	private Vector2[] movePoints;
	private float flingDistance;
	
	/**
	 * tX/tY hold the current touch in UI coordinates; pX/pY hold its value at the last update().
	 */
	public static float tX, tY, pX, pY;
	
	public GameInput() {
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setInputProcessor(this);
		
		movePoints = new Vector2[2];
		flingDistance = 60;
		
		movePoints[0] = new Vector2();
		movePoints[1] = new Vector2();
	}
	
	private void resetMovePoints(float x, float y) {
		movePoints[0].x = x;
		movePoints[0].y = y;
		movePoints[1].x = x;
		movePoints[1].y = y;
	}
	
	private void pushMovePoints(float x, float y) {
		movePoints[0].x = x;
		movePoints[0].y = y;
	}
	
	public void update() {
		pX = tX;
		pY = tY;
		
		lastKey = 0;
		
		if(State.controls == State.CONTROLS_TAP) {
			if(justPressed) {
				// Offset of the touch from the view centre, with the viewport offset divided by
				// its scale into UI units.
				float dX = tX - (Viewport.dX/Viewport.scale + Screen.modulatedWidth/2f);
				float dY = tY - (Viewport.dY/Viewport.scale + Screen.modulatedHeight/2f);
				
				vecTmp.x = dX;
				vecTmp.y = dY;
				
				// split the angle from the view centre into four 90 degree sectors
				int dir = MathUtils.floor((vecTmp.angle() + 45) / 90);
				
				// Example: angle 100 gives floor(145/90) = 1, DOWN; angle 350 gives floor(395/90)
				// = 4, and the modulo wraps it to 0, RIGHT.
				switch(dir % 4) {
				case 0: lastKey = RIGHT;break;
				case 1: lastKey = DOWN;break;
				case 2: lastKey = LEFT;break;
				case 3: lastKey = UP;break;
				}
			}
		}
		
		// Cleared after the tap check above has read justPressed.
		justPressed = false;
		justReleased = false;
		
		dragged = false;
		
		justBacked = false;
		
		if(State.controls == State.CONTROLS_FLING && pressed) {
			// a drag longer than flingDistance counts as a swipe along its dominant axis
			if(movePoints[0].dst(movePoints[1]) > flingDistance) {
				float movePlayerX = movePoints[0].x - movePoints[1].x;
				float movePlayerY = movePoints[0].y - movePoints[1].y;
				if(Math.abs(movePlayerX) > Math.abs(movePlayerY)) {
					if(movePlayerX>0) lastKey = GameInput.RIGHT;
					else lastKey = GameInput.LEFT;
				} else {
					// Touch Y grows downward, so a positive Y delta means DOWN.
					if(movePlayerY>0) lastKey = GameInput.DOWN;
					else lastKey = GameInput.UP;
				}
				
				// pX/pY equal the current touch here, so a continued drag must travel another
				// flingDistance before the next swipe.
				resetMovePoints(pX, pY);
			}
		}
	}

	@Override
	public boolean keyDown(int keycode) {
		// Only the arrow keys, WASD and BACK are consumed; other keys return false.
		boolean result = true;
		
		switch(keycode) {
		case Keys.LEFT:
		case Keys.A:
			lastKey = LEFT;
			break;
		case Keys.RIGHT:
		case Keys.D:
			lastKey = RIGHT;
			break;
		case Keys.UP:
		case Keys.W:
			lastKey = UP;
			break;
		case Keys.DOWN:
		case Keys.S:
			lastKey = DOWN;
			break;
		case Keys.BACK:
			justBacked = true;
			break;
		
		default: result = false;
		}
		
		return result;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Only the first pointer is tracked, but touches from other pointers are still reported as
		// handled.
		if(pointer == 0) {
			justPressed = true;
			pressed = true;
			
			processCoords(screenX, screenY);
			
			resetMovePoints(tX, tY);
		}
		return true;
	}
	
	protected void processCoords(int screenX, int screenY) {
		// Screen.x1/y1 give the UI origin and touchToUI scales raw pixels into UI units.
		tX = Screen.x1 + (screenX * Screen.touchToUI);
		tY = Screen.y1 + (screenY * Screen.touchToUI);
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		if(pointer == 0) {
			justReleased = true;
			pressed = false;
			
			processCoords(screenX, screenY);
		}
		return true;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		if(pointer == 0) {
			dragged = true;

			processCoords(screenX, screenY);
			
			// Only the current point moves; the anchor stays put until a swipe fires or a new
			// touch starts.
			pushMovePoints(tX, tY);
		}
		return true;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

}
