/*
 * Buffers tagged messages in memory while debug is on; flushLog writes them all to an external log
 * file.
 */
package com.garralio.ninjaminer.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

import java.io.PrintWriter;

public class CrashLogging
{
	private static Array<String> lines = new Array<String>();

	public static boolean debug = true;

	public static void log(String from, String msg)
	{
		if(debug)
			lines.add("[" + from + "]: " + msg);
	}

	public static void flushLog()
	{
		if(debug)
		{
			// writer(false) truncates the file, so each flush rewrites every line buffered so far.
			PrintWriter out = new PrintWriter(
			    Gdx.files.external("Ninja Miner/last.log").writer(false));

			for(String s : lines)
				out.println(s);

			out.flush();
			out.close();
		}
	}
}
