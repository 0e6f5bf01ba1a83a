/*
 * Treats the transition as complete once the given overlay reports dark; subclasses supply
 * doTransition.
 */
package com.garralio.ninjaminer.utils;

import com.garralio.ninjaminer.ui.UIOverlay;

abstract public class TransitionOverlay extends TransitionListener
{
	private UIOverlay overlay;

	public TransitionOverlay(UIOverlay overlay)
	{
		this.overlay = overlay;
	}

	@Override
	public boolean checkCompletion()
	{
		return overlay.isDark();
	}
}
