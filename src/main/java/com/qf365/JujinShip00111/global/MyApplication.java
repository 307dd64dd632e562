/*
 * Keeps app-wide state: a login flag, the session cookie string and the list of live activities.
 * onCreate registers lifecycle callbacks that add each activity when it is created and remove it
 * when it is destroyed, so exit can finish every open screen at once. The state lives only in
 * memory for the life of the process.
 */
package com.qf365.JujinShip00111.global;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局状态: 登录状态与Cookie, 以及打开着的界面.
 */
public class MyApplication extends Application {
	private boolean logged;
	/**
	 * Starts as an empty string, not null, so callers can read the cookie before any login has set
	 * it.
	 */
	private String cookie = "";
	private List<Activity> activities = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				activities.add(activity);
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				activities.remove(activity);
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}
		});
	}

	public boolean isLogged() {
		return logged;
	}

	public void setLogged(boolean logged) {
		this.logged = logged;
	}

	public String getCookie() {
		return cookie;
	}

	public void setCookie(String cookie) {
		this.cookie = cookie;
	}

	/** 退出程序: 关闭所有打开着的界面. */
	public void exit() {
		// Iterates over a copy, so a removal by onActivityDestroyed while the loop runs cannot
		// disturb the iteration.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
	}
}
