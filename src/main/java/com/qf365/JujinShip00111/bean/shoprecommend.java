/*
 * Holds one recommended shop's name, picture address and link, through getters only.
 */
package com.qf365.JujinShip00111.bean;

/** 推荐店铺. */
public class shoprecommend {
	private String name;
	private String picurl;
	private String url;

	public String getName() {
		return name;
	}

	public String getPicurl() {
		return picurl;
	}

	public String getUrl() {
		return url;
	}
}
