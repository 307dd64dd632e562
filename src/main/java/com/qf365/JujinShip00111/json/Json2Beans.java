/*
 * Turns JSON text into beans with one shared Gson instance: getJsonList takes a TypeToken so the
 * list's element type survives erasure, while getJson takes a plain class.
 */
package com.qf365.JujinShip00111.json;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;

/**
 * JSON转实体类. Gson's parse errors come out as JSONException, the one the callers catch.
 */
public class Json2Beans {
	private static final Gson gson = new Gson();

	public static <T> List<T> getJsonList(String json, TypeToken<List<T>> type) throws JSONException {
		try {
			return gson.fromJson(json, type.getType());
		} catch (JsonParseException e) {
			// Only the message is carried over; the Gson exception's cause and stack trace are
			// dropped.
			throw new JSONException(e.getMessage());
		}
	}

	public static <T> T getJson(String json, Class<T> clazz) throws JSONException {
		try {
			return gson.fromJson(json, clazz);
		} catch (JsonParseException e) {
			throw new JSONException(e.getMessage());
		}
	}
}
