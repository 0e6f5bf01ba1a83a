/*
 * Store variants, each with the short code sent as the os parameter to the promo server.
 */
package com.garralio.crossapi;

public enum CrossPlatform {
	GooglePlay("and"), SlideMe("sld"), Samsung("sam"), Amazon("amz"), Yandex("yan");
	private String platformId;

	CrossPlatform(String platformId) {
		this.platformId = platformId;
	}

	public String getPlatformId() {
		return platformId;
	}
}
