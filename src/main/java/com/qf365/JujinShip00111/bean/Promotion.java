/*
 * Holds one promotion's picture address and link; PromoteAdapter shows the picture.
 */
package com.qf365.JujinShip00111.bean;

/** 促销. */
public class Promotion {
	private String picurl;
	private String url;

	public String getPicurl() {
		return picurl;
	}

	public String getUrl() {
		return url;
	}
}
