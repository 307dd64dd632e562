/*
 * Holds a member's profile as read-only strings: user name and password, nickname, and the
 * addresses of the head and background pictures.
 */
package com.qf365.JujinShip00111.bean;

/** 会员资料. */
public class Member {
	private String username;
	private String password;
	private String nickname;
	private String headpicpath;
	private String backpicpath;

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	public String getNickname() {
		return nickname;
	}

	public String getHeadpicpath() {
		return headpicpath;
	}

	public String getBackpicpath() {
		return backpicpath;
	}
}
