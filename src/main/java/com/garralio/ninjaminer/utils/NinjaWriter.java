/*
 * Writes raw bytes to a stream; writeInt emits the four bytes in big-endian order.
 */
package com.garralio.ninjaminer.utils;

import java.io.IOException;
import java.io.OutputStream;

public class NinjaWriter 
{
	public static void writeByte(OutputStream os, int value) throws IOException
	{
		os.write(value);
	}
	
	public static void writeInt(OutputStream os, int value) throws IOException
	{
		// For 0x01020304 the bytes go out as 01, 02, 03, 04.
		os.write((value >> 24) & 0xFF);
		os.write((value >> 16) & 0xFF);
		os.write((value >>  8) & 0xFF);
		os.write((value      ) & 0xFF);
	}
}
