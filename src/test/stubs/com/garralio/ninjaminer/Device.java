package com.garralio.ninjaminer;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the Android device, since Robolectric has no GL: it starts MainActivityGoogle,
 * plays the GL thread's part (an 800x480 surface, one frame per call, 1/60 s apart, the main
 * looper idled between frames so posted work and dialogs run), gives the game a GL20 that draws
 * nothing, and sends touches and keys to the game's view as a device does. It cannot draw, so it
 * prints the name of each screen the game shows.
 */
public class Device {
	public static final int WIDTH = 800, HEIGHT = 480;

	private static ActivityController<MainActivityGoogle> controller;
	private static GL10 gl10;
	private static String shown;
	private static int handles = 1;

	/** Starts the activity (created, started, resumed), gives it its surface and runs a frame. */
	public static MainActivityGoogle start() {
		// The device's media player takes any track it is given as ten minutes long.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		controller = Robolectric.buildActivity(MainActivityGoogle.class).setup();
		Gdx.gl = Gdx.gl20 = (GL20) gl(GL20.class);
		gl10 = (GL10) gl(GL10.class);
		shown = null;
		graphics().onSurfaceChanged(gl10, WIDTH, HEIGHT);
		frames(1);
		return controller.get();
	}

	/** The activity leaves the screen and comes back, as when the player switches apps. */
	public static void pauseAndResume() {
		controller.pause().stop();
		controller.restart().resume();
		frames(1);
	}

	/** The activity is finished and destroyed, which disposes the game. */
	public static void finish() {
		controller.get().finish();
		controller.pause().stop().destroy();
	}

	public static void frames(int n) {
		for (int i = 0; i < n; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
			graphics().onDrawFrame(gl10);
			String name = screen() == null ? "Loading" : screen();
			if (!name.equals(shown)) {
				shown = name;
				System.out.println("Screen: " + name);
			}
		}
	}

	/** Runs frames until the screen with that name shows, at most n frames; returns whether it did. */
	public static boolean waitFor(String name, int n) {
		for (int i = 0; i < n && !name.equals(screen()); i++) frames(1);
		return name.equals(screen());
	}

	/** A press and its release, in separate frames, at screen pixels. */
	public static void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(1);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(1);
	}

	/** A press, a drag to the second point in four moves, and a release, one frame after each. */
	public static void fling(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		frames(1);
		for (int i = 1; i <= 4; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4);
			frames(1);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		frames(1);
	}

	/** The Android back key, pressed and released. */
	public static void back() {
		key(KeyEvent.ACTION_DOWN);
		key(KeyEvent.ACTION_UP);
		frames(1);
	}

	/** The simple name of the game's current screen, or null while it loads. */
	public static String screen() {
		Object current = current();
		return current == null ? null : current.getClass().getSimpleName();
	}

	/** The game's current screen (its SActivity), or null while it loads. */
	public static Object current() {
		try {
			Object game = ((AndroidApplication) Gdx.app).getApplicationListener();
			Field field = NinjaMiner.class.getDeclaredField("activity");
			field.setAccessible(true);
			return field.get(game);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public static MainActivityGoogle activity() {
		return controller.get();
	}

	private static AndroidGraphics graphics() {
		return (AndroidGraphics) Gdx.graphics;
	}

	private static View view() {
		return graphics().getView();
	}

	private static void touch(int action, float x, float y) {
		long time = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
		view().dispatchTouchEvent(event);
		event.recycle();
	}

	private static void key(int action) {
		view().dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
	}

	/** The device's GL: it accepts every call, compiles every shader and hands out fresh handles. */
	private static Object gl(Class<?> type) {
		return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
			String name = method.getName();
			Class<?> returns = method.getReturnType();
			if (name.equals("glGetString")) return "OpenGL ES 2.0";
			if (name.equals("glCheckFramebufferStatus")) return GL20.GL_FRAMEBUFFER_COMPLETE;
			if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
					&& ((Integer) args[1] == GL20.GL_COMPILE_STATUS || (Integer) args[1] == GL20.GL_LINK_STATUS)) {
				((IntBuffer) args[2]).put(0, 1);
				return null;
			}
			if (returns == int.class) return handles++;
			if (returns == boolean.class) return true;
			if (returns == String.class) return "";
			return null;
		});
	}
}
