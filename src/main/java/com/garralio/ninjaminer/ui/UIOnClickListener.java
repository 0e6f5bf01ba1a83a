/*
 * Callback with a single no-argument click method.
 */
package com.garralio.ninjaminer.ui;

public interface UIOnClickListener {
	public void onClick();
}
