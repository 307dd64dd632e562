package com.qf365.JujinShip00111;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.NtpServer;
import backend.ShopServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the backend and time stand-ins once, and waits on the app's background work. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected static ShopServer shop;

	@BeforeClass
	public static void startStandIns() throws Exception {
		if (shop == null) {
			shop = ShopServer.start(8090, "stubs/shop-data.json");
			NtpServer.start(123);
		}
	}

	/** Runs the main looper until the condition holds, while worker threads answer. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}

	/** Moves the main looper's clock on, running what falls due. */
	protected static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
