/*
 * Holds one featured recommendation: picture address, link address, name and content text, through
 * getters only.
 */
package com.qf365.JujinShip00111.bean;

/** 精选推荐. */
public class Productcommend {
	private String picurl;
	private String url;
	private String name;
	private String content;

	public String getPicurl() {
		return picurl;
	}

	public String getUrl() {
		return url;
	}

	public String getName() {
		return name;
	}

	public String getContent() {
		return content;
	}
}
