/*
 * Writes tagged debug lines to a per-launch external file when debug is set. generateFileName
 * picks the path, openLog opens it in append mode, log writes lines, and closeLog flushes and
 * releases it. logScreen sends the current Screen and Viewport sizes through log.
 */
package com.garralio.ninjaminer.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.garralio.ninjaminer.game.Viewport;
import com.garralio.ninjaminer.game.save.State;

import java.io.PrintWriter;

public class DebugLogging
{
	private static String fileName;
	private static PrintWriter out = null;

	public static boolean debug = false;

	public static void generateFileName()
	{
		// Each launch gets its own file, named by the launch count. This must run
		// before openLog.
		fileName = "NinjaMiner/" + State.launchCount + ".log";
	}

	public static void openLog()
	{
		// The null check makes a repeat call keep the open writer rather than open a second one.
		if(debug && out == null)
		{
			FileHandle file = Gdx.files.external(fileName);

			out = new PrintWriter(file.writer(true));
		}
	}

	public static void logScreen()
	{
		//SCREEN
		String TAG = "Screen";
		log(TAG, "Screen:");
		log(TAG, "\tScreen.width  = " + Screen.width);
		log(TAG, "\tScreen.height = " + Screen.height);
		log(TAG, "\tScreen.modulatedWidth  = " + Screen.modulatedWidth);
		log(TAG, "\tScreen.modulatedHeight = " + Screen.modulatedHeight);

		//VIEWPORT
		log(TAG, "\tViewport.x = " + Viewport.x);
		log(TAG, "\tViewport.y = " + Viewport.y);
	}

	public static void log(String from, String msg)
	{
		if(debug)
			out.println("[" + from + "]: " + msg);
	}

	public static void closeLog()
	{
		if(debug && out != null)
		{
			out.flush();
			out.close();
		}

		// Cleared even when debug is off, so a later openLog can open the file again.
		out = null;
	}
}
