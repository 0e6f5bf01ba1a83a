package com.garralio.ninjaminer.utils;

public class ScoreSequence extends com.badlogic.gdx.utils.StringBuilder
{
	public ScoreSequence()
	{
		// Eleven chars fit any int with its sign, for example -2147483648.
		super(11);
	}

	public void setValue(int score)
	{
		// The buffer is cleared in place so it is reused rather than a new string being allocated.
		delete(0, length());
		append(score);
	}
	
	/**
	 * This method reduces the underlying char array capacity to the current length.
	 * Use this after changing values only!
	 */
	public void trim()
	{
		super.trimToSize();
	}
}
