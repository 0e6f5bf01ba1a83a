package com.garralio.ninjaminer.utils;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads what NinjaWriter writes. A file that ends early throws, so a short file never gives
 * values made of -1.
 */
public class NinjaReader 
{
	public static int readByte(InputStream is) throws IOException
	{
		int value = is.read();
		// read() gives 0 to 255, or -1 at the end of the stream.
		if (value < 0)
			throw new EOFException();
		return value;
	}
	
	/**
	 * The int is read big-endian, high byte first: bytes 01 02 03 04 give 0x01020304.
	 */
	public static int readInt(InputStream is) throws IOException
	{
		// Operands are read left to right, so the first byte lands in the top bits; FF FF FF FF
		// gives -1.
		return (readByte(is) << 24) | (readByte(is) << 16) | (readByte(is) << 8) | readByte(is);
	}
}
