// Stand-in for the afinal library's FinalHttp: GET requests on a background thread with
// HttpURLConnection, results handed to an AjaxCallBack on the main thread.
package afinal;

import afinal.http.AjaxCallBack;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

public class FinalHttp {
	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	private final Map<String, String> headers = new LinkedHashMap<String, String>();
	private volatile HttpResponse response;

	public void addHeader(String name, String value) {
		synchronized (headers) {
			headers.put(name, value);
		}
	}

	/** The response of the request whose callback runs or ran last. */
	public HttpResponse getHttpResponse() {
		return response;
	}

	public void get(final String url, final AjaxCallBack<String> callBack) {
		final Map<String, String> h;
		synchronized (headers) {
			h = new LinkedHashMap<String, String>(headers);
		}
		// Each call starts a thread of its own here, whereas afinal's FinalHttp runs its requests
		// on a shared thread pool.
		new Thread(new Runnable() {
			@Override
			public void run() {
				fetch(url, h, callBack);
			}
		}).start();
	}

	private void fetch(String url, Map<String, String> h, final AjaxCallBack<String> cb) {
		HttpResponse res = null;
		String body = null;
		Exception err = null;
		HttpURLConnection c = null;
		try {
			c = (HttpURLConnection) new URL(url).openConnection();
			c.setConnectTimeout(10000);
			c.setReadTimeout(10000);
			for (Map.Entry<String, String> e : h.entrySet()) {
				c.addRequestProperty(e.getKey(), e.getValue());
			}
			int code = c.getResponseCode();
			res = new BasicHttpResponse(new BasicStatusLine(HttpVersion.HTTP_1_1, code, c.getResponseMessage()));
			for (Map.Entry<String, List<String>> e : c.getHeaderFields().entrySet()) {
				if (e.getKey() != null) {
					for (String v : e.getValue()) {
						res.addHeader(e.getKey(), v);
					}
				}
			}
			if (code / 100 != 2) {
				throw new IOException("HTTP " + code + " " + c.getResponseMessage());
			}
			body = read(c.getInputStream(), charset(c.getContentType()));
		} catch (Exception e) {
			err = e;
		} finally {
			if (c != null) {
				c.disconnect();
			}
		}
		final HttpResponse r = res;
		final String b = body;
		final Exception x = err;
		// Only onSuccess or onFailure is ever called back here, whereas afinal's FinalHttp also
		// calls the callback's onStart before it sends the request.
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				if (r != null) {
					response = r;
				}
				if (x == null) {
					cb.onSuccess(b);
				} else {
					cb.onFailure(x, x.getMessage() != null ? x.getMessage() : x.toString());
				}
			}
		});
	}

	private static String charset(String type) {
		if (type != null) {
			for (String p : type.split(";")) {
				p = p.trim();
				if (p.regionMatches(true, 0, "charset=", 0, 8)) {
					String cs = p.substring(8).replace("\"", "").trim();
					try {
						if (Charset.isSupported(cs)) {
							return cs;
						}
					} catch (IllegalArgumentException e) {
						// bad name: default
					}
				}
			}
		}
		return "UTF-8";
	}

	private static String read(InputStream in, String cs) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		try {
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
		} finally {
			in.close();
		}
		return out.toString(cs);
	}
}
