/*
 * Holds the text content of one push message, read through a getter.
 */
package com.qf365.JujinShip00111.bean;

/** 推送消息. */
public class Push {
	private String content;

	public String getContent() {
		return content;
	}
}
