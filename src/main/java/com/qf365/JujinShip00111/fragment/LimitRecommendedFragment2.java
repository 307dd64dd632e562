/*
 * Shows two flash-sale items side by side in one page: the constructor takes the host activity, an
 * image loader and the item list, and onCreateView inflates the layout, sizes both images to half
 * the screen width and, when the list holds exactly two items, fills prices and pictures and
 * attaches click handling. Tapping an image opens WebDetailActivity for that item's particulars
 * string. setTime passes one start, now and end triple to both countdown views, and those views
 * are looked up only in onCreateView, so it must run after the view exists.
 */
package com.qf365.JujinShip00111.fragment;

import afinal.FinalBitmap;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qf365.JujinShip00111.R;
import com.qf365.JujinShip00111.activity.WebDetailActivity;
import com.qf365.JujinShip00111.bean.Seckill;
import com.qf365.JujinShip00111.view.CountDownTimer_3;

import java.util.List;

@SuppressLint("ValidFragment")
public class LimitRecommendedFragment2 extends Fragment implements OnClickListener {
	private View view1;
	private Activity context;
	private ImageView imageView_v1,imageView_v2;
	private CountDownTimer_3 countDownTimer_3_1,countDownTimer_3_2;
	private FinalBitmap finalBitmap;
	private List<Seckill> list;
	private LinearLayout linearlayout_limitrec1,linearlayout_limitrec2;
	public LimitRecommendedFragment2(Activity context ,FinalBitmap finalBitmap ,List<Seckill> list){
		this.context = context;
		this.finalBitmap = finalBitmap;
		this.list = list;
		// The fragment is set as its own target with request code 1.
		this.setTargetFragment(this, 1);
	}
	/** For the fragment manager, which makes the page anew, with no items, when the activity is recreated. */
	public LimitRecommendedFragment2(){
		this(null, null, null);
	}
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	// The context is replaced with the attached activity, so the sizing below works even after
    	// the no-argument constructor left it null.
    	context = getActivity();
    	view1 = inflater.inflate(R.layout.limitrecommendeditem3,null);
    	TextView textView_v1_1 = (TextView) view1.findViewById(R.id.textView1);
    	TextView textView_v2_1 = (TextView) view1.findViewById(R.id.textView3);
    	imageView_v1 = (ImageView) view1.findViewById(R.id.imageView1);
    	imageView_v2 = (ImageView) view1.findViewById(R.id.imageView2);
    	linearlayout_limitrec1 = (LinearLayout) view1.findViewById(R.id.linearlayout_limitrec1);
    	linearlayout_limitrec2 = (LinearLayout) view1.findViewById(R.id.linearlayout_limitrec2);
    	countDownTimer_3_1 = (CountDownTimer_3) view1.findViewById(R.id.countdown_1_3);
    	countDownTimer_3_2 = (CountDownTimer_3) view1.findViewById(R.id.countdown_2_3);
    	// Both images are sized whether or not there is item data, so the layout keeps its shape
    	// with an empty or wrongly sized list.
    	setViewWH(imageView_v1);
    	setViewWH(imageView_v2);
    	// only exactly two items are shown, side by side
    	if(list != null && list.size() == 2){
	    	textView_v1_1.setText(list.get(0).getPrice());
			textView_v2_1.setText(list.get(1).getPrice());
			finalBitmap.display(imageView_v1, list.get(0).getPicurl());
			finalBitmap.display(imageView_v2, list.get(1).getPicurl());
    		imageView_v1.setOnClickListener(this);
    		imageView_v2.setOnClickListener(this);
    	}
        return view1;
    }
    public void setTime(long startTime ,long nowTime ,long endTime){
    	Log.e("------","star"+startTime+"---"+nowTime+"---"+endTime);
		countDownTimer_3_1.setTime(startTime, nowTime, endTime);
		countDownTimer_3_2.setTime(startTime, nowTime, endTime);
	}
	public static  int dip2px(Activity context, float dpValue) {
	    final float scale = context.getResources().getDisplayMetrics().density;
	    // Adding 0.5 before truncating rounds positive results to the nearest pixel, e.g. 10dp at
	    // density 2.0 gives 20.5, stored as 20.
	    return (int) (dpValue * scale + 0.5f);
	}
    private void setViewWH(View view){
    	ViewGroup.LayoutParams params = view.getLayoutParams();
		DisplayMetrics dm = new DisplayMetrics(); 
        context.getWindowManager().getDefaultDisplay().getMetrics(dm); 
        // half the screen width, aspect ratio 302:304
        params.width = dm.widthPixels/2 - dip2px(context, 0);
    	params.height = (dm.widthPixels/2 - dip2px(context, 0))*304/302;
    	view.setLayoutParams(params);
    }
    private void setLinerViewWH(View view){
    	ViewGroup.LayoutParams params = view.getLayoutParams();
		DisplayMetrics dm = new DisplayMetrics(); 
        context.getWindowManager().getDefaultDisplay().getMetrics(dm); 
    	// Example: 1080 pixels wide at density 3 gives 10dp = 30, width 540 - 30 = 510 and height
    	// 510*100/312 = 163.
    	params.width = dm.widthPixels/2 - dip2px(context, 10);
    	params.height = (dm.widthPixels/2 - dip2px(context, 10))*100/312;
    	view.setLayoutParams(params);
    }
    
    @Override
	public void onClick(View v) {
		// Views are matched by identity, and the listeners exist only when the list has two items,
		// so indexes 0 and 1 are in range here.
		if(v == imageView_v1){
			jumpToWebActivity(context, list.get(0).getParticulars());
		}else if(v == imageView_v2){
			jumpToWebActivity(context, list.get(1).getParticulars());
		}
	}
    
 
	private void jumpToWebActivity(Context activity ,String link){
		Intent i = new Intent(activity ,WebDetailActivity.class);
		// The link is sent both as the link and as the title extra.
		i.putExtra("link",link);
		i.putExtra("title",link);
		startActivity(i);
	}

}
