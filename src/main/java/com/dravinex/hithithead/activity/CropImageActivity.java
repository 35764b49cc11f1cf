/*
 * Loads the image named by the "imagePath" intent extra on a background task, sized against the
 * screen width, and shows it in the crop view. Choosing writes the cropped region to a new file,
 * then finishes with RESULT_OK and the file's path under the same "imagePath" key. Cancel finishes
 * without setting a result. Each failure shows a toast and leaves the activity open.
 */
package com.dravinex.hithithead.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.dravinex.hithithead.R;
import com.dravinex.hithithead.utils.Utils;
import com.dravinex.hithithead.view.CropImageView;

import java.io.IOException;

public class CropImageActivity extends BaseActivity {

	private CropImageView imgView;
	private DisplayMetrics dm;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_crop_image);
		
		// Kept in a field because the load task reads widthPixels off the UI thread.
		dm = getResources().getDisplayMetrics();
		
		imgView = (CropImageView)findViewById(R.id.crop_image);
		
		String imagePath = getIntent().getStringExtra("imagePath");
		
		new ProcessImageTask().execute(imagePath);
	}

	public void clickOnCancel(View v) {
		finish();
	}
	
	public void clickOnChoose(View v) {
		new SaveImageTask().execute();
	}
	
	private class ProcessImageTask extends AsyncTask<String, Void, Bitmap> {
		
		private ProgressDialog pDialog;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(CropImageActivity.this);
			pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface dialog) {
					// Dismissing the dialog, for example with back, cancels the load. With
					// cancel(false) a running decode is not interrupted, but AsyncTask then skips
					// onPostExecute, so the bitmap is never shown.
					cancel(false);
				}
			});
			pDialog.show();
		}
		
		@Override
		protected Bitmap doInBackground(String...params) {
			// The screen width is the target size for decoding; a null result is treated as a load
			// failure.
			return Utils.getBitmapByPath(params[0], dm.widthPixels);
		}
		
		@Override
		protected void onPostExecute(Bitmap bitmap) {
			super.onPostExecute(bitmap);
			pDialog.dismiss();
			if (bitmap == null) {
				Toast.makeText(CropImageActivity.this, "图片加载失败！", Toast.LENGTH_SHORT).show();
			}else {
				imgView.setBitmap(bitmap);
			}
		}
	}
	
	private class SaveImageTask extends AsyncTask<Void, Void, String> {
		
		@Override
		protected String doInBackground(Void...params) {
			Bitmap bitmap = imgView.getCroppedImage();
			String path = Utils.getSavePath() + Utils.getImageName();
			try {
				Utils.saveImageToSD(path, bitmap, 80);
			} catch (IOException e) {
				e.printStackTrace();
				// A null path tells onPostExecute the save failed, so the activity stays open
				// instead of returning a result.
				path = null;
			}
			return path;
		}
		
		@Override
		protected void onPostExecute(String path) {
			super.onPostExecute(path);
			if (path != null) {
				Intent it = new Intent();
				it.putExtra("imagePath", path);
				// The caller gets the saved file's path back under the same "imagePath" key it
				// used as input.
				CropImageActivity.this.setResult(Activity.RESULT_OK, it);
				CropImageActivity.this.finish();
			}else {
				Toast.makeText(CropImageActivity.this, "图片保存失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
