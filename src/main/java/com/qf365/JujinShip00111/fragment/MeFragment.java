/*
 * Shows the signed-in member's profile screen, with the nickname, a round head picture and a
 * background picture, and buttons that open other screens or sign out. onCreateView inflates the
 * layout and builds one FinalHttp client, which carries the application's cookie as a header when
 * one is set. onStart then uses that client to fetch the member record, stores it in member, and
 * starts two IMGTask downloads that fill the two image views. The edit button and logout both read
 * that stored member, so they behave differently before the fetch has returned. A recognised
 * logout reply clears the login state in the application and swaps this fragment for a
 * LoginFragment.
 */
package com.qf365.JujinShip00111.fragment;

import afinal.FinalHttp;
import afinal.core.AsyncTask;
import afinal.http.AjaxCallBack;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qf365.JujinShip00111.R;
import com.qf365.JujinShip00111.activity.MessageActivity;
import com.qf365.JujinShip00111.activity.ModifyActivity;
import com.qf365.JujinShip00111.activity.MyCollectActivity;
import com.qf365.JujinShip00111.activity.SettingActivity;
import com.qf365.JujinShip00111.activity.WebDetailActivity;
import com.qf365.JujinShip00111.activity.YouHuiActivity;
import com.qf365.JujinShip00111.bean.Member;
import com.qf365.JujinShip00111.global.MyApplication;
import com.qf365.JujinShip00111.global.Url;
import com.qf365.JujinShip00111.json.Json2Beans;
import com.qf365.JujinShip00111.util.Util;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class MeFragment extends Fragment {

	/**
	 * 一个回调的接口，暂时没处理.
	 */
	private static LKMeFragmentCallbacks sDummyCallbacks = new LKMeFragmentCallbacks() {
		@Override
		public void dealMsg(int signal) {

		}
	};
	/**
	 * Holds the attached activity when it implements LKMeFragmentCallbacks, otherwise the shared
	 * no-op callback.
	 */
	private LKMeFragmentCallbacks mCallbacks = sDummyCallbacks;
	private View rootView;
	// 各个按钮.
	private View me_btn1, me_btn2, me_btn3, me_btn4, me_btn8;
	// 背景图片.
	private View me_potrait_bg;
	// 头像图片.
	private ImageView me_potrait;
	// 编辑按钮.
	private View me_potrait_editbtn;
	// 用户名.
	private TextView fragment_me_usrname;
	private Activity mActivity;

	/**
	 * Recreated in each onCreateView, together with its cookie header, so getMemeberData and
	 * logout rely on onCreateView having run first.
	 */
	private FinalHttp finalHttp;
	private String versionUrl;
	/**
	 * Stays null until the profile request succeeds and parses; the edit button and logout both
	 * test for that.
	 */
	private Member member;

	private MyApplication application;

	/**
	 * onStart comes after onCreateView, so finalHttp and the views already exist here; the profile
	 * and both pictures are fetched again each time the fragment starts.
	 */
	@Override
	public void onStart() {
		super.onStart();
		Util.log("---------------------------  1");
		getMemeberData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Util.log("---------------------------  2");
		mActivity = getActivity();
		application = (MyApplication) mActivity.getApplication();
		// 取得页面布局.
		rootView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_me, null);
		// 每启动一次创建一个FinalHttp对象.
		finalHttp = new FinalHttp();
		Util.log("islog? ### " + application.isLogged()+"\n");
		Util.log("Cookie ### " + application.getCookie()+"\n");
		// A null or empty cookie only triggers a warning toast; the client is still used, and its
		// requests then go out without a Cookie header.
		if(application.getCookie() == null||application.getCookie().equals("")){
			Util.toast(mActivity, "Cookie 为空，请登录");
		}else{
			finalHttp.addHeader("Cookie",application.getCookie());
		}		
		initView();
		return rootView;
	}

	/**
	 * 初始化所有View.
	 */
	private void initView() {
		findViews();

		me_potrait = (ImageView) rootView.findViewById(R.id.me_potrait);
		me_potrait_bg = rootView.findViewById(R.id.me_potrait_bg);
		me_potrait_editbtn = rootView.findViewById(R.id.me_potrait_editbtn);
		me_potrait_editbtn.setOnClickListener(new MyViewOcl());
		fragment_me_usrname = (TextView) rootView.findViewById(R.id.fragment_me_usrname);

	}

	/**
	 * 根据id找到顶部的按钮层各个按钮.
	 */
	private void findViews() {
		// Each button gets its own MyViewOcl instance, and that one class tells them apart by view
		// id.
		me_btn1 = rootView.findViewById(R.id.me_btn1);
		me_btn2 = rootView.findViewById(R.id.me_btn2);
		me_btn3 = rootView.findViewById(R.id.me_btn3);
		me_btn4 = rootView.findViewById(R.id.me_btn4);
		me_btn8 = rootView.findViewById(R.id.me_btn8);
		me_btn1.setOnClickListener(new MyViewOcl());
		me_btn2.setOnClickListener(new MyViewOcl());
		me_btn3.setOnClickListener(new MyViewOcl());
		me_btn4.setOnClickListener(new MyViewOcl());
		me_btn8.setOnClickListener(new MyViewOcl());

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Only a host activity that implements the interface replaces the no-op callback; any
		// other host leaves it in place.
		if (activity instanceof LKMeFragmentCallbacks) {
			mCallbacks = (LKMeFragmentCallbacks) activity;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mCallbacks = sDummyCallbacks;
	}

	/**
	 * 当碎片与它们的activity之间交流时必须由所有的activity来实现接口
	 */
	public interface LKMeFragmentCallbacks {
		public void dealMsg(int signal);
	}

	/**
	 * Downloads one picture from path off the UI thread, then on the UI thread sets it on the head
	 * view, rounded, when ishead is true, or as the background of me_potrait_bg otherwise.
	 */
	public class IMGTask extends AsyncTask<Void, Integer, Bitmap> {
		private String path;
		private Bitmap bitmap;
		private boolean ishead;

		public IMGTask(String path, boolean ishead) {
			this.ishead = ishead;
			this.path = path;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			try {
				URL url = new URL(path);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("GET");
				// 6000 ms, that is six seconds, limits only the connect step; no read timeout is
				// set.
				conn.setConnectTimeout(6000);
				conn.connect();
				InputStream is = null;
				// A 200 response is decoded from the body, and a 404 falls back to the bundled mrt
				// drawable; any other status leaves bitmap null.
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					is = conn.getInputStream();
					bitmap = BitmapFactory.decodeStream(is);
				} else if (conn.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
					bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mrt);
				}
				if (is != null) {
					is.close();
				}
				conn.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// A null result leaves the picture that is already shown unchanged.
			if (result != null) {
				if (ishead) {
					me_potrait.setImageBitmap(Util.toRoundBitmap(result, 0));
				} else {
					me_potrait_bg.setBackgroundDrawable(Util.convertBitmap2Drawable(result));
				}
			}
		}
	}

	private void getMemeberData() {
		Util.log("---------------------------  3");
		// The client id is the only query parameter; apart from it, the request carries only the
		// Cookie header added in onCreateView, if there is one.
		String indexUrl = Url.centerIndexUrl + "?clientId=" + Url.CLIENTID;
		Util.log(indexUrl);
		finalHttp.get(indexUrl, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				Util.log("---------------------------  4");
				Util.log(t);
				try {
					// The reply must contain a "member" object; a missing key or invalid JSON
					// throws JSONException, which is printed and leaves member at its previous
					// value.
					member = Json2Beans.getJson(new JSONObject(t).getJSONObject("member").toString(),
							Member.class);
					Util.log(member);
					fragment_me_usrname.setText(member.getNickname());
					// The two tasks run independently, and each updates its own view whenever it
					// finishes, in no fixed order.
					new IMGTask(member.getHeadpicpath(), true).execute();
					new IMGTask(member.getBackpicpath(), false).execute();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
			}
		});

	}

	/**
	 * Dispatches clicks by view id; an id not listed in the switch does nothing.
	 */
	class MyViewOcl implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.me_potrait_editbtn://修改资料.		
				Util.log("编辑按钮     "+member);
				Intent i=new Intent(mActivity, ModifyActivity.class);
				// member is tested before its getters are called, so an unloaded profile or any
				// empty password, picture path or nickname ends in a toast and no screen is
				// opened.
				if (member==null||member.getPassword().equals("")||member.getHeadpicpath().equals("")||member.getNickname().equals("")) {
					Util.toast(mActivity, "数据字段为空...");
					break;
				}
				// ModifyActivity receives these values under the keys PWD, IMG and NICK.
				i.putExtra("PWD", member.getPassword());
				i.putExtra("IMG", member.getHeadpicpath());
				i.putExtra("NICK", member.getNickname());
				startActivity(i);
				break;
			case R.id.me_btn1:// 我的收藏.
				Intent intent=new Intent(mActivity,MyCollectActivity.class);
				startActivity(intent);
				break;
			case R.id.me_btn2://优惠码
				Intent intent2=new Intent(mActivity,YouHuiActivity.class);
				startActivity(intent2);
				break;
			case R.id.me_btn3:// 我的消息.
				Intent intent3=new Intent(mActivity,MessageActivity.class);
				startActivity(intent3);
				break;
			case R.id.me_btn4://设置.
				Intent intent4=new Intent(mActivity,SettingActivity.class);
				startActivity(intent4);
				break;
			case R.id.me_btn8:// 安全退出.
				logout();
				break;
			}
		}

	}

	private void logout() {
		// 会员数据还没有到时，只凭Cookie登出.
		String url=Url.logoutUrl+"?clientId="+Url.CLIENTID+(member==null?"":"&username="+Uri.encode(member.getUsername())+"&password="+Uri.encode(member.getPassword()));
		// 地址里含有密码，只记录不带参数的部分.
		Util.log(Url.logoutUrl);
		finalHttp.get(url, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				Util.log(t);
				// The reply is matched as raw text, not parsed: a body containing status "1", "0"
				// or "5" in exactly this compact form counts as logged out, and any other reply,
				// including one with spaces inside the JSON, changes nothing.
				if (t.contains("{\"status\":\"1\"}")||t.contains("{\"status\":\"0\"}")||
						t.contains("{\"status\":\"5\"}")) {
					Util.toast(mActivity, "登出成功");
					application.setLogged(false);
					application.setCookie("");
			        Fragment loginFragment = new LoginFragment();//目标fragment
			        Fragment meFragment = new MeFragment();
			        // Replacing the contents of realtabcontent with loginFragment takes this
			        // fragment off the screen.
			        FragmentTransaction transaction=getFragmentManager().beginTransaction();
		            transaction.replace(R.id.realtabcontent,loginFragment);//替换成目标fragment
		            transaction.remove(meFragment);
		            transaction.commit();
		            // Runs the committed transaction at once instead of at a later pass of the
		            // main thread.
		            getFragmentManager().executePendingTransactions();
		            Util.log("islog? ### " + application.isLogged()+"\n");
		    		Util.log("Cookie ### " + application.getCookie()+"\n");
				}
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				// A failed logout request leaves the login state as it was and shows no message.
				super.onFailure(t, strMsg);
			}
		});		
	}
	
	/**
	 * 检查版本.
	 */
	private void update_version() {
		// The version-name lookup and the request it starts run on a separate thread, not on the
		// caller's thread.
		Thread readdata = new Thread(new Runnable() {
			@Override
			public void run() {
				String appVersion;

				PackageManager manager = mActivity.getPackageManager();
				try {
					PackageInfo info = manager.getPackageInfo(mActivity.getPackageName(), 0);
					appVersion = info.versionName;

				} catch (Exception e) {
					// If the package info cannot be read, the check stops without telling the
					// user.
					return;
				}
				// The installed version name is sent as currentVersion; for example, versionName
				// "1.2" adds "&currentVersion=1.2".
				versionUrl = Url.versionUrl + "?clientId=" + Url.CLIENTID + "&currentVersion=" + appVersion;
				finalHttp.get(versionUrl, new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						Log.v("onSuccessVersion", t);
						try {
							JSONObject jobj = new JSONObject(t);
							final String url = jobj.getString("url");
							// A null url shows a "cannot check" toast and an empty one shows an
							// "already up to date" toast; any other value opens a dialog whose
							// confirm button passes it as "link" to WebDetailActivity. A missing
							// "url" key throws and is only printed.
							if (url == null) {
								Toast.makeText(mActivity, "暂时无法查询到版本更新信息", Toast.LENGTH_SHORT).show();
							} else {
								if (url.equals("")) {
									Toast.makeText(mActivity, "当前为最新版本，无需更新", Toast.LENGTH_SHORT).show();
								} else {
									AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);// 提示框.
									builder.setMessage(
											getString(R.string.app_name) + "有新版本更新，修复了程序错误，提供更加完善的用户体验，现在开始下载更新？");
									builder.setTitle("软件更新");
									builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
											// 这一步自然是跳转到下载界面.
											if (url == null || url.equals("")) {
												return;
											}
											Intent intent = new Intent(mActivity, WebDetailActivity.class);
											intent.putExtra("link", url);
											startActivity(intent);
										}
									});
									builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									});
									builder.create().show();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						// A failed request shows the same "cannot check" toast as a null url.
						Toast.makeText(mActivity, "暂时无法查询到版本更新信息", Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
		readdata.start();
	}

}
