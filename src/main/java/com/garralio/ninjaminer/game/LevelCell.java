/*
 * One level grid cell with three byte layers; the copy constructor copies the layers but not
 * originalID.
 */
package com.garralio.ninjaminer.game;

public class LevelCell {
	public byte back;
	public byte item;
	public byte prop;
	public byte originalID;
	
	public LevelCell(int back, int item, int prop) {
		this.back = (byte)back;
		this.item = (byte)item;
		this.prop = (byte)prop;
	}
	
	public LevelCell(LevelCell c) {
		this.back = c.back;
		this.item = c.item;
		this.prop = c.prop;
	}
}
