/*
 * Helpers for the picture flow: turning picked Uris into file paths, decoding files shrunk toward
 * a target width, writing JPEGs, and checking that an intent has an activity to receive it.
 * getSavePath and getImageName together form the path that saveImageToSD writes to, and
 * getBitmapByPath reads such files back.
 */
package com.dravinex.hithithead.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {

	/** The app's picture folder, created when missing. */
	public static String getSavePath() {
		File dir = new File(Environment.getExternalStorageDirectory(), "hithithead");
		dir.mkdirs();
		// The trailing separator lets callers append a file name directly, as getSavePath() +
		// getImageName() does.
		return dir.getAbsolutePath() + File.separator;
	}

	/** A JPEG name from the current second: calls one after the other agree. */
	public static String getImageName() {
		// Two saves within the same second get the same name, so the second overwrites the first.
		return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
	}

	public static boolean isIntentAvailable(Context context, Intent intent) {
		// MATCH_DEFAULT_ONLY counts only activities whose filters include CATEGORY_DEFAULT.
		return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
	}

	/** The path of a file:// Uri, or null. */
	public static String getAbsolutePathFromNoStandardUri(Uri uri) {
		return uri != null && "file".equals(uri.getScheme()) ? uri.getPath() : null;
	}

	/** The file path in MediaStore's DATA column, or "". */
	public static String getAbsoluteImagePath(Activity context, Uri uri) {
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		// The cursor is null when no provider answers the Uri; that case, an empty cursor and a
		// null column value all end as "".
		String path = cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
		if (cursor != null) {
			cursor.close();
		}
		return path == null ? "" : path;
	}

	/** Decoded at the largest power-of-two sample that keeps it width wide; null for no image. */
	public static Bitmap getBitmapByPath(String path, int width) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// This bounds-only pass fills outWidth without allocating pixels; outWidth stays
		// non-positive when the file is missing or not an image.
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0) {
			return null;
		}
		int sampleSize = 1;
		// Example: 1600 px wide with width 320 doubles to 2 (800), then 4 (400), and stops before
		// 8 (200 < 320), so the result is 400 px wide.
		while (options.outWidth / (sampleSize * 2) >= width) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	public static void saveImageToSD(String path, Bitmap bitmap, int quality) throws IOException {
		File file = new File(path);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		try {
			// Quality is compress's 0–100 scale; the finally closes the stream even when compress
			// throws.
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		} finally {
			out.close();
		}
	}
}
