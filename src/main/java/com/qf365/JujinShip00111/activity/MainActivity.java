/*
 * Hosts the app's four bottom tabs in a FragmentTabHost and configures the statistics SDK on
 * creation. onCreate must call addFragments before initFragmentTab, because the tab loop takes its
 * count from fragmentArray and reads the title and icon arrays at the same indexes. The fourth tab
 * is picked once, at creation: the profile fragment if the application reports a logged-in state
 * with a non-empty cookie, otherwise the login fragment. Fragments call back through the two
 * callback interfaces to switch tabs, and the back key uses a two-press counter to exit.
 */
package com.qf365.JujinShip00111.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.qf365.JujinShip00111.R;
import com.qf365.JujinShip00111.fragment.HomeFragment;
import com.qf365.JujinShip00111.fragment.LoginFragment;
import com.qf365.JujinShip00111.fragment.MeFragment;
import com.qf365.JujinShip00111.fragment.PromoteFragment;
import com.qf365.JujinShip00111.fragment.SortFragment;
import com.qf365.JujinShip00111.global.Constant;
import com.qf365.JujinShip00111.global.MyApplication;
import com.qf365.JujinShip00111.util.Util;

import java.util.ArrayList;

public class MainActivity extends FragmentActivity implements
		HomeFragment.LKHomeFragmentCallbacks,MeFragment.LKMeFragmentCallbacks{

	private FragmentTabHost mTabHost;
	/**
	 * Icon, title and fragment lists are parallel: index i of each describes tab i, so they must
	 * keep the same order and hold at least as many entries as fragmentArray (four).
	 */
	private int[] iconArray = { R.drawable.sy_selector, R.drawable.tab_search_btn, R.drawable.cx_selector,R.drawable.tab_setting_btn};
	// 选项卡名称
	private String[] titleArray = { "首页", "搜索", "促销","我的"};
	private HomeFragment homeFragment;
	private PromoteFragment promoteFragment;
	private SortFragment sortFragment;
	private MeFragment meFragment;
	private LoginFragment loginFragment;
	private MyApplication application;
	private ArrayList<Fragment> fragmentArray;
	private LayoutInflater layoutInflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		application=(MyApplication) getApplication();
		
		tongjiSDK();
		addFragments();
		initFragmentTab();

	}
	// 添加fragment
	private void addFragments() {
		homeFragment = new HomeFragment();
		promoteFragment = new PromoteFragment();
		sortFragment = new SortFragment();
		loginFragment = new LoginFragment();
		meFragment = new MeFragment();
		fragmentArray = new ArrayList<Fragment>();
		fragmentArray.add(homeFragment);
		// Tab order is home, sort, promote, then the login-dependent tab, so the sort fragment
		// takes the "搜索" title at index 1 and promote takes "促销" at index 2.
		fragmentArray.add(sortFragment);
		fragmentArray.add(promoteFragment);
		// Login state is checked only here, during onCreate; logging in later does not swap the
		// login tab for the profile tab until the activity is created again.
		if (application.isLogged()&&application.getCookie()!=null&&!application.getCookie().equals("")) {
			fragmentArray.add(meFragment);
		}else {
			fragmentArray.add(loginFragment);
		}
		

	}

	// 初始化组件
	private void initFragmentTab() {
		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		mTabHost.getTabWidget().setDividerDrawable(null);
		int count = fragmentArray.size();
		for (int i = 0; i < count; i++) {
			TabHost.TabSpec tabSpec = mTabHost.newTabSpec(titleArray[i])
					.setIndicator(getTabItemView(i));
			// FragmentTabHost receives only the fragment's class and creates its own instance when
			// the tab is first shown, so the objects built in addFragments serve only to supply
			// that class.
			mTabHost.addTab(tabSpec, fragmentArray.get(i).getClass(), null);
		}
	}

	// 初始化每个Tab选项卡显示
	private View getTabItemView(int index) {
		View view = LayoutInflater.from(this)
				.inflate(R.layout.indicator, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.iv_icon);
		imageView.setImageResource(iconArray[index]);
		TextView textView = (TextView) view.findViewById(R.id.tv_icon);
		textView.setText(titleArray[index]);
		return view;
	}

	@Override
	public void onItemSelected(int msg) {
		// Only values 0 to 3 switch tabs, matching the four tabs built in initFragmentTab; any
		// other value is ignored.
		if (msg == 0) {
			mTabHost.setCurrentTab(0);
		} else if (msg == 1){
			mTabHost.setCurrentTab(1);
		}else if (msg == 2) {
			mTabHost.setCurrentTab(2);
		}else if (msg == 3) {
			mTabHost.setCurrentTab(3);
		}
	}

	@Override
	public void dealMsg(int signal) {
		if (signal == Constant.UNLOGGEDTAG) {
		}
	}
	/**
	 * Counts back presses within the current two-second window; the timer thread started on each
	 * press resets it to 0.
	 */
	int exitflag = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The first press shows a "press again to exit" toast, and a second press before a
			// reset calls application.exit() and finishes. Each press starts its own two-second
			// reset thread, so presses at 0 s and 1.5 s exit, while presses at 0 s and 2.5 s only
			// show the toast twice.
			exitflag += 1;
			if (exitflag == 1)
				Util.toast(this, "再按一次点击退出");
			if (exitflag >= 2) {
				application.exit();
				finish();
			}

			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						Thread.sleep(2000);
						exitflag = 0;
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
		return false;
	}
	/**
	 * Sets up the statistics SDK with the app key from string resources, a fixed channel name, a
	 * session timeout, exception logging and debug output; it runs before the tabs are built in
	 * onCreate.
	 */
	public void tongjiSDK(){
		String appkey = getResources().getString(R.string.baidutongjikey);
		StatService.setAppKey(appkey);
		StatService.setAppChannel(this,"testmarket", true);
		StatService.setSessionTimeOut(30);
		StatService.setOn(this, StatService.EXCEPTION_LOG);
		StatService.setDebugOn(true);
	}

}
