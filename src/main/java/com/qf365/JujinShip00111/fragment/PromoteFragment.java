/*
 * Shows a paged list of promotions in an XListView, requesting three items per page, and opens a
 * tapped promotion's link in WebDetailActivity. Pull-to-refresh and load-more each wait two
 * seconds, set currentPage back to 1 or one higher, and call getData to request that page. A reply
 * for page 1 replaces promoteList and installs a fresh adapter, while a reply for a later page is
 * appended to the list. isLoading is set when a refresh or load starts and cleared once a reply is
 * applied, turns out empty, or fails, and item taps are ignored while it is set.
 */
package com.qf365.JujinShip00111.fragment;

import afinal.FinalHttp;
import afinal.http.AjaxCallBack;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.qf365.JujinShip00111.R;
import com.qf365.JujinShip00111.activity.WebDetailActivity;
import com.qf365.JujinShip00111.adapter.PromoteAdapter;
import com.qf365.JujinShip00111.bean.Promotion;
import com.qf365.JujinShip00111.global.Url;
import com.qf365.JujinShip00111.json.Json2Beans;
import com.qf365.JujinShip00111.util.Util;
import com.qf365.JujinShip00111.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Desc 描述: 促销.
 */
public class PromoteFragment extends Fragment implements XListView.IXListViewListener {

	private Activity mActivity;

	private View rootView;
	private XListView mListView;
	private ArrayList<String> items = new ArrayList<String>();
	/**
	 * Created on the UI thread in onCreateView, so the delayed runnables, and the getData calls
	 * inside them, run on the UI thread.
	 */
	private Handler mHandler;
	private Handler handler;
	private int start = 0;
	private PromoteAdapter adapter;

	/**
	 * The list the adapter shows; a page-1 reply assigns a whole new list object to this field.
	 */
	private List<Promotion> promoteList = new ArrayList<Promotion>();
	private List<Promotion> newPromoteList = new ArrayList<Promotion>();

	/**
	 * 当前第几页.
	 */
	private int currentPage = 1;
	/**
	 * 每页显示个数.
	 */
	private int showCount = 3;

	private String promoteUrl;
	private FinalHttp finalHttp;

	public boolean isLoading = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mActivity = getActivity();
		Util.log(Thread.currentThread().getId() + "        ####   线程号");
		if (rootView == null) {
			// 取得页面布局.
			rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_promote, null);
		}
		// 缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}

		((TextView) rootView.findViewById(R.id.title_mid_text)).setText("促销");// 设置标题.
		rootView.findViewById(R.id.title_back).setVisibility(View.GONE);

		mListView = (XListView) rootView.findViewById(R.id.xListView);
		mListView.setPullLoadEnable(true);

		adapter = new PromoteAdapter(mActivity, promoteList);
		mListView.setAdapter(adapter);
		mListView.setXListViewListener(this);
		mListView.setOnItemClickListener(new MyOnItemClickListener());
		mHandler = new Handler();
		Util.log("--------------  1");
		// On creation the load-more indicator is shown and a refresh is scheduled, so the first
		// page is requested about two seconds after the view is built.
		mListView.startLoadMore();
		onRefresh();

		Util.log("--------------  4");
		return rootView;
	}

	/** 刷新数据接口. */
	private void dataRefreshChanged() {
		// The old adapter was built on the previous list object, so after getData assigns a new
		// promoteList, the adapter is rebuilt rather than just notified.
		adapter = new PromoteAdapter(mActivity, promoteList);
		mListView.setAdapter(adapter);
		isLoading = false;
	}

	/** 加载更多数据接口. */
	private void dataLoadMoreChanged() {
		// The adapter already holds promoteList, so appending to it and notifying is enough;
		// newPromoteList is then emptied for the next page.
		promoteList.addAll(newPromoteList);
		adapter.notifyDataSetChanged();
		newPromoteList.clear();
		isLoading = false;
	}

	@Override
	public void onRefresh() {
		isLoading = true;
		// 刷新重新查询数据.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Example: after two load-mores currentPage is 3; a refresh resets it to 1, so a
				// late reply for page 3 is dropped by the check in getData.
				currentPage = 1;// 刷新从第1页开始.
				getData();
				// Runs as soon as the request is sent, not when it returns, so the spinners stop
				// before the new data appears.
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		isLoading = true;
		// 加载重新查询数据.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {

				currentPage++;// 加载下一页.
				getData();
				onLoad();
			}
		}, 2000);
	}

	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(Util.longTime2Str(Util.getNowLong()));
	}

	/**
	 * 查询数据.
	 */
	private void getData() {
		// 每启动一次创建一个FinalHttp对象.
		finalHttp = new FinalHttp();
		// 请求的页: 回复据此判断是刷新还是加载更多.
		final int page = currentPage;
		// 拼接URL请求地址.
		promoteUrl = Url.promotionUrl + "?clientId=" + Url.CLIENTID + "&currentPage=" + currentPage + "&showCount="
				+ showCount;
		Util.log(promoteUrl);

		finalHttp.get(promoteUrl, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				Util.log(Thread.currentThread().getId() + "");
				// Example: page 2 is requested, then a refresh sets currentPage to 1; the page-2
				// reply has 2 > 1, so it is discarded and isLoading stays as the refresh set it.
				if (page > currentPage) {
					return;// 刷新以后才到的下一页, 已不属于这个列表.
				}
				try {
					if (page == 1) {
						promoteList.clear();
						JSONArray jsonArray = new JSONObject(t).getJSONArray("promotion");
						promoteList = Json2Beans.getJsonList(jsonArray.toString(),
								new TypeToken<List<Promotion>>() {});
						dataRefreshChanged();
					} else {
						newPromoteList.clear();
						JSONArray jsonArray = new JSONObject(t).getJSONArray("promotion");
						newPromoteList = Json2Beans.getJsonList(jsonArray.toString(),
								new TypeToken<List<Promotion>>() {});
						if (newPromoteList.size() <= 0) {
							Toast.makeText(mActivity, "已无更多数据...", Toast.LENGTH_SHORT).show();
							isLoading = false;
						} else {
							dataLoadMoreChanged();
						}
					}
				} catch (JSONException e) {
					// A malformed reply is printed, and only isLoading is cleared.
					e.printStackTrace();
					isLoading = false;
				}
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				Log.v("GG", "onFailure from finalHttp" + t.toString());
				super.onFailure(t, strMsg);
				isLoading = false;
				// Example: load-more raises currentPage from 2 to 3 and the request fails;
				// currentPage goes back to 2, so the next load-more asks for page 3 again. A
				// failed page 1, or a failure after currentPage has moved on, leaves the value as
				// it is.
				if (page > 1 && page == currentPage) {
					currentPage--;// 这一页没有取到, 下次加载更多再取它.
				}
			}
		});
	}

	class MyOnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Util.log(isLoading + "          position   ####  " + position);
			// Taps while a refresh or load is in progress are ignored, since promoteList may be
			// replaced or growing at that time.
			if (!isLoading) {
				Intent i = new Intent(mActivity, WebDetailActivity.class);
				i.putExtra("link", promoteList.get(position - 1).getUrl());// -1是因为存在头布局.
				i.putExtra("title", promoteList.get(position - 1).getUrl());// -1是因为存在头布局.
				startActivity(i);
			}

		}
	}
}
