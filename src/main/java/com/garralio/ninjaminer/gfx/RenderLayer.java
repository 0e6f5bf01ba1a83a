/*
 * A drawable layer: render draws it, dispose frees its resources.
 */
package com.garralio.ninjaminer.gfx;

public interface RenderLayer {
	
	public void render();
	public void dispose();
	
}
