// Stand-in for Baidu analytics' StatService: accepts the settings and sends nothing.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {
	public static final int EXCEPTION_LOG = 1;

	public static void setAppKey(String key) {
	}

	public static void setAppChannel(Context context, String channel, boolean save) {
	}

	public static void setSessionTimeOut(int seconds) {
	}

	public static void setOn(Context context, int flags) {
	}

	public static void setDebugOn(boolean on) {
	}
}
