/*
 * Each update call runs doTransition if the subclass's checkCompletion returns true.
 */
package com.garralio.ninjaminer.utils;

abstract public class TransitionListener
{
	public byte target;

	private boolean started = false;

	abstract public boolean checkCompletion();
	abstract public void doTransition();

	public void update()
	{
		if(checkCompletion())
			doTransition();
	}
}
