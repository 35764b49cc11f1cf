/*
 * Captures what a view draws as a full-quality JPEG in the app's picture folder, and reports
 * whether external storage is mounted so callers can check before saving.
 */
package com.dravinex.hithithead.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import java.io.IOException;

public class SnapshotUtil {

	public static boolean checkSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** Saves the view as drawn under Utils.getSavePath(); returns the path. */
	public static String snapshot(Activity activity, View view) throws IOException {
		// The bitmap takes the view's current size, so the view must already be laid out; a zero
		// width or height makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		String path = Utils.getSavePath() + Utils.getImageName();
		Utils.saveImageToSD(path, bitmap, 100);
		return path;
	}
}
