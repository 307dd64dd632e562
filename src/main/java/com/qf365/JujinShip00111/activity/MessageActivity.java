/*
 * Shows a list of push messages fetched from the server once, when the activity is created. The
 * adapter reads the activity's list field directly, so getMsg replaces that field with the parsed
 * result and then notifies the adapter. Until the reply arrives the list is empty and nothing is
 * shown, and each row displays one message's content text.
 */
package com.qf365.JujinShip00111.activity;

import afinal.FinalHttp;
import afinal.http.AjaxCallBack;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.qf365.JujinShip00111.R;
import com.qf365.JujinShip00111.bean.Push;
import com.qf365.JujinShip00111.global.Url;
import com.qf365.JujinShip00111.json.Json2Beans;
import com.qf365.JujinShip00111.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 获取推送消息
 *
 */
public class MessageActivity extends Myfinal {
	private ListView listView;

	/**
	 * Starts empty so the adapter reports a count of 0 before the network reply; when messages
	 * arrive it is replaced, not appended to.
	 */
	private List<Push> list=new ArrayList<Push>();
	private FinalHttp finalHttp;
	private MyListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_notification);
		((TextView)findViewById(R.id.title_mid_text)).setText("我的消息");
		findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		finalHttp=new FinalHttp();
		listView = (ListView) findViewById(R.id.notification_listView);
		adapter=new MyListAdapter();
		listView.setAdapter(adapter);
		getMsg();
	}

	/***
	 * 获取推送
	 */
	private void getMsg(){
		String url=Url.pushUrl+"?clientId="+Url.CLIENTID;
		Util.log(url);
		finalHttp.get(url, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				Util.log(t);
				try {
					// Expects a JSON object holding a "push" array; the array is serialized back
					// to text and handed to Json2Beans with a TypeToken so the generic List<Push>
					// type survives erasure. A body that is not such an object throws
					// JSONException, which is only printed, and the previous list stays shown.
					list=Json2Beans.getJsonList(new JSONObject(t).getJSONArray("push").toString(),
							new TypeToken<List<Push>>(){});
					Util.log(list);
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				// Failures go only to the superclass; no message is shown and the list stays
				// empty.
				super.onFailure(t, strMsg);
			}
		});
	}

	class MyListAdapter extends BaseAdapter {
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			// Reuses a recycled row when the ListView offers one and inflates a new row only when
			// convertView is null.
			if (convertView == null) {
				view = LayoutInflater.from(getApplicationContext()).inflate(
						R.layout.notification_item, null);
			} else {
				view = convertView;
			}
			// recycled rows must show the text of their new position
			TextView tv = (TextView) view.findViewById(R.id.noti_item_text);
			tv.setText(list.get(position).getContent());
			return view;

		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public int getCount() {
			return list.size();
		}

	}
}
