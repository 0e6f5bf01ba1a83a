/*
 * Bundles a purchase request's product id and flags with abstract success and failure handlers
 * that subclasses supply.
 */
package com.garralio.ninjaminer.utils;

abstract public class PurchaseCallback
{
	static public final byte SKU_UNLOCK_ALL = 0;
	static public final byte SKU_5SKIPS     = 1;
	static public final byte SKU_ENDLESS    = 2;

	public String sku;
	public boolean consumable = false;
	public boolean alert      = true;
	public boolean restore    = false;
	public byte skuID;

	abstract public void onSuccess();
	abstract public void onFailure();

	/**
	 * The constructor sets every field except sku, which stays null until it is assigned.
	 */
	public PurchaseCallback(byte skuID, boolean consumable,
	                        boolean alert, boolean restore)
	{
		this.skuID  = skuID;
		this.consumable = consumable;
		this.alert = alert;
		this.restore = restore;
	}
}
