/*
 * Runs the login screen: it inflates the layout, titles it, hides the back button and wires click
 * handling. The login button goes through verify, which requires a non-empty trimmed name and a
 * password of at least six characters, then login sends a GET carrying the client id, the
 * URI-encoded name and Util.toMD5 of the password. When the reply body contains status "1", the
 * application is marked logged in, the first Set-Cookie header is stored, the keyboard is hidden,
 * the name and hashed password are saved under "userNP" and MeFragment replaces this screen with a
 * back-stack entry. The register button opens RegeditActivity.
 */
package com.qf365.JujinShip00111.fragment;

import afinal.FinalHttp;
import afinal.http.AjaxCallBack;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.qf365.JujinShip00111.R;
import com.qf365.JujinShip00111.activity.RegeditActivity;
import com.qf365.JujinShip00111.global.MyApplication;
import com.qf365.JujinShip00111.global.Url;
import com.qf365.JujinShip00111.util.Util;

import org.apache.http.Header;

public class LoginFragment extends Fragment{

	private Activity mActivity;
	private MyApplication application;
	private View rootView;
	private EditText login_username_ed,login_pwd_ed;
	private TextView login_log_btn,login_regedit_btn;
	private FinalHttp finalHttp;
	private String loginUrl;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mActivity = getActivity();
		// The cast needs the application class to be MyApplication, or it throws
		// ClassCastException.
		application = (MyApplication)mActivity.getApplication();
		rootView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_login, null);
		((TextView)rootView.findViewById(R.id.title_mid_text)).setText("登陆");
		rootView.findViewById(R.id.title_back).setVisibility(View.GONE);
		initView();
		Util.log("islog? ### "+application.isLogged()+"\n");
		// Only whether a cookie exists is logged, never its value.
		Util.log("Cookie ### "+(application.getCookie() != null ? "set" : "null")+"\n");
		return rootView;
	}
	
	private void initView() {
		login_username_ed =(EditText) rootView.findViewById(R.id.login_username_ed);
		login_pwd_ed =(EditText) rootView.findViewById(R.id.login_pwd_ed);
		login_log_btn =(TextView) rootView.findViewById(R.id.login_log_btn);
		login_regedit_btn =(TextView) rootView.findViewById(R.id.login_regedit_btn);
		
		// The two edit fields get a listener too, but the switch below has no case for their ids,
		// so a tap on them does nothing here.
		login_username_ed.setOnClickListener(new MyViewOcl());
		login_pwd_ed.setOnClickListener(new MyViewOcl());
		login_log_btn.setOnClickListener(new MyViewOcl());
		login_regedit_btn.setOnClickListener(new MyViewOcl());
		
	}

	private void saveUserNP(String name,String password) {
        // The prefs file "userNP" is private to the app; login passes the MD5 result, so the typed
        // password itself is not written.
        SharedPreferences preferences= mActivity.getSharedPreferences("userNP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("userName", name);
        editor.putString("password",password);

        // commit writes synchronously on the calling thread and reports success as a boolean,
        // which is ignored.
        editor.commit();
        
	}

	class MyViewOcl implements OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.login_log_btn:
				verify();
				break;
			case R.id.login_regedit_btn:
				startActivity(new Intent(mActivity, RegeditActivity.class));
				break;
			}
		}
		
	}
	private void verify() {
		String usrName = login_username_ed.getText().toString().trim();
		String usrPwd = login_pwd_ed.getText().toString().trim();
		// Both strings are trimmed first, so "  abc12 " counts as five characters and is rejected;
		// an empty name gets the same short-password toast.
		if (usrName!=null && usrPwd!=null && !usrName.equals("") && !usrPwd.equals("") && usrPwd.length()>=6) {
			login(usrName, usrPwd);
		}else {
			Util.toast(mActivity, "密码不能少于六个字符");
		}
	}
	/**
	 * 登陆
	 * @param name 用户名
	 * @param pass 密码
	 */
	public void login(final String name , final String pass){
		finalHttp=new FinalHttp();
		// Uri.encode keeps characters such as spaces or "&" in the name from breaking the query
		// string.
		loginUrl = Url.loginUrl+"?clientId="+Url.CLIENTID+"&username="+Uri.encode(name)+"&password="+ Util.toMD5(pass); 
		Util.log(Url.loginUrl);
		finalHttp.get(loginUrl, new AjaxCallBack<String>() {
	        @Override
	        public void onSuccess(String t) {
	        	super.onSuccess(t);

				Util.log(t);
				// The status is found by substring match on the raw body, status "0" is tested
				// first, and a body with neither value changes nothing and shows no message.
				if (t.contains("\"status\":\"0\"")) {
					Util.toast(mActivity, "登录失败，请重新登录");
				}else if(t.contains("\"status\":\"1\"")){
					Util.toast(mActivity, "登录成功");
					application.setLogged(true);
					// The header is read from the response finalHttp kept; with no Set-Cookie an
					// empty string, not null, is stored.
					Header h = finalHttp.getHttpResponse().getFirstHeader("Set-Cookie");
	        		String cookie =h!=null?h.getValue():"";
	        		application.setCookie(cookie);
	        		//隐藏软键盘
	        		InputMethodManager imm = (InputMethodManager) mActivity
							.getSystemService(Context.INPUT_METHOD_SERVICE);
	        		imm.hideSoftInputFromWindow(login_pwd_ed.getWindowToken(), 0);
						// The password field's window token is used to close the keyboard.
						Fragment meFragment = new MeFragment();
						FragmentTransaction fragmentTransaction = getFragmentManager()
															.beginTransaction();
						fragmentTransaction.replace(R.id.realtabcontent,meFragment);
						// The back-stack entry lets the back key return to this login screen.
						fragmentTransaction.addToBackStack(null);
						saveUserNP(name, Util.toMD5(pass));
						fragmentTransaction.commit();
						// Pending transactions run at once instead of on a later main-loop pass.
						getFragmentManager().executePendingTransactions();
				}
	        }

	        @Override
	        public void onFailure(Throwable t, String strMsg) {
	        	super.onFailure(t, strMsg);
	        	// Network or HTTP failures show the same message as a rejected login.
	        	Util.toast(mActivity, "登录失败，请重新登录");
	        }
	    });
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	@Override
	public void onDetach() {
		super.onDetach();
	}

}
