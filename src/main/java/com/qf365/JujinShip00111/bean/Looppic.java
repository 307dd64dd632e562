/*
 * Holds one carousel picture's path and link address, exposed through getters only.
 */
package com.qf365.JujinShip00111.bean;

/** 轮播图. */
public class Looppic {
	private String picpath;
	private String url;

	public String getPicpath() {
		return picpath;
	}

	public String getUrl() {
		return url;
	}
}
