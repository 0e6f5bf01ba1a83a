package com.garralio.ninjaminer.utils;

import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class FixedFileHandle
{
	/** Opens a local file for reading; the callers check that it exists first. */
	public static InputStream read(File file)
	{
		try {
			// The stream belongs to the caller, who must close it.
			return new BufferedInputStream(new FileInputStream(file));
		} catch (FileNotFoundException e) {
			// A missing file becomes an unchecked GdxRuntimeException, so callers need no throws
			// clause.
			throw new GdxRuntimeException("Error reading file: " + file, e);
		}
	}
}
