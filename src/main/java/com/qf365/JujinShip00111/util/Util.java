/*
 * Static helpers for logging under one tag, short toasts, MD5 hashing, reading and formatting the
 * clock, and shaping bitmaps.
 */
package com.qf365.JujinShip00111.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.Toast;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Util {
	private static final String TAG = "JujinShip";

	public static void log(Object msg) {
		// String.valueOf makes a null msg log as "null" instead of throwing.
		Log.i(TAG, String.valueOf(msg));
	}

	public static void toast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/** 32位小写的MD5. */
	public static String toMD5(String str) {
		try {
			// Hashes the UTF-8 bytes, so the same text gives the same digest on every device; a
			// null str throws NullPointerException.
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff turns the signed byte into 0–255, so -1 prints as ff, and %02x pads to
				// two digits, so 10 prints as 0a; 16 bytes give 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this branch is not expected to run.
			throw new IllegalStateException(e);
		}
	}

	public static long getNowLong() {
		return System.currentTimeMillis();
	}

	public static String longTime2Str(long time) {
		// Formats in the device's default time zone; for example, 0 in a UTC zone gives 1970-01-01
		// 00:00:00.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
	}

	/** 圆形头像: the largest centred circle, inset by margin pixels. */
	public static Bitmap toRoundBitmap(Bitmap bitmap, int margin) {
		// Example: a 200×100 bitmap gives a 100×100 output; with margin 5 the circle has centre
		// (50, 50) and radius 45, everything outside it stays transparent, and the unscaled shader
		// fills it from the source's top-left 100×100 square.
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		new Canvas(output).drawCircle(size / 2f, size / 2f, size / 2f - margin, paint);
		return output;
	}

	public static Drawable convertBitmap2Drawable(Bitmap bitmap) {
		// This BitmapDrawable constructor takes no Resources, so the drawable is not scaled for
		// the screen density.
		return new BitmapDrawable(bitmap);
	}
}
