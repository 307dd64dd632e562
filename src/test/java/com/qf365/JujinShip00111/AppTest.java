package com.qf365.JujinShip00111;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;

import backend.NtpServer;
import backend.ShopServer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Starts the backend and time stand-ins once, and waits on the app's background work. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected static final String DATA = "stubs/shop-data.json";
	protected static ShopServer shop;

	@BeforeClass
	public static void startStandIns() throws Exception {
		// shop is static, so later test classes in the same JVM reuse the servers already running.
		if (shop == null) {
			shop = ShopServer.start(8090, DATA);
			NtpServer.start(123);
		}
	}

	/** Serves the shop's data as edit changes it, in place of the shop, until restoreShop. */
	protected static void serveShopData(Consumer<JsonObject> edit) throws IOException {
		// Reads the original file each time, so edits never build on an earlier call's changes.
		JsonObject data = JsonParser.parseString(Files.readString(Path.of(DATA))).getAsJsonObject();
		edit.accept(data);
		Path changed = Files.createTempFile("shop-data", ".json");
		Files.writeString(changed, data.toString());
		// The running server must stop first to free port 8090.
		shop.stop();
		shop = ShopServer.start(8090, changed.toString());
	}

	/** Serves the shop's port with the handler, until restoreShop. */
	protected static HttpServer serve(HttpHandler handler) throws IOException {
		// The handler takes over port 8090, so the shop must stop first. restoreShop brings it
		// back.
		shop.stop();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8090), 0);
		server.createContext("/", handler);
		server.start();
		return server;
	}

	protected static void answer(HttpExchange exchange, String json) throws IOException {
		byte[] body = json.getBytes("UTF-8");
		// The length is counted in bytes, not characters, so non-ASCII text is sent whole.
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** Stops what serves the shop's port now, and starts the shop with its own data again. */
	protected static void restoreShop(HttpServer server) throws IOException {
		if (server != null) {
			// A delay of 0 stops at once, without waiting for open exchanges.
			server.stop(0);
		}
		// This also stops a shop started by serveShopData, and the shop is then started again with
		// the original data.
		shop.stop();
		shop = ShopServer.start(8090, DATA);
	}

	/** Runs the main looper, its clock and its frames until the condition holds, while worker threads answer. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Allows at most 500 rounds of 10 ms looper time and 20 ms of real sleep, about 10 s of
		// real time, before failing.
		for (int i = 0; i < 500; i++) {
			idleFor(10);
			if (condition.getAsBoolean()) {
				return;
			}
			// The real sleep lets worker threads finish their network calls, which looper time
			// alone does not advance.
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}

	protected static void waitForToast(String text) throws InterruptedException {
		// The latest toast text is null before any toast appears, and text.equals handles that.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Moves the main looper's clock on, running what falls due. */
	protected static void idleFor(long millis) {
		// Under Robolectric, SystemClock.uptimeMillis moves with this clock, so the countdowns
		// advance too.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	protected static FragmentTabHost tabHost(Activity activity) {
		return (FragmentTabHost) activity.findViewById(android.R.id.tabhost);
	}

	protected static Fragment tabFragment(FragmentActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
	}

	/** Asserts that the activity started the given screen next, and returns its intent. */
	protected static Intent assertStarted(Activity activity, Class<?> screen) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	protected static void click(Activity activity, int id) {
		// performClick runs the view's click listener directly, without touch events.
		activity.findViewById(id).performClick();
	}
}
