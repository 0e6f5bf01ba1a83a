package com.badlogic.gdx.backends.android;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Part of the device stand-in (see com.garralio.ninjaminer.Device): the device has OpenGL ES 2.0,
 * and its GL thread runs the frame that pauses or disposes the game while the UI thread waits.
 * Robolectric has no GL thread, so the frame runs here, at once.
 */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {
	@RealObject AndroidGraphics graphics;

	@Implementation
	protected boolean checkGL20() {
		return true;
	}

	@Implementation
	protected void pause() {
		if (!graphics.running) return;
		graphics.running = false;
		graphics.pause = true;
		graphics.onDrawFrame(null);
	}

	@Implementation
	protected void destroy() {
		graphics.running = false;
		graphics.destroy = true;
		graphics.onDrawFrame(null);
	}
}
