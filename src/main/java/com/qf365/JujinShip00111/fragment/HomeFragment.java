/*
 * Builds a home screen that shows a three-page picture carousel, a timed-offer section, featured
 * items, recommended shops, a promotion banner and a row of shortcut buttons. onCreateView
 * inflates the layout and uses the three entries of Url.showView to pick one of four layouts for
 * each section. It draws any copy cached in the FinalDb database and then requests fresh JSON. The
 * reply is parsed by initData into five shared fields (looppics, productcommends, promotion,
 * shoprecommends, seckills), cached by save2DB and drawn by setViewContent. A background thread
 * then asks an NTP server for the current time and posts the countdown values back through
 * handler. Clicks go through MyViewOcl to a web page, another activity or the host's
 * LKHomeFragmentCallbacks.
 */
package com.qf365.JujinShip00111.fragment;

import afinal.FinalBitmap;
import afinal.FinalDb;
import afinal.FinalHttp;
import afinal.http.AjaxCallBack;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.view.listener.AbOnChangeListener;
import com.ab.view.listener.AbOnItemClickListener;
import com.ab.view.sample.AbOuterScrollView;
import com.ab.view.sliding.AbSlidingPlayView;
import com.google.gson.reflect.TypeToken;
import com.qf365.JujinShip00111.R;
import com.qf365.JujinShip00111.activity.FavorableActivity;
import com.qf365.JujinShip00111.activity.MyCollectActivity;
import com.qf365.JujinShip00111.activity.NearbyActivity;
import com.qf365.JujinShip00111.activity.TuijianDianPuActivity;
import com.qf365.JujinShip00111.activity.VibratorActivity;
import com.qf365.JujinShip00111.activity.WebDetailActivity;
import com.qf365.JujinShip00111.adapter.LimitrecomFragmentAdapter;
import com.qf365.JujinShip00111.adapter.LimitrecomFragmentAdapter2;
import com.qf365.JujinShip00111.adapter.LimitrecomGridViewAdapter;
import com.qf365.JujinShip00111.bean.Looppic;
import com.qf365.JujinShip00111.bean.Productcommend;
import com.qf365.JujinShip00111.bean.Promotion;
import com.qf365.JujinShip00111.bean.Seckill;
import com.qf365.JujinShip00111.bean.shoprecommend;
import com.qf365.JujinShip00111.global.Constant;
import com.qf365.JujinShip00111.global.MyApplication;
import com.qf365.JujinShip00111.global.Url;
import com.qf365.JujinShip00111.json.Json2Beans;
import com.qf365.JujinShip00111.util.Util;
import com.qf365.JujinShip00111.view.CountDownTimer_2;
import com.qf365.JujinShip00111.view.CustomDigitalClock;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.net.ntp.NTPUDPClient;
import org.apache.commons.net.ntp.TimeInfo;
import org.apache.commons.net.ntp.TimeStamp;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is itself an AdapterView.OnItemClickListener only so that it can receive item
 * clicks from the style-4 seckill grid; see onItemClick at the end.
 */
@SuppressWarnings("all")
public class HomeFragment extends Fragment implements AdapterView.OnItemClickListener{

	/**
	 * Root of the inflated fragment_home layout. Every view lookup in the renderers goes through
	 * it, so it must be set in onCreateView before any of them run.
	 */
	private View rootView;
	
	private Activity mActivity;
	/**
	 * Carousel that holds the three pages built in initPlayView; setPlayView later fills them from
	 * looppics.
	 */
	private AbSlidingPlayView mSlidingPlayView = null;
	/**
	 * The image and caption of the first carousel page. The two pairs below belong to the second
	 * and third pages. setPlayView loads looppics 0, 1 and 2 into these images in that order.
	 */
	private   ImageView mPlayImage;
	private  TextView mPlayText;
	
	private  ImageView mPlayImage1;
	private TextView mPlayText1;
	
	private  ImageView mPlayImage2;
	private TextView mPlayText2;
	private AbOuterScrollView scrollView;
	/**
	 * HTTP client created in onCreateView and used by getData for the index request.
	 */
	public FinalHttp finalHttp;
	/**
	 * Image loader created in onCreateView. Every renderer uses it to load a picture URL into an
	 * ImageView, and it is handed on to the timed-offer pages and the grid adapter.
	 */
	public FinalBitmap finalBitmap;
	public FinalDb finalDb;
	/**
	 * The five fields below hold the data currently on screen. They are written by initData
	 * (network) or selectFromDB (cache), then read by the renderers, the click handlers and
	 * setEndTime, so all of them must be filled before setViewContent runs.
	 */
	List<Looppic> looppics;
	List<Productcommend> productcommends;
	Promotion promotion;
	List<shoprecommend> shoprecommends;
	List<Seckill> seckills;
	/**
	 * Starts as the no-op sDummyCallbacks, so calls made while no host that implements the
	 * interface is attached do nothing; onAttach swaps in the activity and onDetach puts the dummy
	 * back.
	 */
	private LKHomeFragmentCallbacks mCallbacks = sDummyCallbacks;
	/**
	 * Countdown clock of seckill style 0; setEndTime sets its times and initView's listener
	 * changes count_ll_title when it reports its end or its last five minutes.
	 */
	private CustomDigitalClock count_ll_clock;
	private TextView count_ll_title;
	private ImageView searchBtn;
	//viewpager
	private CirclePageIndicator circlePageIndicator;
	//new style
	private ViewPager viewPager_style_2;
	/**
	 * Pager adapter for timed-offer style 1. It is built in initViewForLimitrecom2 over
	 * limitRecommendedFragments and re-attached in setLimtRecomData2.
	 */
	private LimitrecomFragmentAdapter limitrecomadapter;
	
	/**
	 * Page list shared by reference with limitrecomadapter: setLimtRecomData2 clears and refills
	 * this same list object, which is how the adapter sees new pages without being rebuilt.
	 */
	private List<LimitRecommendedFragment>limitRecommendedFragments;
	/**
	 * Countdown view shared by timed-offer styles 1 and 2. Style 1 shows it and setEndTime sets
	 * its times; style 2 hides it because each of its pages gets the times instead.
	 */
	private CountDownTimer_2 countDownTimer_2;
	private MyApplication application;
	//new style_3
	private LimitrecomFragmentAdapter2 limitrecomFragmentAdapter2;
	/**
	 * Page list for timed-offer style 2, shared by reference with limitrecomFragmentAdapter2 in
	 * the same way. setEndTime walks it to hand every page the same countdown values.
	 */
	private List<LimitRecommendedFragment2>limitRecommendedFragment2s;
	//new style_4
	private CountDownTimer_2 countDownTimer_2_4;
	private GridView gridView_4;
	private LimitrecomGridViewAdapter limitrecomGridViewAdapter;
	/**
	 * Created in the constructor, so it is bound to the looper of the thread that constructs the
	 * fragment. getData sends it a message, and setEndTime posts its countdown work through it to
	 * get back onto that thread.
	 */
	Handler handler ;

	/**
	 * A dummy implementation of the {@link LKHomeFragmentCallbacks} interface that does
	 * nothing. Used only when this fragment is not attached to an activity.
	 */
	private static LKHomeFragmentCallbacks sDummyCallbacks = new LKHomeFragmentCallbacks() {
		@Override
		public void onItemSelected(int id) {
		}
	};

	/**
	 * Public no-argument constructor for the fragment manager to instantiate the
	 * fragment.
	 */
	public HomeFragment() {
		// Handler() with no arguments takes the current thread's Looper, so the fragment must be
		// constructed on a thread that has one.
		handler = new Handler(){
			public void handleMessage(Message msg) {
				int arg1=msg.arg1;
			};
		};
		this.setTargetFragment(this,0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// The activity and its MyApplication are cached here because the click handlers and size
		// helpers use them later; the cast requires the app's Application class to be
		// MyApplication.
		mActivity = getActivity();
		application=(MyApplication)mActivity.getApplication();
		rootView = LayoutInflater.from(mActivity).inflate(
				R.layout.fragment_home, null);
		View viewTitle=rootView.findViewById(R.id.home_titlebar);
		// Alpha 220 of 255 leaves the title bar background about 86% opaque.
		viewTitle.getBackground().setAlpha(220);
		rootView.findViewById(R.id.search).setVisibility(View.VISIBLE);
		finalHttp = new FinalHttp();
		finalBitmap = FinalBitmap.create(mActivity);
		finalDb = FinalDb.create(mActivity, Constant.databaseName);
		// Tells the host, through the callbacks installed by onAttach, that entry 0 is selected.
		mCallbacks.onItemSelected(0);//设置选中的页面
		// Only starts the request. The reply is handled later in the callback set up in getData,
		// and by then initPlayView, the style set-up below and initView have created the views
		// that setViewContent fills.
		getData();
		initPlayView();
		// Url.showView[0] picks the timed-offer layout. Cases 1 and 2 show the same include and
		// the same pager, but they attach different adapters and page types. Case 0 needs no
		// set-up here because setSeckillView finds its views when drawing. Any value outside 0 to
		// 3 leaves the section hidden.
		switch(Url.showView[0]){
			case 0:
				rootView.findViewById(R.id.limitre_include_1).setVisibility(View.VISIBLE);
				break;
			case 1:
				rootView.findViewById(R.id.limitre_include_2).setVisibility(View.VISIBLE);
				// initDataForLimitrecom2 must run first, because initViewForLimitrecom2 hands
				// limitRecommendedFragments to the adapter and would pass null otherwise.
				initDataForLimitrecom2();
				initViewForLimitrecom2();
				break;
			case 2:
				rootView.findViewById(R.id.limitre_include_2).setVisibility(View.VISIBLE);
				initDataForLimitrecom3();
				break;
			case 3:
				rootView.findViewById(R.id.limitre_include_4).setVisibility(View.VISIBLE);
				initDataForLimitrecom4();
				break;
			default:break;
		}
		// Url.showView[1] picks which featured-items include becomes visible. setViewContent
		// switches on the same value to pick setProductcommendView, _2, _3 or _4.
		switch(Url.showView[1]){
			case 0:
				rootView.findViewById(R.id.featuredview_include_1).setVisibility(View.VISIBLE);
				break;
			case 1:
				rootView.findViewById(R.id.featuredview_include_2).setVisibility(View.VISIBLE);
				break;
			case 2:
				rootView.findViewById(R.id.featuredview_include_3).setVisibility(View.VISIBLE);
				break;
			case 3:
				rootView.findViewById(R.id.featuredview_include_4).setVisibility(View.VISIBLE);
				break;
				default:break;
		}
		// Url.showView[2] picks which recommended-shops include becomes visible. setViewContent
		// switches on the same value to pick setShopRecView, 2, 3 or 4.
		switch(Url.showView[2]){
			case 0:
				rootView.findViewById(R.id.stores_1).setVisibility(View.VISIBLE);
				break;
			case 1:
				rootView.findViewById(R.id.stores_2).setVisibility(View.VISIBLE);
				break;
			case 2:
				rootView.findViewById(R.id.stores_3).setVisibility(View.VISIBLE);
				break;
			case 3:
				rootView.findViewById(R.id.stores_4).setVisibility(View.VISIBLE);
				break;
			default:break;

		}
		initView();
		// Draws the cached copy, if any, as soon as the views exist, so the screen is filled
		// before the network reply arrives. The reply then redraws the same views.
		selectFromDB();
		return rootView;
	}
	/**initLayoutView4*/
	private void initDataForLimitrecom4() {
		// Style 3 only looks up its grid and countdown here. setLimtRecomData4 attaches the
		// adapter once seckills is known, because the grid width depends on the number of entries.
		gridView_4=(GridView)rootView.findViewById(R.id.gridView1_4);
		countDownTimer_2_4=(CountDownTimer_2)rootView.findViewById(R.id.countdown_time_4);
	}
	/**initLayoutView3*/
	private void initDataForLimitrecom3() {
		 // Style 2 set-up: the countdown is hidden and the adapter is built over the empty page
		 // list that setLimtRecomData3 fills later. Unlike style 1, the circle indicator is not
		 // bound to the pager here.
		 limitRecommendedFragment2s=new ArrayList<>();
		 viewPager_style_2=(ViewPager)rootView.findViewById(R.id.mylimitrepager);
		 circlePageIndicator=(CirclePageIndicator)rootView.findViewById(R.id.indicator_limitre);
		 countDownTimer_2=(CountDownTimer_2)rootView.findViewById(R.id.countdown_time);
		 countDownTimer_2.setVisibility(View.GONE);
		 limitrecomFragmentAdapter2=new LimitrecomFragmentAdapter2(getFragmentManager(), limitRecommendedFragment2s);
		 viewPager_style_2.setAdapter(limitrecomFragmentAdapter2);
		// The pager height follows the screen width. For example, 720 px wide at density 2: (360 -
		// 20) * 450 / 302 = 506 px.
		setViewWH3(viewPager_style_2);
	}
	/**initLayoutView 2*/
	private void initDataForLimitrecom2() {
		 limitRecommendedFragments=new ArrayList<>();
	}
	private void initViewForLimitrecom2() {
		viewPager_style_2=(ViewPager)rootView.findViewById(R.id.mylimitrepager);
		circlePageIndicator=(CirclePageIndicator)rootView.findViewById(R.id.indicator_limitre);
		countDownTimer_2=(CountDownTimer_2)rootView.findViewById(R.id.countdown_time);
		countDownTimer_2.setVisibility(View.VISIBLE);
		// getFragmentManager() is the manager this fragment belongs to, so the timed-offer pages
		// are added to that manager rather than to a child manager.
		limitrecomadapter=new LimitrecomFragmentAdapter(getFragmentManager(), limitRecommendedFragments);
		viewPager_style_2.setAdapter(limitrecomadapter);
		// Binds the circle indicator to the pager so it shows one dot per page, which is two pages
		// once setLimtRecomData2 has run.
		circlePageIndicator.setViewPager(viewPager_style_2);
		setViewWH(viewPager_style_2);
	}
	/**
	 * Converts dp to px with the display density and rounds to nearest by adding 0.5 before
	 * truncating. For example, 10 dp at density 2.0 gives 20.5, which becomes 20 px; at density
	 * 1.5 it gives 15.5, which becomes 15.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
	/**
	 * Sizes the style-1 pager from half the screen width minus 10 dp, scaled by 304/302. At 720 px
	 * wide and density 2 this gives (360 - 20) * 304 / 302 = 342 px. The integer steps truncate,
	 * and only the height is changed.
	 */
	private void setViewWH(View view) {
		ViewGroup.LayoutParams params=view.getLayoutParams();
		DisplayMetrics dm=new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		params.height=(dm.widthPixels/2-dip2px(mActivity,10))*304/302;
		view.setLayoutParams(params);
	}


	private void setViewWH3(View view) {
		ViewGroup.LayoutParams params=view.getLayoutParams();
		DisplayMetrics dm=new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		params.height=(dm.widthPixels/2-dip2px(mActivity,10))*450/302;
		view.setLayoutParams(params);
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Use the activity's callbacks only if it implements them.
		if (activity instanceof LKHomeFragmentCallbacks) {
			mCallbacks = (LKHomeFragmentCallbacks) activity;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();

		// Reset the active callbacks interface to the dummy implementation.
		mCallbacks = sDummyCallbacks;
	}
	
	
	

	/**
	 * 初始化轮播图
	 */
	private void initPlayView() {
		// Three pages are inflated from the same play_view_item layout and added in order, so
		// carousel position 0, 1 or 2 matches looppics index 0, 1 or 2 in setPlayView and its
		// click listener. FIT_XY stretches each picture to fill its page.
		mSlidingPlayView = (AbSlidingPlayView)rootView.findViewById(R.id.mAbSlidingPlayView);
		LayoutInflater minflater = LayoutInflater.from(mActivity);
		

		View mPlayView = minflater.inflate(R.layout.play_view_item, null);
		mPlayImage = (ImageView)mPlayView.findViewById(R.id.mPlayImage);
		mPlayText = (TextView)mPlayView.findViewById(R.id.mPlayText);
		mPlayImage.setScaleType(ImageView.ScaleType.FIT_XY);
		
		View mPlayView1 = minflater.inflate(R.layout.play_view_item, null);
		mPlayImage1 = (ImageView)mPlayView1.findViewById(R.id.mPlayImage);
		mPlayText1 = (TextView)mPlayView1.findViewById(R.id.mPlayText);
		mPlayImage1.setScaleType(ImageView.ScaleType.FIT_XY);
		
		View mPlayView2 = minflater.inflate(R.layout.play_view_item, null);
		mPlayImage2 = (ImageView)mPlayView2.findViewById(R.id.mPlayImage);
		mPlayText2 = (TextView)mPlayView2.findViewById(R.id.mPlayText);
		mPlayImage2.setScaleType(ImageView.ScaleType.FIT_XY);
		mSlidingPlayView.setPageLineHorizontalGravity(Gravity.RIGHT);
		

		mSlidingPlayView.addView(mPlayView);
		mSlidingPlayView.addView(mPlayView1);
		mSlidingPlayView.addView(mPlayView2);
		//开始轮播
		mSlidingPlayView.startPlay();
		
		// scrollView is handed to the carousel here; the carousel uses it as its parent scroll
		// view.
		mSlidingPlayView.setParentScrollView(scrollView);
		
		
		// The page-change listener is empty, so page changes trigger no work in this fragment.
		mSlidingPlayView.setOnPageChangeListener(new AbOnChangeListener() {
			@Override
			public void onChange(int position) {

			}
		});

	}
	
	private void initView(){
		// The title bar's back button is hidden on this screen, and the search icon is wired to
		// MyViewOcl, which selects host entry 1.
		rootView.findViewById(R.id.title_back).setVisibility(View.GONE);
		searchBtn=(ImageView)rootView.findViewById(R.id.search);
		searchBtn.setOnClickListener(new MyViewOcl());
		
	        count_ll_clock=(CustomDigitalClock)rootView.findViewById(R.id.count_ll_clock);
	        
	        count_ll_title=(TextView)rootView.findViewById(R.id.count_ll_title);
	        
	        // The clock listener only swaps the title text: one message when the clock reports
	        // timeEnd, another when it reports remainFiveMinutes. The clock's times come from
	        // setEndTime.
	        count_ll_clock.setClockListener(new CustomDigitalClock.ClockListener() {
				
				@Override
				public void timeEnd() {
					count_ll_title.setText("商品失效，请再次刷新");
				}

				@Override
				public void remainFiveMinutes() {
					count_ll_title.setText("剩余时间:");
				}
			});
		
	}

	/**
	 * 获取数据
	 */
	private void getData() {
		// The request URL is Url.indexUrl with the client id appended as the clientId query
		// parameter. The full URL is written to the log twice, once through Log.e and once through
		// Util.log.
		String url=Url.indexUrl+"?clientId="+Url.CLIENTID;
		Log.e("", "url=" + url);
		Util.log(url);
		// The success callback does the whole refresh in a fixed order. initData parses the reply,
		// and on failure only a toast is shown and nothing else changes. save2DB then caches the
		// result, setViewContent redraws and a background thread fetches network time for the
		// countdowns. setViewContent runs after save2DB whether or not the cache was replaced.
		finalHttp.get(url, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				Util.log(t);
				if (!initData(t)) {
					Util.toast(mActivity,"数据刷新失败");
					return;
				}
				save2DB();
				setViewContent();
                // Sends a message with arg1 = 2 to the fragment's handler, which receives it on
                // the handler's thread.
                Message msg = handler.obtainMessage();
                msg.arg1 = 2;
                handler.sendMessage(msg);
				System.out.println("************线程启动**********");
				// setEndTime does blocking network I/O, so it is started on a new thread. It runs
				// after setViewContent, which matters because the countdown views and the style-2
				// page list must already exist and be filled.
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						setEndTime();
					}
				}).start();
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				Util.log(strMsg);
				super.onFailure(t, strMsg);
				Util.toast(mActivity,"数据刷新失败");
			}

		});

	}
	/**
	 * Parses the five sections of the index response into looppics, productcommends, promotion,
	 * shoprecommends and seckills, and tells whether all five were read. If a key is missing, the
	 * JSONException is printed and false returned. Fields assigned before the failure keep their new
	 * values, and later fields keep whatever they held before.
	 */
	private boolean initData(String resultJsonStr) {
		try {
			JSONObject jo = new JSONObject(resultJsonStr);
			looppics = Json2Beans.getJsonList(jo.getJSONArray("looppic")
					.toString(), new TypeToken<List<Looppic>>() {
			});
			productcommends = Json2Beans.getJsonList(
					jo.getJSONArray("productcommend").toString(),
					new TypeToken<List<Productcommend>>() {
					});
			promotion = Json2Beans.getJson(jo.getJSONObject("promotion")
					.toString(), Promotion.class);
			shoprecommends = Json2Beans.getJsonList(
					jo.getJSONArray("shoprecommend").toString(),
					new TypeToken<List<shoprecommend>>() {
					});
			seckills = Json2Beans.getJsonList(
					jo.getJSONArray("seckill").toString(),
					new TypeToken<List<Seckill>>() {
					});
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}
	/** 清除数据库里面的数据*/
	private void deleteDB(){
		// A null condition is passed for every bean table, which asks FinalDb to remove all rows
		// of those five tables before save2DB writes the new set.
		FinalDb db=FinalDb.create(mActivity, Constant.databaseName);
		db.deleteByWhere(Looppic.class, null);
		db.deleteByWhere(Productcommend.class, null);
		db.deleteByWhere(shoprecommend.class, null);
		db.deleteByWhere(Seckill.class, null);
		db.deleteByWhere(Promotion.class, null);
	}
	private void save2DB() {
		// The cache is replaced only when every section came back non-empty and the promotion is
		// present. That way a partial response never wipes a good cache. A response that initData
		// could not read whole never gets here.
		if (looppics.size()>0&&productcommends.size()>0&&shoprecommends.size()>0&&seckills.size()>0&&promotion!=null) {
			// Old rows are deleted first and the new lists saved after, so the cache ends up with
			// exactly the latest reply's rows and no mix of old and new.
			deleteDB();
			FinalDb db=FinalDb.create(mActivity, Constant.databaseName);
			for (int i = 0; i < looppics.size(); i++) {
				db.save(looppics.get(i));
			}
			for (int i = 0; i < productcommends.size(); i++) {
				db.save(productcommends.get(i));
			}
			// Only one promotion row is written, which is the row selectFromDB reads back with
			// get(0).
			db.save(promotion);
			for (int i = 0; i < shoprecommends.size(); i++) {
				db.save(shoprecommends.get(i));
			}
			for (int i = 0; i < seckills.size(); i++) {
				db.save(seckills.get(i));
			}
		} else {
			Util.log("数据刷新失败");
			Util.toast(mActivity, "数据刷新失败");
		}

	}

	private void selectFromDB() {
		// The Looppic table is used as the sign that a cache exists. save2DB writes every table,
		// and only when all lists are non-empty, so after a save the other four tables have rows
		// too and promotion's get(0) has a row to read.
		FinalDb db=FinalDb.create(mActivity, Constant.databaseName);
		if (!db.findAll(Looppic.class).isEmpty()) {
			looppics=db.findAll(Looppic.class);
			productcommends=db.findAll(Productcommend.class);
			promotion=db.findAll(Promotion.class).get(0);
			shoprecommends=db.findAll(shoprecommend.class);
			seckills=db.findAll(Seckill.class);
			setViewContent();
		}
	}
	/**
	 * Every renderer below indexes its list by fixed positions. looppics needs 3 entries, and
	 * productcommends needs 3 entries, or 4 in style 3. shoprecommends needs 3 to 6 entries depending
	 * on the style, and seckills needs 4 entries in style 0. Shorter lists throw
	 * IndexOutOfBoundsException.
	 */
	private void setViewContent() {
		// setMoreBtn is reached only from here, so the shortcut and "more" buttons get their click
		// listeners only once data has been drawn, from either the cache or the network.
		setMoreBtn();
		setPlayView();
		// These three switches read the same Url.showView entries as onCreateView, so each
		// renderer fills only the include that onCreateView made visible and set up.
		switch(Url.showView[0]){
			case 0:
				setSeckillView();
				break;
			case 1:
				setLimtRecomData2();
				break;
			case 2:
				setLimtRecomData3();
				break;
			case 3:
				setLimtRecomData4();
				break;
			default:break;
		}
		switch(Url.showView[1]){
			case 0:
				setProductcommendView();
				break;
			case 1:
				setProductcommendView_2();
				break;
			case 2:
				setProductcommendView_3();
				break;
			case 3:
				setProductcommendView_4();
				break;
			default:break;
		}
		switch(Url.showView[2]){
			case 0:
				setShopRecView();
				break;
			case 1:
				setShopRecView2();
				break;
			case 2:
				setShopRecView3();
				break;
			case 3:
				setShopRecView4();
				break;
			default:break;
		}
		setShopRecView();
		setPromoteView();
	}
	/**
	 * One listener class serves every clickable view. It switches on the view id, so each id maps
	 * to a fixed list index or target, and the same index appears under each style's id variant.
	 * For example, jingxuan1, jingxuan1_2, jingxuan1_3 and jingxuan1_4 all open productcommends
	 * entry 0.
	 */
	class MyViewOcl implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.search:
				// Search and more_1 both select host entry 1, and more_3 selects entry 2. What the
				// host does with each id is decided by the activity.
				mCallbacks.onItemSelected(1);
				break;
			case R.id.jingxuan1:
				jumpToWebActivity(mActivity, productcommends.get(0).getUrl());
				break;
			case R.id.jingxuan2:
				jumpToWebActivity(mActivity, productcommends.get(1).getUrl());
				break;
			case R.id.jingxuan3:
				jumpToWebActivity(mActivity, productcommends.get(2).getUrl());
				break;
			case R.id.jingxuan1_2:
				jumpToWebActivity(mActivity, productcommends.get(0).getUrl());
				break;
			case R.id.jingxuan2_2:
				jumpToWebActivity(mActivity, productcommends.get(1).getUrl());
				break;
			case R.id.jingxuan3_2:
				jumpToWebActivity(mActivity, productcommends.get(2).getUrl());
				break;
			case R.id.jingxuan1_3:
				jumpToWebActivity(mActivity, productcommends.get(0).getUrl());
				break;
			case R.id.jingxuan2_3:
				jumpToWebActivity(mActivity, productcommends.get(1).getUrl());
				break;
			case R.id.jingxuan3_3:
				jumpToWebActivity(mActivity, productcommends.get(2).getUrl());
				break;
			case R.id.jingxuan1_4:
				jumpToWebActivity(mActivity, productcommends.get(0).getUrl());
				break;
			case R.id.jingxuan2_4:
				jumpToWebActivity(mActivity, productcommends.get(1).getUrl());
				break;
			case R.id.jingxuan3_4:
				jumpToWebActivity(mActivity, productcommends.get(2).getUrl());
				break;
			case R.id.jingxuan4_4:
				jumpToWebActivity(mActivity, productcommends.get(3).getUrl());
				break;
				
			case R.id.goodshop_ll_1_img:
				jumpToWebActivity(mActivity, shoprecommends.get(0).getUrl());
				break;
			case R.id.goodshop_ll_2_img:
				jumpToWebActivity(mActivity, shoprecommends.get(1).getUrl());
				break;
			case R.id.goodshop_ll_3_img:
				jumpToWebActivity(mActivity, shoprecommends.get(2).getUrl());
				break;
				
			case R.id.home_4btn_1:
				startActivity(new Intent(mActivity, VibratorActivity.class));
				break;
			case R.id.home_4btn_2:
				startActivity(new Intent(mActivity, NearbyActivity.class));
				break;
			case R.id.home_4btn_3:
				// home_4btn_3 checks the cookie stored in MyApplication. When it equals the empty
				// string, a toast is shown and host entry 3 is selected; otherwise
				// MyCollectActivity is opened.
				if(application.getCookie().equals("")){
					Toast.makeText(mActivity, "亲，请您登录以后再查看！", Toast.LENGTH_SHORT).show();
					mCallbacks.onItemSelected(3);
				}else{
					Intent intent = new Intent(mActivity, MyCollectActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.home_4btn_4:
				startActivity(new Intent(mActivity, FavorableActivity.class));
				break;

			case R.id.more_1:
				mCallbacks.onItemSelected(1);
				break;
			case R.id.more_2:
				startActivity(new Intent(mActivity,TuijianDianPuActivity.class));
				break;
			case R.id.more_3:
				mCallbacks.onItemSelected(2);
				break;

			case R.id.recoll1:
				// The seckill cells open each entry's particulars value, while product and shop
				// cells open their url value.
				jumpToWebActivity(mActivity, seckills.get(0).getParticulars());
				break;
			case R.id.recoll2:
				jumpToWebActivity(mActivity, seckills.get(1).getParticulars());
				break;
			case R.id.recoll3:
				jumpToWebActivity(mActivity, seckills.get(2).getParticulars());
				break;
			case R.id.recoll4:
				jumpToWebActivity(mActivity, seckills.get(3).getParticulars());
				break;
			case R.id.goodshop_ll_1_img_1:
				jumpToWebActivity(mActivity, shoprecommends.get(0).getUrl());
				break;
			case R.id.goodshop_ll_2_img_1:
				jumpToWebActivity(mActivity, shoprecommends.get(1).getUrl());
				break;
			case R.id.goodshop_ll_3_img_1:
				jumpToWebActivity(mActivity, shoprecommends.get(2).getUrl());
				break;
			case R.id.goodshop_ll_4_img_1:
				jumpToWebActivity(mActivity, shoprecommends.get(3).getUrl());
				break;
			case R.id.goodshop_ll_1_img_2:
				jumpToWebActivity(mActivity, shoprecommends.get(0).getUrl());
				break;
			case R.id.goodshop_ll_2_img_2:
				jumpToWebActivity(mActivity, shoprecommends.get(1).getUrl());
				break;
			case R.id.goodshop_ll_3_img_2:
				jumpToWebActivity(mActivity, shoprecommends.get(2).getUrl());
				break;
			case R.id.goodshop_ll_4_img_2:
				jumpToWebActivity(mActivity, shoprecommends.get(3).getUrl());
				break;
				
			case R.id.goodshop_ll_1_img_3:
				jumpToWebActivity(mActivity, shoprecommends.get(0).getUrl());
				break;
			case R.id.goodshop_ll_2_img_3:
				jumpToWebActivity(mActivity, shoprecommends.get(1).getUrl());
				break;
			case R.id.goodshop_ll_3_img_3:
				jumpToWebActivity(mActivity, shoprecommends.get(2).getUrl());
				break;
			case R.id.goodshop_ll_4_img_3:
				jumpToWebActivity(mActivity, shoprecommends.get(3).getUrl());
				break;
			case R.id.goodshop_ll_5_img_3:
				jumpToWebActivity(mActivity, shoprecommends.get(4).getUrl());
				break;
			case R.id.goodshop_ll_6_img_3:
				jumpToWebActivity(mActivity, shoprecommends.get(5).getUrl());
				break;
				
			default:
				break;
			}

		}

	}
	
	private void setPlayView() {
		// The first three loop pictures are loaded into the three pages created by initPlayView,
		// in order.
		finalBitmap.display(mPlayImage, looppics.get(0).getPicpath());
		finalBitmap.display(mPlayImage1, looppics.get(1).getPicpath());
		finalBitmap.display(mPlayImage2, looppics.get(2).getPicpath());
		

		// The listener is set again on every redraw and replaces the one from the previous call.
		mSlidingPlayView.setOnItemClickListener(new AbOnItemClickListener(){

			@Override
			public void onClick(int position) {
				// position indexes looppics directly, so the number of entries must cover the three
				// pages added in initPlayView.
				jumpToWebActivity(mActivity, looppics.get(position).getUrl());
			}
		});
	}
	/**
	 * 秒杀布局1
	 */
	private void setSeckillView() {
		
		// Style 0 draws four fixed cells, recoll1 to recoll4, from seckills entries 0 to 3. Each
		// cell gets a size, a picture, a click target, a name and a price.
		LinearLayout linearLayout1 = (LinearLayout) rootView.findViewById(R.id.recoll1);
		LinearLayout linearLayout2 = (LinearLayout) rootView.findViewById(R.id.recoll2);
		LinearLayout linearLayout3 = (LinearLayout) rootView.findViewById(R.id.recoll3);
		LinearLayout linearLayout4 = (LinearLayout) rootView.findViewById(R.id.recoll4);
		
		RelativeLayout relativeLayout1 = (RelativeLayout)rootView.findViewById(R.id.recoll1_);
		RelativeLayout relativeLayout2 = (RelativeLayout)rootView.findViewById(R.id.recoll2_);
		RelativeLayout relativeLayout3 = (RelativeLayout)rootView.findViewById(R.id.recoll3_);
		RelativeLayout relativeLayout4 = (RelativeLayout)rootView.findViewById(R.id.recoll4_);
		
		ImageView recoll1_img = (ImageView) rootView.findViewById(R.id.recoll1_img);
		ImageView recoll2_img = (ImageView) rootView.findViewById(R.id.recoll2_img);
		ImageView recoll3_img = (ImageView) rootView.findViewById(R.id.recoll3_img);
		ImageView recoll4_img = (ImageView) rootView.findViewById(R.id.recoll4_img);
		
		// Every size is a fraction of the screen width. At 480 px a cell is 240 px wide and 100 px
		// tall, its image 100 px square and its text block 96 px square. At 720 px these become
		// 360 by 150, 150 and 144.
		setSeckillLayoutWH(linearLayout1, 0);
		setSeckillLayoutWH(linearLayout2, 0);
		setSeckillLayoutWH(linearLayout3, 0);
		setSeckillLayoutWH(linearLayout4, 0);
		
		setSeckillViewWH(recoll1_img,0);
		setSeckillViewWH(recoll2_img,0);
		setSeckillViewWH(recoll3_img, 0);
		setSeckillViewWH(recoll4_img,0);
		
		setSeckillTextLayoutWH(relativeLayout1, 0);
		setSeckillTextLayoutWH(relativeLayout2, 0);
		setSeckillTextLayoutWH(relativeLayout3, 0);
		setSeckillTextLayoutWH(relativeLayout4, 0);
		
		finalBitmap.display(recoll1_img, seckills.get(0).getPicurl());
		finalBitmap.display(recoll2_img, seckills.get(1).getPicurl());
		finalBitmap.display(recoll3_img, seckills.get(2).getPicurl());
		finalBitmap.display(recoll4_img, seckills.get(3).getPicurl());
		View view1 = rootView.findViewById(R.id.recoll1);
		View view2 = rootView.findViewById(R.id.recoll2);
		View view3 = rootView.findViewById(R.id.recoll3);
		View view4 = rootView.findViewById(R.id.recoll4);
		// Clicking a cell is routed through MyViewOcl by its recoll id to the matching entry's
		// particulars page.
		view1.setOnClickListener(new MyViewOcl());
		view2.setOnClickListener(new MyViewOcl());
		view3.setOnClickListener(new MyViewOcl());
		view4.setOnClickListener(new MyViewOcl());
		
		TextView recoll1_title = (TextView)rootView.findViewById(R.id.recoll1_title);
		TextView recoll2_title = (TextView)rootView.findViewById(R.id.recoll2_title);
		TextView recoll3_title = (TextView)rootView.findViewById(R.id.recoll3_title);
		TextView recoll4_title = (TextView)rootView.findViewById(R.id.recoll4_title);

		TextView recoll1_content = (TextView)rootView.findViewById(R.id.recoll1_content);
		TextView recoll2_content = (TextView)rootView.findViewById(R.id.recoll2_content);
		TextView recoll3_content = (TextView)rootView.findViewById(R.id.recoll3_content);
		TextView recoll4_content = (TextView)rootView.findViewById(R.id.recoll4_content);
		
		recoll1_title.setText(seckills.get(0).getName());
		recoll2_title.setText(seckills.get(1).getName());
		recoll3_title.setText(seckills.get(2).getName());
		recoll4_title.setText(seckills.get(3).getName());
		
		// getPrice's value is passed straight to setText, so it shows as text with no formatting
		// applied here.
		recoll1_content.setText(seckills.get(0).getPrice());
		recoll2_content.setText(seckills.get(1).getPrice());
		recoll3_content.setText(seckills.get(2).getPrice());
		recoll4_content.setText(seckills.get(3).getPrice());
	}

	private void setSeckillTextLayoutWH(View view, int offset) {
		ViewGroup.LayoutParams params=view.getLayoutParams();
		DisplayMetrics dm = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 96/480 of the screen width, for both width and height. For example, 720 px gives 144 px.
		params.width = dm.widthPixels * (96)/480;
		params.height = dm.widthPixels * (96)/480;
		view.setLayoutParams(params);
	}
	private void setSeckillViewWH(View view, int offset) {
		ViewGroup.LayoutParams params=view.getLayoutParams();
		DisplayMetrics dm = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// A square of 100/480 of the screen width. For example, 480 px gives 100 px and 1080 px
		// gives 225 px.
		params.width = dm.widthPixels * (100 )/480;
		params.height = dm.widthPixels * (100)/480;
		view.setLayoutParams(params);
	}
	private void setSeckillLayoutWH(View view, int offset) {
		ViewGroup.LayoutParams params=view.getLayoutParams();
		DisplayMetrics dm = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Half the screen width wide and 100/480 of it tall, so two cells fit side by side.
		params.width = dm.widthPixels/2 ;
		params.height = dm.widthPixels * (100 )/480;
		view.setLayoutParams(params);
	}
	/**
	 * 限时推荐布局2
	 */
	private void setLimtRecomData2() {
		// Clearing the shared list first means a redraw replaces the pages instead of adding two
		// more each time.
		limitRecommendedFragments.clear();
		List<Seckill> seckills1=new ArrayList<>();
		List<Seckill> seckills2=new ArrayList<>();
		// Splits seckills into two pages of at most two entries each, in list order. Five entries
		// give [0,1] and [2,3], and the fifth is not shown. Three entries give [0,1] and [2]. An
		// empty list gives two empty pages.
		for (Seckill seckill : seckills) {
			if(seckills1.size()<2){
				seckills1.add(seckill);
			}else if(seckills2.size()<2){
				seckills2.add(seckill);
			}
		}
		limitRecommendedFragments.add(new LimitRecommendedFragment(mActivity,finalBitmap,seckills1));
		limitRecommendedFragments.add(new LimitRecommendedFragment(mActivity, finalBitmap, seckills2));
		// Re-attaches the same adapter and notifies it so the pager reads the refilled list.
		viewPager_style_2.setAdapter(limitrecomadapter);
		limitrecomadapter.notifyDataSetChanged();
		
	}
	/**
	 * 限时推荐布局3
	 */
	private void setLimtRecomData3() {
		// Same two-by-two split as setLimtRecomData2, but into the style-2 page list and page
		// type. setEndTime later gives each of these pages its countdown times.
		limitRecommendedFragment2s.clear();
		List<Seckill> seckills1=new ArrayList<>();
		List<Seckill> seckills2=new ArrayList<>();
		for (Seckill seckill : seckills) {
			if(seckills1.size()<2){
				seckills1.add(seckill);
			}else if(seckills2.size()<2){
				seckills2.add(seckill);
			}
		}
		limitRecommendedFragment2s.add(new LimitRecommendedFragment2(mActivity,finalBitmap,seckills1));
		limitRecommendedFragment2s.add(new LimitRecommendedFragment2(mActivity, finalBitmap, seckills2));
		viewPager_style_2.setAdapter(limitrecomFragmentAdapter2);
		limitrecomFragmentAdapter2.notifyDataSetChanged();
	}
	/**
	 * 限时推荐布局4
	 */

	private void setLimtRecomData4() {
		// A new adapter over the whole seckills list is built on each redraw. Clicks from the grid
		// reach onItemClick because this fragment is set as its listener.
		limitrecomGridViewAdapter=new LimitrecomGridViewAdapter(mActivity,finalBitmap, seckills);
		gridView_4.setAdapter(limitrecomGridViewAdapter);
		setGridViewWH(gridView_4);
		gridView_4.setOnItemClickListener(this);
	}
	private void setGridViewWH(View view) {
		// Lays all seckills out in one row: one column per entry, each half a screen wide, no
		// stretching and 3 px between columns. At 720 px with 4 entries the grid is 1440 px wide
		// with 360 px columns. With 0 entries the width and column count are both 0.
		int size=seckills.size();
		DisplayMetrics dm = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int allWidth=(dm.widthPixels/2)*size;
		int itemWidth=dm.widthPixels/2;
		// A new LinearLayout.LayoutParams replaces the grid's layout params, with the computed
		// width and a height that fills the parent.
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(allWidth, LinearLayout.LayoutParams.FILL_PARENT	);
		view.setLayoutParams(params);
		((GridView)view).setColumnWidth(itemWidth);
		((GridView)view).setHorizontalSpacing(3);
		((GridView)view).setStretchMode(GridView.NO_STRETCH);
		((GridView)view).setNumColumns(size);
	}
	private void setFeaturedLayoutWH(View view) {
		ViewGroup.LayoutParams params =view.getLayoutParams();
		DisplayMetrics dm = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Width and height are 276/676 and 380/676 of the screen width. At 676 px that is 276 by
		// 380 px.
		params.width = dm.widthPixels * (276)/676;
		params.height = dm.widthPixels * (380)/676;
		view.setLayoutParams(params);
	}
	/**
	 * 精选布局2、3的图片宽高
	 * @param view
	 * @param offset
	 */
	private void setFeaturedImageWH(View view, int offset) {
		ViewGroup.LayoutParams params =view.getLayoutParams();
		DisplayMetrics dm = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Square of (276 - offset)/676 of the screen width. At 676 px, offset 0 gives 276 px and
		// offset 94 gives 182 px, so the first picture is larger than the other two.
		params.width = dm.widthPixels * (276-offset)/676;
		params.height = dm.widthPixels * (276-offset)/676;
		view.setLayoutParams(params);
	}
	/**
	 * 精选布局4的宽高
	 * @param view
	 * @param offset
	 */
	private void setFeaturedImageWH4(View view, int offset) {
		ViewGroup.LayoutParams params =view.getLayoutParams();
		DisplayMetrics dm = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Square of (282 - offset)/634 of the screen width. At 634 px, offset 0 gives 282 px and
		// offset 86 gives 196 px.
		params.width = dm.widthPixels * (282-offset)/634;
		params.height = dm.widthPixels * (282-offset)/634;
		view.setLayoutParams(params);
	}

	/**
	 * 精选推荐布局4
	 */
	private void setProductcommendView_4() {
		// Style 3 draws four items, the only featured style that reads productcommends entry 3.
		// The first picture is sized with offset 0 and the other three with offset 86, so the
		// first is larger.
		ImageView jingxuanimage1 = (ImageView) rootView.findViewById(R.id.jingxuanimage1_4);
		ImageView jingxuanimage2 = (ImageView) rootView.findViewById(R.id.jingxuanimage2_4);
		ImageView jingxuanimage3 = (ImageView) rootView.findViewById(R.id.jingxuanimage3_4);
		ImageView jingxuanimage4 = (ImageView) rootView.findViewById(R.id.jingxuanimage4_4);
		setFeaturedImageWH4(jingxuanimage1,0);
		setFeaturedImageWH4(jingxuanimage2,86);
		setFeaturedImageWH4(jingxuanimage3,86);
		setFeaturedImageWH4(jingxuanimage4,86);
		finalBitmap.display(jingxuanimage1, productcommends.get(0).getPicurl());
		finalBitmap.display(jingxuanimage2, productcommends.get(1).getPicurl());
		finalBitmap.display(jingxuanimage3, productcommends.get(2).getPicurl());
		finalBitmap.display(jingxuanimage4, productcommends.get(3).getPicurl());
		View view1 = rootView.findViewById(R.id.jingxuan1_4);
		View view2 = rootView.findViewById(R.id.jingxuan2_4);
		View view3 = rootView.findViewById(R.id.jingxuan3_4);
		View view4 = rootView.findViewById(R.id.jingxuan4_4);
		view1.setOnClickListener(new MyViewOcl());
		view2.setOnClickListener(new MyViewOcl());
		view3.setOnClickListener(new MyViewOcl());
		view4.setOnClickListener(new MyViewOcl());
		TextView jingxuantitl1 = (TextView) rootView.findViewById(R.id.jingxuantitl1_4);
		TextView jingxuantitl2 = (TextView) rootView.findViewById(R.id.jingxuantitl2_4);
		TextView jingxuantitl3 = (TextView) rootView.findViewById(R.id.jingxuantitl3_4);
		TextView jingxuantitl4 = (TextView) rootView.findViewById(R.id.jingxuantitl4_4);
		TextView jingxuantv1 = (TextView) rootView.findViewById(R.id.jingxuantv1_4);
		TextView jingxuantv2 = (TextView) rootView.findViewById(R.id.jingxuantv2_4);
		TextView jingxuantv3 = (TextView) rootView.findViewById(R.id.jingxuantv3_4);
		TextView jingxuantv4 = (TextView) rootView.findViewById(R.id.jingxuantv4_4);
		jingxuantitl1.setText(productcommends.get(0).getName());
		jingxuantitl2.setText(productcommends.get(1).getName());
		jingxuantitl3.setText(productcommends.get(2).getName());
		jingxuantitl4.setText(productcommends.get(3).getName());

		jingxuantv1.setText(productcommends.get(0).getContent());
		jingxuantv2.setText(productcommends.get(1).getContent());
		jingxuantv3.setText(productcommends.get(2).getContent());
		jingxuantv4.setText(productcommends.get(3).getContent());
	}

	/**
	 * 精选推荐布局3
	 */
	private void setProductcommendView_3() {
		 // Featured style 2 uses the _3 view ids and the same sizing as style 1: a larger first
		 // picture (offset 0) and two smaller ones (offset 94).
		 ImageView jingxuanimage1 = (ImageView) rootView.findViewById(R.id.jingxuanimage1_3);
		 ImageView jingxuanimage2 = (ImageView) rootView.findViewById(R.id.jingxuanimage2_3);
		 ImageView jingxuanimage3 = (ImageView) rootView.findViewById(R.id.jingxuanimage3_3);
		 setFeaturedImageWH(jingxuanimage1,0);
		 setFeaturedImageWH(jingxuanimage2,94);
		 setFeaturedImageWH(jingxuanimage3,94);
		
		finalBitmap.display(jingxuanimage1, productcommends.get(0).getPicurl());
		finalBitmap.display(jingxuanimage2, productcommends.get(1).getPicurl());
		finalBitmap.display(jingxuanimage3, productcommends.get(2).getPicurl());
		View view1 = rootView.findViewById(R.id.jingxuan1_3);
		View view2 = rootView.findViewById(R.id.jingxuan2_3);
		View view3 = rootView.findViewById(R.id.jingxuan3_3);
		
		view1.setOnClickListener(new MyViewOcl());
		view2.setOnClickListener(new MyViewOcl());
		view3.setOnClickListener(new MyViewOcl());
		TextView jingxuantitl1 = (TextView) rootView.findViewById(R.id.jingxuantitl1_3);
		TextView jingxuantitl2 = (TextView) rootView.findViewById(R.id.jingxuantitl2_3);
		TextView jingxuantitl3 = (TextView) rootView.findViewById(R.id.jingxuantitl3_3);
		
		TextView jingxuantv1 = (TextView) rootView.findViewById(R.id.jingxuantv1_3);
		TextView jingxuantv2 = (TextView) rootView.findViewById(R.id.jingxuantv2_3);
		TextView jingxuantv3 = (TextView) rootView.findViewById(R.id.jingxuantv3_3);
		jingxuantitl1.setText(productcommends.get(0).getName());
		jingxuantitl2.setText(productcommends.get(1).getName());
		jingxuantitl3.setText(productcommends.get(2).getName());
		
		jingxuantv1.setText(productcommends.get(0).getContent());
		jingxuantv2.setText(productcommends.get(1).getContent());
		jingxuantv3.setText(productcommends.get(2).getContent());
		
	}


	/**
	 * 精选推荐布局2
	 */
	
	private void setProductcommendView_2() {
		 // Featured style 1 uses the _2 view ids: three items from productcommends entries 0 to 2,
		 // with a larger first picture and two smaller ones.
		 ImageView jingxuanimage1 = (ImageView) rootView.findViewById(R.id.jingxuanimage1_2);
		 ImageView jingxuanimage2 = (ImageView) rootView.findViewById(R.id.jingxuanimage2_2);
		 ImageView jingxuanimage3 = (ImageView) rootView.findViewById(R.id.jingxuanimage3_2);
		 setFeaturedImageWH(jingxuanimage1,0);
		 setFeaturedImageWH(jingxuanimage2,94);
		 setFeaturedImageWH(jingxuanimage3,94);
		
		finalBitmap.display(jingxuanimage1, productcommends.get(0).getPicurl());
		finalBitmap.display(jingxuanimage2, productcommends.get(1).getPicurl());
		finalBitmap.display(jingxuanimage3, productcommends.get(2).getPicurl());
		View view1 = rootView.findViewById(R.id.jingxuan1_2);
		View view2 = rootView.findViewById(R.id.jingxuan2_2);
		View view3 = rootView.findViewById(R.id.jingxuan3_2);
		
		view1.setOnClickListener(new MyViewOcl());
		view2.setOnClickListener(new MyViewOcl());
		view3.setOnClickListener(new MyViewOcl());
		TextView jingxuantitl1 = (TextView) rootView.findViewById(R.id.jingxuantitl1_2);
		TextView jingxuantitl2 = (TextView) rootView.findViewById(R.id.jingxuantitl2_2);
		TextView jingxuantitl3 = (TextView) rootView.findViewById(R.id.jingxuantitl3_2);
		
		TextView jingxuantv1 = (TextView) rootView.findViewById(R.id.jingxuantv1_2);
		TextView jingxuantv2 = (TextView) rootView.findViewById(R.id.jingxuantv2_2);
		TextView jingxuantv3 = (TextView) rootView.findViewById(R.id.jingxuantv3_2);
		jingxuantitl1.setText(productcommends.get(0).getName());
		jingxuantitl2.setText(productcommends.get(1).getName());
		jingxuantitl3.setText(productcommends.get(2).getName());
		
		jingxuantv1.setText(productcommends.get(0).getContent());
		jingxuantv2.setText(productcommends.get(1).getContent());
		jingxuantv3.setText(productcommends.get(2).getContent());
		
	}

	/** 
	 * 精选推荐布局1
	 */
	private void setProductcommendView() {
		// Style 0 also sets the first item's container height. With offset -82 that height is (136
		// + 82)/480 of the screen width, which is 218 px at 480 px. The first picture is 136 px
		// and the other two 108 px.
		RelativeLayout jingxuan1 = (RelativeLayout) rootView.findViewById(R.id.jingxuan1);
		ImageView jingxuanimage1 = (ImageView) rootView.findViewById(R.id.jingxuanimage1);
		ImageView jingxuanimage2 = (ImageView) rootView.findViewById(R.id.jingxuanimage2);
		ImageView jingxuanimage3 = (ImageView) rootView.findViewById(R.id.jingxuanimage3);
		setProductcommendLayoutWH(jingxuan1,-82);
		setProductcommendViewWH(jingxuanimage1,0);
		setProductcommendViewWH(jingxuanimage2,28);
		setProductcommendViewWH(jingxuanimage3,28);
		
		finalBitmap.display(jingxuanimage1, productcommends.get(0).getPicurl());
		finalBitmap.display(jingxuanimage2, productcommends.get(1).getPicurl());
		finalBitmap.display(jingxuanimage3, productcommends.get(2).getPicurl());
		View view1 = rootView.findViewById(R.id.jingxuan1);
		View view2 = rootView.findViewById(R.id.jingxuan2);
		View view3 = rootView.findViewById(R.id.jingxuan3);
		
		view1.setOnClickListener(new MyViewOcl());
		view2.setOnClickListener(new MyViewOcl());
		view3.setOnClickListener(new MyViewOcl());
		TextView jingxuantitl1 = (TextView) rootView.findViewById(R.id.jingxuantitl1);
		TextView jingxuantitl2 = (TextView) rootView.findViewById(R.id.jingxuantitl2);
		TextView jingxuantitl3 = (TextView) rootView.findViewById(R.id.jingxuantitl3);
		
		TextView jingxuantv1 = (TextView) rootView.findViewById(R.id.jingxuantv1);
		TextView jingxuantv2 = (TextView) rootView.findViewById(R.id.jingxuantv2);
		TextView jingxuantv3 = (TextView) rootView.findViewById(R.id.jingxuantv3);
		jingxuantitl1.setText(productcommends.get(0).getName());
		jingxuantitl2.setText(productcommends.get(1).getName());
		jingxuantitl3.setText(productcommends.get(2).getName());
		
		jingxuantv1.setText(productcommends.get(0).getContent());
		jingxuantv2.setText(productcommends.get(1).getContent());
		jingxuantv3.setText(productcommends.get(2).getContent());
		
	}

	private void setProductcommendViewWH(View view, int offset) {
		ViewGroup.LayoutParams params=view.getLayoutParams();
		DisplayMetrics dm=new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Square of (136 - offset)/480 of the screen width. A negative offset enlarges the view
		// and a positive one shrinks it.
		params.width=dm.widthPixels*(136-offset)/480;
		params.height=dm.widthPixels*(136-offset)/480;
		view.setLayoutParams(params);
	}
	private void setProductcommendLayoutWH(View view, int offset) {
		ViewGroup.LayoutParams params=view.getLayoutParams();
		DisplayMetrics dm=new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Only the height is changed; the width stays as the layout defines it.
		params.height=dm.widthPixels*(136-offset)/480;
		
		view.setLayoutParams(params);
	}
	
	private void setShopRecView() {


		// Shop style 0 shows three shops from shoprecommends entries 0 to 2. It sets only names,
		// pictures and clicks and leaves sizes to the layout.
		ImageView goodshop_ll_1_img = (ImageView) rootView.findViewById(R.id.goodshop_ll_1_img);
		ImageView goodshop_ll_2_img = (ImageView) rootView.findViewById(R.id.goodshop_ll_2_img);
		ImageView goodshop_ll_3_img = (ImageView) rootView.findViewById(R.id.goodshop_ll_3_img);

		TextView goodshop_ll_1_title = (TextView) rootView.findViewById(R.id.goodshop_ll_1_title);
		TextView goodshop_ll_2_title = (TextView) rootView.findViewById(R.id.goodshop_ll_2_title);
		TextView goodshop_ll_3_title = (TextView) rootView.findViewById(R.id.goodshop_ll_3_title);


		goodshop_ll_1_title.setText(shoprecommends.get(0).getName());
		goodshop_ll_2_title.setText(shoprecommends.get(1).getName());
		goodshop_ll_3_title.setText(shoprecommends.get(2).getName());


		goodshop_ll_1_img.setOnClickListener(new MyViewOcl());
		goodshop_ll_2_img.setOnClickListener(new MyViewOcl());
		goodshop_ll_3_img.setOnClickListener(new MyViewOcl());

		finalBitmap.display(goodshop_ll_1_img, shoprecommends.get(0).getPicurl());
		finalBitmap.display(goodshop_ll_2_img, shoprecommends.get(1).getPicurl());
		finalBitmap.display(goodshop_ll_3_img, shoprecommends.get(2).getPicurl());
	}
	/**
	 * 推荐布局2
	 */
	private void setShopRecView2() {
		// Shop style 1 uses the _1 view ids and four shops, each picture a square of 146/640 of
		// the screen width. At 640 px that is 146 px.
		ImageView goodshop_ll_1_img = (ImageView) rootView.findViewById(R.id.goodshop_ll_1_img_1);
		ImageView goodshop_ll_2_img = (ImageView) rootView.findViewById(R.id.goodshop_ll_2_img_1);
		ImageView goodshop_ll_3_img = (ImageView) rootView.findViewById(R.id.goodshop_ll_3_img_1);
		ImageView goodshop_ll_4_img = (ImageView) rootView.findViewById(R.id.goodshop_ll_4_img_1);
		setShopRecViewImage2(goodshop_ll_1_img);
		setShopRecViewImage2(goodshop_ll_2_img);
		setShopRecViewImage2(goodshop_ll_3_img);
		setShopRecViewImage2(goodshop_ll_4_img);
		
		
		TextView goodshop_ll_1_title = (TextView) rootView.findViewById(R.id.goodshop_ll_1_title_1);
		TextView goodshop_ll_2_title = (TextView) rootView.findViewById(R.id.goodshop_ll_2_title_1);
		TextView goodshop_ll_3_title = (TextView) rootView.findViewById(R.id.goodshop_ll_3_title_1);
		TextView goodshop_ll_4_title = (TextView) rootView.findViewById(R.id.goodshop_ll_4_title_1);
		
		goodshop_ll_1_title.setText(shoprecommends.get(0).getName());
		goodshop_ll_2_title.setText(shoprecommends.get(1).getName());
		goodshop_ll_3_title.setText(shoprecommends.get(2).getName());
		goodshop_ll_4_title.setText(shoprecommends.get(3).getName());
		
		goodshop_ll_1_img.setOnClickListener(new MyViewOcl());
		goodshop_ll_2_img.setOnClickListener(new MyViewOcl());
		goodshop_ll_3_img.setOnClickListener(new MyViewOcl());
		goodshop_ll_4_img.setOnClickListener(new MyViewOcl());
		
		finalBitmap.display(goodshop_ll_1_img, shoprecommends.get(0).getPicurl());
		finalBitmap.display(goodshop_ll_2_img, shoprecommends.get(1).getPicurl());
		finalBitmap.display(goodshop_ll_3_img, shoprecommends.get(2).getPicurl());
		finalBitmap.display(goodshop_ll_4_img, shoprecommends.get(3).getPicurl());
	}
	private void setShopRecViewImage2(View view) {
		ViewGroup.LayoutParams params=view.getLayoutParams();
		DisplayMetrics dm=new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		params.width=dm.widthPixels*146/640;
		params.height=dm.widthPixels*146/640;
		view.setLayoutParams(params);
	}
	/**
	 * 推荐布局3
	 */

	private void setShopRecView3() {

		// Shop style 2 uses the _2 view ids and four shops. Each row container is half the screen
		// width and each picture 146/480 of it, which is 219 px at 720 px.
		LinearLayout linearLayout1 = (LinearLayout) rootView.findViewById(R.id.goodshop_ll_1_2);
		LinearLayout linearLayout2 = (LinearLayout) rootView.findViewById(R.id.goodshop_ll_2_2);
		LinearLayout linearLayout3 = (LinearLayout) rootView.findViewById(R.id.goodshop_ll_3_2);
		LinearLayout linearLayout4 = (LinearLayout) rootView.findViewById(R.id.goodshop_ll_4_2);
		ImageView goodshop_ll_1_img = (ImageView) rootView.findViewById(R.id.goodshop_ll_1_img_2);
		ImageView goodshop_ll_2_img = (ImageView) rootView.findViewById(R.id.goodshop_ll_2_img_2);
		ImageView goodshop_ll_3_img = (ImageView) rootView.findViewById(R.id.goodshop_ll_3_img_2);
		ImageView goodshop_ll_4_img = (ImageView) rootView.findViewById(R.id.goodshop_ll_4_img_2);
		setShopRecLayout3(linearLayout1);
		setShopRecLayout3(linearLayout2);
		setShopRecLayout3(linearLayout3);
		setShopRecLayout3(linearLayout4);
		
		setShopRecViewImage3(goodshop_ll_1_img);//设置宽高
		setShopRecViewImage3(goodshop_ll_2_img);
		setShopRecViewImage3(goodshop_ll_3_img);
		setShopRecViewImage3(goodshop_ll_4_img);


		TextView goodshop_ll_1_title = (TextView) rootView.findViewById(R.id.goodshop_ll_1_title_2);
		TextView goodshop_ll_2_title = (TextView) rootView.findViewById(R.id.goodshop_ll_2_title_2);
		TextView goodshop_ll_3_title = (TextView) rootView.findViewById(R.id.goodshop_ll_3_title_2);
		TextView goodshop_ll_4_title = (TextView) rootView.findViewById(R.id.goodshop_ll_4_title_2);


		goodshop_ll_1_title.setText(shoprecommends.get(0).getName());
		goodshop_ll_2_title.setText(shoprecommends.get(1).getName());
		goodshop_ll_3_title.setText(shoprecommends.get(2).getName());
		goodshop_ll_4_title.setText(shoprecommends.get(3).getName());

		goodshop_ll_1_img.setOnClickListener(new MyViewOcl());
		goodshop_ll_2_img.setOnClickListener(new MyViewOcl());
		goodshop_ll_3_img.setOnClickListener(new MyViewOcl());
		goodshop_ll_4_img.setOnClickListener(new MyViewOcl());
//bitmap
		finalBitmap.display(goodshop_ll_1_img, shoprecommends.get(0).getPicurl());
		finalBitmap.display(goodshop_ll_2_img, shoprecommends.get(1).getPicurl());
		finalBitmap.display(goodshop_ll_3_img, shoprecommends.get(2).getPicurl());
		finalBitmap.display(goodshop_ll_4_img, shoprecommends.get(3).getPicurl());
	}
	
	private void setShopRecViewImage3(View view) {
		ViewGroup.LayoutParams params=view.getLayoutParams();
		DisplayMetrics dm=new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		params.width=dm.widthPixels*146/480;
		params.height=dm.widthPixels*146/480;
		view.setLayoutParams(params);
	}

	private void setShopRecLayout3(View view) {
		ViewGroup.LayoutParams params=view.getLayoutParams();
		DisplayMetrics dm=new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		params.width=dm.widthPixels/2;
		view.setLayoutParams(params);
	}

	/**
	 * 推荐布局4
	 */
	
	private void setShopRecView4() {
		// Shop style 3 uses the _3 picture ids and six shops, entries 0 to 5, the largest count
		// any renderer reads. Two containers are set to half the screen width and each picture to
		// 90/480 of it, which is 135 px at 720 px.
		LinearLayout linearLayout1 = (LinearLayout) rootView.findViewById(R.id.goodshoq_ll_1__3);
		LinearLayout linearLayout2 = (LinearLayout) rootView.findViewById(R.id.goodshoq_ll_2__3);

		ImageView goodshop_ll_1_img = (ImageView) rootView.findViewById(R.id.goodshop_ll_1_img_3);
		ImageView goodshop_ll_2_img = (ImageView) rootView.findViewById(R.id.goodshop_ll_2_img_3);
		ImageView goodshop_ll_3_img = (ImageView) rootView.findViewById(R.id.goodshop_ll_3_img_3);
		ImageView goodshop_ll_4_img = (ImageView) rootView.findViewById(R.id.goodshop_ll_4_img_3);
		ImageView goodshop_ll_5_img = (ImageView) rootView.findViewById(R.id.goodshop_ll_5_img_3);
		ImageView goodshop_ll_6_img = (ImageView) rootView.findViewById(R.id.goodshop_ll_6_img_3);
		setShopRecLayout4(linearLayout1);
		setShopRecLayout4(linearLayout2);
		setShopRecViewImage4(goodshop_ll_1_img);//设置宽高
		setShopRecViewImage4(goodshop_ll_2_img);
		setShopRecViewImage4(goodshop_ll_3_img);
		setShopRecViewImage4(goodshop_ll_4_img);
		setShopRecViewImage4(goodshop_ll_5_img);
		setShopRecViewImage4(goodshop_ll_6_img);


		TextView goodshop_ll_1_title = (TextView) rootView.findViewById(R.id.goodshop_ll_1_title_3);
		TextView goodshop_ll_2_title = (TextView) rootView.findViewById(R.id.goodshop_ll_2_title_3);
		TextView goodshop_ll_3_title = (TextView) rootView.findViewById(R.id.goodshop_ll_3_title_3);
		TextView goodshop_ll_4_title = (TextView) rootView.findViewById(R.id.goodshop_ll_4_title_3);
		TextView goodshop_ll_5_title = (TextView) rootView.findViewById(R.id.goodshop_ll_5_title_3);
		TextView goodshop_ll_6_title = (TextView) rootView.findViewById(R.id.goodshop_ll_6_title_3);

		goodshop_ll_1_title.setText(shoprecommends.get(0).getName());
		goodshop_ll_2_title.setText(shoprecommends.get(1).getName());
		goodshop_ll_3_title.setText(shoprecommends.get(2).getName());
		goodshop_ll_4_title.setText(shoprecommends.get(3).getName());
		goodshop_ll_5_title.setText(shoprecommends.get(4).getName());
		goodshop_ll_6_title.setText(shoprecommends.get(5).getName());

		goodshop_ll_1_img.setOnClickListener(new MyViewOcl());
		goodshop_ll_2_img.setOnClickListener(new MyViewOcl());
		goodshop_ll_3_img.setOnClickListener(new MyViewOcl());
		goodshop_ll_4_img.setOnClickListener(new MyViewOcl());
		goodshop_ll_5_img.setOnClickListener(new MyViewOcl());
		goodshop_ll_6_img.setOnClickListener(new MyViewOcl());
		//bitmap
		finalBitmap.display(goodshop_ll_1_img, shoprecommends.get(0).getPicurl());
		finalBitmap.display(goodshop_ll_2_img, shoprecommends.get(1).getPicurl());
		finalBitmap.display(goodshop_ll_3_img, shoprecommends.get(2).getPicurl());
		finalBitmap.display(goodshop_ll_4_img, shoprecommends.get(3).getPicurl());
		finalBitmap.display(goodshop_ll_5_img, shoprecommends.get(4).getPicurl());
		finalBitmap.display(goodshop_ll_6_img, shoprecommends.get(5).getPicurl());
	}
	private void setShopRecViewImage4(View view) {
		ViewGroup.LayoutParams params=view.getLayoutParams();
		DisplayMetrics dm=new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		params.width=dm.widthPixels*90/480;
		params.height=dm.widthPixels*90/480;
		view.setLayoutParams(params);
	}
	private void setShopRecLayout4(View view) {
		ViewGroup.LayoutParams params=view.getLayoutParams();
		DisplayMetrics dm=new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		params.width=dm.widthPixels/2;
		view.setLayoutParams(params);
	}
	/**
	 * 特推广告
	 */
	private void setPromoteView() {
		// The banner is the screen width minus 10 dp wide and half the screen width tall. At 720
		// px and density 2 it is 700 by 360 px.
		ImageView promoteImageView=(ImageView)rootView.findViewById(R.id.home_promote_img);
		ViewGroup.LayoutParams params=promoteImageView.getLayoutParams();
		DisplayMetrics dm=new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		params.width=dm.widthPixels-dip2px(mActivity, 10);
		params.height=(dm.widthPixels)/2;
		promoteImageView.setLayoutParams(params);
		finalBitmap.display(promoteImageView, promotion.getPicurl());
		promoteImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reads the promotion field when clicked, not when wired, so a later refresh
				// changes the target without rewiring.
				jumpToWebActivity(mActivity, promotion.getUrl());
			}
		});
	}
	

	/**
	 * 更多
	 */
	private void setMoreBtn() {
		// Three "more" buttons and four shortcut buttons are wired here; MyViewOcl decides by id
		// whether each one opens an activity or selects a host entry.
		View view1 = rootView.findViewById(R.id.more_1);
		View view2 = rootView.findViewById(R.id.more_2);
		View view3 = rootView.findViewById(R.id.more_3);
		
		View view4 = rootView.findViewById(R.id.home_4btn_1);
		View view5 = rootView.findViewById(R.id.home_4btn_2);
		View view6 = rootView.findViewById(R.id.home_4btn_3);
		View view7 = rootView.findViewById(R.id.home_4btn_4);
		
		view1.setOnClickListener(new MyViewOcl());
		view2.setOnClickListener(new MyViewOcl());
		view3.setOnClickListener(new MyViewOcl());
		view4.setOnClickListener(new MyViewOcl());
		view5.setOnClickListener(new MyViewOcl());
		view6.setOnClickListener(new MyViewOcl());
		view7.setOnClickListener(new MyViewOcl());

	}
	
	private void jumpToWebActivity(Context context,String url) {
		// The same URL is passed as both the link and the title extras of WebDetailActivity.
		Intent i = new Intent(context, WebDetailActivity.class);
		i.putExtra("link", url);
		i.putExtra("title", url);
		startActivity(i);
	}
	/**
	 * Contract for the host activity. The fragment calls onItemSelected with 0 when its view is
	 * created, 1 from search and more_1, 2 from more_3, and 3 when home_4btn_3 finds the stored
	 * cookie empty.
	 */
	public interface LKHomeFragmentCallbacks {
		void onItemSelected(int id);
	}

	/**
	 * 将字符串转为时间戳
	 * @param user_time
	 * @return
	 */
	public static long getTime(String user_time) {
		// Parses a "yyyy-MM-dd HH:mm:ss" string in the default time zone into epoch milliseconds.
		// If parsing fails, the stack trace is printed and 0 is returned, so callers cannot tell a
		// failure from the epoch itself.
		long l=0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d;
		try {
			d = sdf.parse(user_time);
			l = d.getTime();

		} catch (ParseException e) {
			e.printStackTrace();
		}
		Util.log("将字符串转为时间戳    "+l);
		return l;
	}
	//设置时间
	private void setEndTime() {
		System.out.println("************方法进入***********");
            //NTPUDPClient org.apache.commons.net.ntp.NTPUDPClient   ntpclient包 
             NTPUDPClient timeClient = new NTPUDPClient(); 
             
             String timeServerUrl = "ntp.example";
              InetAddress timeServerAddress; 
              try {
                  // Name lookup and the NTP request are blocking network calls, which is why this
                  // method runs off the main thread. A lookup failure lands in the
                  // UnknownHostException branch, and a reply that does not come in time in the
                  // IOException branch; then no countdown is set.
                  timeServerAddress = InetAddress.getByName(timeServerUrl); 
                  // The NTP request waits at most 6000 ms for a reply before the client gives up
                  // with an IOException.
                  timeClient.setDefaultTimeout(6000);
                  TimeInfo timeInfo = timeClient.getTime(timeServerAddress); 
                  // The server's transmit timestamp is taken as the current time and converted to
                  // a java Date.
                  TimeStamp timeStamp = timeInfo.getMessage().getTransmitTimeStamp(); 
                  Date d  =  timeStamp.getDate(); 
                  // The NTP time is formatted with the same pattern that changDate parses, so
                  // start, now and end all reach the countdowns in the same time-of-day form.
                  DateFormat df0 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
                // The views and lists below belong to the main thread, so the countdowns are set there.
                handler.post(new Runnable() {
                @Override
                public void run() {
                try {
    				// Each branch reads seckills.get(0), so the seckill list must hold at least one
    				// entry. Any exception here, including a parse failure in changDate, is caught
    				// by the inner block and only printed. In that case the countdown is left
    				// unset.
    				switch(Url.showView[0]){
    					case 0:
    						count_ll_clock.setTime(changDate(seckills.get(0).getStarttime().trim()), changDate(df0.format(d)), changDate(seckills.get(0).getEndtime().trim()));
    						break;
    					case 1:
    						countDownTimer_2.setTime(changDate(seckills.get(0).getStarttime().trim()), changDate(df0.format(d)), changDate(seckills.get(0).getEndtime().trim()));
    						break;
    					case 2:
    						// Every page in style 3 gets the same start, now and end values. The
    						// adapter is then told to refresh. This loop and that call run on the
    						// main thread.
    						for (LimitRecommendedFragment2 fragment2 : limitRecommendedFragment2s) {
    							fragment2.setTime(changDate(seckills.get(0).getStarttime().trim()), changDate(df0.format(d)), changDate(seckills.get(0).getEndtime().trim()));
    						}
    						limitrecomFragmentAdapter2.notifyDataSetChanged();
    						break;
    					case 3:
    						countDownTimer_2_4.setTime(changDate(seckills.get(0).getStarttime().trim()), changDate(df0.format(d)), changDate(seckills.get(0).getEndtime().trim()));
    						break;
    					default:break;
    				}
    				
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
                }
                });

                  // Logs the NTP time on its own, after the countdown work is handed to the main
                  // thread.
                  Util.log(" ######  getNTPTime   "+df0.format(d));

                  } catch (UnknownHostException e) { 
                  e.printStackTrace(); 
                  } catch (IOException e) {

                  e.printStackTrace(); 
                  } finally {
                  // Closing in finally releases the client's socket on success and on both failure
                  // paths.
                  timeClient.close();
                  }
          } 
	
	/**
	 * Returns only the time of day of a "yyyy-MM-dd HH:mm:ss" string, in milliseconds since its
	 * midnight, taken from the parsed Date's fields in the default time zone. The date part is
	 * dropped: a string whose time is 12:30:15 gives 12*3600000 + 30*60000 + 15000 = 45015000. A
	 * string that does not match throws ParseException to the caller.
	 */
	private long changDate(String date) throws ParseException {
		long hours;
		long minutes;
		long second;
		DateFormat df0 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
		Date da = df0.parse(date);
		hours=da.getHours() * 60 * 60 * 1000; 
		minutes=da.getMinutes() * 60 * 1000;
		second = da.getSeconds()*1000;
		return hours+minutes+second;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The fragment is the grid's item listener, so clicks from other AdapterViews are ignored.
		// The grid position indexes seckills directly.
		if(parent==gridView_4){
			jumpToWebActivity(mActivity, seckills.get(position).getParticulars());
		}
		
	}
}
