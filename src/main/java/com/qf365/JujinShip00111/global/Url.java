package com.qf365.JujinShip00111.global;

/**
 * 后台接口地址.
 */
public class Url {
	/** The backend's base address: every endpoint below is built from it. */
	public static final String BASE = "http://localhost:8090/";
	public static final String CLIENTID = "JujinShip00111";

	public static final String indexUrl = BASE + "index";
	public static final String promotionUrl = BASE + "promotion";
	public static final String loginUrl = BASE + "login";
	public static final String logoutUrl = BASE + "logout";
	public static final String centerIndexUrl = BASE + "centerIndex";
	public static final String pushUrl = BASE + "push";
	public static final String feedbackUrl = BASE + "feedback";
	public static final String versionUrl = BASE + "version";

	/**
	 * 首页各版块的样式: index 0 the limited-time block, 1 the featured block, 2 the shops, each 0 to 3.
	 */
	public static int[] showView = { 0, 0, 0 };
}
