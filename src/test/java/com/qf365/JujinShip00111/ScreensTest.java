/*
 * Opens the app's smaller screens one by one under Robolectric and checks what they show and what
 * their buttons do. It covers the message list, and the feedback form against a normal, a refusing
 * and a stopped backend. It also covers the web detail and profile-edit screens driven by their
 * intent extras, and a set of screens that only show a title and close on back. title reads the
 * middle text of the title bar these screens share. Screens that load data are waited on with
 * waitFor.
 */
package com.qf365.JujinShip00111;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.qf365.JujinShip00111.activity.FavorableActivity;
import com.qf365.JujinShip00111.activity.MessageActivity;
import com.qf365.JujinShip00111.activity.MessageBoardActivity;
import com.qf365.JujinShip00111.activity.ModifyActivity;
import com.qf365.JujinShip00111.activity.MyCollectActivity;
import com.qf365.JujinShip00111.activity.NearbyActivity;
import com.qf365.JujinShip00111.activity.RegeditActivity;
import com.qf365.JujinShip00111.activity.SettingActivity;
import com.qf365.JujinShip00111.activity.TuijianDianPuActivity;
import com.qf365.JujinShip00111.activity.VibratorActivity;
import com.qf365.JujinShip00111.activity.WebDetailActivity;
import com.qf365.JujinShip00111.activity.YouHuiActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ScreensTest extends AppTest {

	private static String title(Activity activity) {
		return ((TextView) activity.findViewById(R.id.title_mid_text)).getText().toString();
	}

	@Test
	public void messagesListThePushes() throws Exception {
		MessageActivity activity = Robolectric.setupActivity(MessageActivity.class);
		ListView list = (ListView) activity.findViewById(R.id.notification_listView);
		waitFor(() -> list.getAdapter().getCount() == 3);
		// getView is called with no convertView, so the second row is built directly from the
		// adapter.
		TextView row = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.noti_item_text);
		assertEquals("消息2：周末满100减20", row.getText().toString());
	}

	/**
	 * Each call builds a new MessageBoardActivity, types the text and taps send; the results come
	 * back as toasts.
	 */
	private static MessageBoardActivity sendFeedback(String content) {
		MessageBoardActivity activity = Robolectric.setupActivity(MessageBoardActivity.class);
		((EditText) activity.findViewById(R.id.message_updata_message)).setText(content);
		click(activity, R.id.message_btn);
		return activity;
	}

	@Test
	public void feedbackReachesTheBackend() throws Exception {
		// Three characters are too few: they get a toast and the form stays open.
		MessageBoardActivity activity = sendFeedback("太短了");
		waitForToast("内容太少了，请多输入点试试");
		// The surrounding spaces are trimmed before sending, as the last stored feedback shows.
		activity = sendFeedback("  希望多一些秒杀商品，谢谢！  ");
		waitForToast("反馈成功");
		assertTrue(activity.isFinishing());
		assertEquals("希望多一些秒杀商品，谢谢！", shop.feedback.get(shop.feedback.size() - 1));
	}

	@Test
	public void feedbackFailsWhenTheBackendRefusesOrIsDown() throws Exception {
		// A backend that answers every request with status 0, so the send is refused and the form
		// stays open.
		HttpServer refusing = serve(exchange -> answer(exchange, "{\"status\":\"0\"}"));
		try {
			MessageBoardActivity activity = sendFeedback("希望多一些秒杀商品，谢谢！");
			waitForToast("反馈失败,请重新操作");
			assertFalse(activity.isFinishing());
			// stop(0) shuts the server down with no grace delay, so the next send can't connect
			// and gets a different toast.
			refusing.stop(0);
			activity = sendFeedback("希望多一些秒杀商品，谢谢！");
			waitForToast("获取失败");
			assertFalse(activity.isFinishing());
		} finally {
			restoreShop(refusing);
		}
	}

	@Test
	public void webDetailLoadsItsLink() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebDetailActivity.class)
				.putExtra("link", "http://localhost:8090/page/product1").putExtra("title", "商品1");
		WebDetailActivity activity = Robolectric.buildActivity(WebDetailActivity.class, intent).setup().get();
		WebView web = (WebView) activity.findViewById(R.id.web_detail_webview);
		// Robolectric's WebView shadow records the last URL passed to it instead of loading it.
		assertEquals("http://localhost:8090/page/product1", shadowOf(web).getLastLoadedUrl());
		assertEquals("商品1", title(activity));
		click(activity, R.id.title_back);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void modifyShowsTheHeadPictureAndNickname() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyActivity.class)
				.putExtra("IMG", "http://localhost:8090/pic/head.png").putExtra("NICK", "小明");
		ModifyActivity activity = Robolectric.buildActivity(ModifyActivity.class, intent).setup().get();
		assertEquals("修改资料", title(activity));
		assertEquals("小明", ((TextView) activity.findViewById(R.id.modify_nick)).getText().toString());
		// The head picture loads from the IMG URL in the background, so the test waits for its
		// drawable.
		waitFor(() -> ((ImageView) activity.findViewById(R.id.modify_img)).getDrawable() != null);
	}

	@Test
	public void simpleScreensShowTheirTitleAndCloseOnBack() {
		// Each pair is a screen class and the title it must show.
		Object[][] screens = { { RegeditActivity.class, "注册" }, { VibratorActivity.class, "摇一摇" },
				{ NearbyActivity.class, "附近" }, { TuijianDianPuActivity.class, "推荐店铺" },
				{ FavorableActivity.class, "优惠" }, { MyCollectActivity.class, "我的收藏" },
				{ YouHuiActivity.class, "优惠码" }, { SettingActivity.class, "设置" } };
		for (Object[] screen : screens) {
			// The array holds Class<?>, so the cast to Class<Activity> is unchecked.
			@SuppressWarnings("unchecked")
			Activity activity = Robolectric.setupActivity((Class<Activity>) screen[0]);
			assertEquals(screen[1], title(activity));
			click(activity, R.id.title_back);
			assertTrue(activity.isFinishing());
		}
	}
}
