/*
 * Treats the transition as complete once the given pop layout reports hidden; subclasses supply
 * doTransition.
 */
package com.garralio.ninjaminer.utils;

import com.garralio.ninjaminer.ui.UIPopLayout;

abstract public class TransitionPop extends TransitionListener
{
	private UIPopLayout layout;

	public TransitionPop(UIPopLayout layout)
	{
		this.layout = layout;
	}

	@Override
	public boolean checkCompletion()
	{
		return layout.isHidden();
	}
}
