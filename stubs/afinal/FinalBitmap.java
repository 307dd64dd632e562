// Stand-in for the afinal library's FinalBitmap: loads a picture from a URL on a background
// thread and sets it on an ImageView on the main thread; the latest display() for a view wins.
package afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FinalBitmap {
	private static final ExecutorService POOL = Executors.newFixedThreadPool(3);
	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	private static final Map<ImageView, String> WANTED = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

	/**
	 * create ignores the context and returns a new instance on each call, with no memory or disk
	 * cache, so each display() downloads the picture again; afinal's FinalBitmap caches decoded
	 * pictures.
	 */
	public static FinalBitmap create(Context context) {
		return new FinalBitmap();
	}

	public void display(final ImageView view, final String url) {
		if (view == null) {
			return;
		}
		if (url == null || url.length() == 0) {
			WANTED.remove(view);
			return;
		}
		WANTED.put(view, url);
		POOL.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap b = load(url);
				if (b != null) {
					MAIN.post(new Runnable() {
						@Override
						public void run() {
							if (url.equals(WANTED.get(view))) {
								view.setImageBitmap(b);
							}
						}
					});
				}
			}
		});
	}

	private static Bitmap load(String url) {
		HttpURLConnection c = null;
		try {
			c = (HttpURLConnection) new URL(url).openConnection();
			c.setConnectTimeout(10000);
			c.setReadTimeout(10000);
			if (c.getResponseCode() / 100 != 2) {
				return null;
			}
			InputStream in = c.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception | OutOfMemoryError e) {
			return null;
		} finally {
			if (c != null) {
				c.disconnect();
			}
		}
	}
}
