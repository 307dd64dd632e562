/*
 * App-wide constants: the home cache's database file name and a not-logged-in signal.
 */
package com.qf365.JujinShip00111.global;

public class Constant {
	/** 首页缓存的数据库名. */
	public static final String databaseName = "jujinship.db";
	/** 未登录的信号. */
	public static final int UNLOGGEDTAG = 1;
}
