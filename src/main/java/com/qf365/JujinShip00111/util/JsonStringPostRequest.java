/*
 * A Volley request that POSTs the given params as a form body and hands the raw response body, as
 * a String, to the listener on success; failures reach the error listener through the base
 * Request.
 */
package com.qf365.JujinShip00111.util;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * 以表单参数POST, 把返回的内容作为字符串交给listener.
 */
public class JsonStringPostRequest extends Request<String> {
	private Response.Listener<String> listener;
	private Map<String, String> params;

	public JsonStringPostRequest(String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener, Map<String, String> params) {
		super(Method.POST, url, errorListener);
		this.listener = listener;
		this.params = params;
	}

	@Override
	protected Map<String, String> getParams() {
		return params;
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String body;
		try {
			// Decodes using the charset named in the Content-Type header; HttpHeaderParser falls
			// back to ISO-8859-1 when the header names none.
			body = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
		} catch (UnsupportedEncodingException e) {
			// An unsupported charset name falls back to the platform's default charset.
			body = new String(response.data);
		}
		// The cache headers parsed from the response decide how Volley may cache this body.
		return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	protected void deliverResponse(String response) {
		listener.onResponse(response);
	}
}
