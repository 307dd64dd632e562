/*
 * Shows a login form and, when the login button is tapped, checks the typed credentials locally
 * before sending them to the login endpoint as an HTTP GET. initView attaches one click listener
 * class to four views, but only the login and register buttons have cases, so taps on the two text
 * fields do nothing. On a success reply the activity marks the shared application object as logged
 * in, stores the first Set-Cookie header value there, and closes itself, so other screens read
 * login state from the application object.
 */
package com.qf365.JujinShip00111.activity;

import afinal.FinalHttp;
import afinal.http.AjaxCallBack;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qf365.JujinShip00111.R;
import com.qf365.JujinShip00111.global.MyApplication;
import com.qf365.JujinShip00111.global.Url;
import com.qf365.JujinShip00111.util.Util;

import org.apache.http.Header;

/***
 * 登陆界面
 * 
 */
public class LoginActivity extends Activity {
	private Context context;
	private TextView login_log_btn,login_regedit_btn;
	private EditText login_username_ed,login_pwd_ed;
	private MyApplication application;
	private FinalHttp finalHttp;
	private String loginUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		context=this;
		application=(MyApplication) getApplication();
		initView();
	}
	private void initView() {
		((TextView)findViewById(R.id.title_mid_text)).setText("登陆");
		findViewById(R.id.title_back).setVisibility(View.GONE);
		login_username_ed=(EditText) findViewById(R.id.login_username_ed);
		login_pwd_ed=(EditText) findViewById(R.id.login_pwd_ed);
		login_log_btn=(TextView) findViewById(R.id.login_log_btn);
		login_regedit_btn=(TextView) findViewById(R.id.login_regedit_btn);
		login_username_ed.setOnClickListener(new MyViewOcl());
		login_pwd_ed.setOnClickListener(new MyViewOcl());
		login_log_btn.setOnClickListener(new MyViewOcl());
		login_regedit_btn.setOnClickListener(new MyViewOcl());
	}
	private void verify() {
		String usrName=login_username_ed.getText().toString().trim();
		String usrPwd=login_pwd_ed.getText().toString().trim();
		// Both fields are trimmed first, so input of only spaces counts as empty; the password
		// must then be at least six characters, e.g. "abc12" (5) is rejected with a toast and no
		// request is sent.
		if (usrName!=null&&usrPwd!=null&&!usrName.equals("")&&!usrPwd.equals("")&&usrPwd.length()>=6) {
			login(usrName, usrPwd);
		}else {
			Util.toast(context, "密码不能少于六个字符");
		}
	}
	//登陆
	public void login(final String name,String pass){
		finalHttp=new FinalHttp();
		// Only the user name is URL-encoded; the password goes out as the value returned by
		// Util.toMD5, not as the typed text.
		loginUrl=Url.loginUrl+"?clientId="+Url.CLIENTID+"&username="+Uri.encode(name)+"&password="+Util.toMD5(pass);
		// the full URL carries the password hash, so only the endpoint is logged
		Util.log(Url.loginUrl);
		finalHttp.get(loginUrl, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				Util.log(t);
				// The reply is matched as raw text rather than parsed; a body with neither
				// "status":"0" nor "status":"1" shows no toast and leaves the screen open.
				if (t.contains("\"status\":\"0\"")) {
					Util.toast(context, "登录失败，请重新登录");
				}else if (t.contains("\"status\":\"1\"")) {
					Util.toast(context, "登录成功");
					application.setLogged(true);
					// The cookie is read from the FinalHttp instance's latest response, which is
					// why finalHttp is kept in a field; a missing header stores an empty string,
					// which MainActivity treats as not logged in.
					Header header=finalHttp.getHttpResponse().getFirstHeader("Set-Cookie");
					String cookie=header!=null?header.getValue():"";
					application.setCookie(cookie);
					finish();
				}
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				Util.toast(context, "登录失败，请重新登录");
			}
		});
	}
	class MyViewOcl implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.login_log_btn://登陆
				verify();
				break;
			case R.id.login_regedit_btn://注册跳转
				// Registration replaces this screen: login finishes itself after starting
				// RegeditActivity, so Back from registration does not return here.
				startActivity(new Intent(LoginActivity.this, RegeditActivity.class));
				finish();
				break;
			}
		}
		
	}
}
