package com.dravinex.hithithead.activity;

import static com.dravinex.hithithead.activity.MainFlowTest.settle;
import static com.dravinex.hithithead.activity.MainFlowTest.start;
import static com.dravinex.hithithead.activity.MainFlowTest.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.dravinex.hithithead.R;
import com.dravinex.hithithead.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTest {

	/** The host's media store: scans a file into a content Uri, and answers a picture's file path. */
	public static class MediaStoreHost extends ContentProvider {
		static String scanned;

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			scanned = arg;
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
			return out;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(projection);
			if (uri.getPath().startsWith("/external/images/media/")) {
				cursor.addRow(new Object[] { "/sdcard/DCIM/" + uri.getLastPathSegment() + ".jpg" });
			}
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	private final PausedExecutorService background = new PausedExecutorService();

	@Before
	public void mountCard() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowPausedAsyncTask.overrideExecutor(background);
		Robolectric.setupContentProvider(MediaStoreHost.class, MediaStore.AUTHORITY);
	}

	/** An installed app of the host that answers this action. */
	static void install(String action, String type) throws Exception {
		ComponentName app = new ComponentName("host.apps", "host.apps." + action);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
		IntentFilter filter = new IntentFilter(action);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		if (type != null) {
			filter.addDataType(type);
		}
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, filter);
	}

	/** A 1600 x 1200 JPEG, red on its left 600 columns, blue on the rest. */
	static String photo(String path) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		Canvas canvas = new Canvas(bitmap);
		canvas.clipRect(0, 0, 600, 1200);
		canvas.drawColor(Color.RED);
		Utils.saveImageToSD(path, bitmap, 95);
		return path;
	}

	/** Taps tile 0 and picks the chooser's item. */
	private static MainActivity choose(int item) {
		MainActivity activity = start();
		tile(activity, R.id.image_pager, 0).performClick();
		ShadowAlertDialog chooser = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("拍照", chooser.getItems()[0].toString());
		assertEquals("从手机相册选择", chooser.getItems()[1].toString());
		chooser.clickOnItem(item);
		return activity;
	}

	private static CropImageActivity crop(String imagePath) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class).putExtra("imagePath", imagePath);
		return Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
	}

	private void runTasks() {
		background.runAll();
		settle();
	}

	@Test
	public void cameraShotGoesToCropAndTheCropBecomesTheBackground() throws Exception {
		install(MediaStore.ACTION_IMAGE_CAPTURE, null);
		MainActivity activity = choose(0);
		IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(1, camera.requestCode);
		// the camera writes through the content Uri that the media store made of the file
		assertEquals("content", ((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
		photo(MediaStoreHost.scanned);
		shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
		IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
		assertEquals(MediaStoreHost.scanned, crop.intent.getStringExtra("imagePath"));

		shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("imagePath", photo(Utils.getSavePath() + "a.jpg")));
		Bitmap first = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.preview_image)).getDrawable()).getBitmap();
		assertEquals(1600, first.getWidth());
		assertEquals(R.drawable.icon_frame_selected, MainFlowTest.imageRes(tile(activity, R.id.image_pager, 0), R.id.frame));
		shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("imagePath", photo(Utils.getSavePath() + "b.jpg")));
		assertTrue(first.isRecycled());
	}

	@Test
	public void albumPictureGoesToCropByItsFilePath() throws Exception {
		install(Intent.ACTION_PICK, "vnd.android.cursor.dir/image");
		MainActivity activity = choose(1);
		IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(0, album.requestCode);
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picked));
		Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
		assertEquals("/sdcard/DCIM/7.jpg", crop.getStringExtra("imagePath"));
	}

	@Test
	public void cropReturnsTheFramedPixelsAsAJpeg() throws Exception {
		String path = photo(Utils.getSavePath() + "shot.jpg");
		CropImageActivity activity = crop(path);
		runTasks();
		View frame = activity.findViewById(R.id.crop_image);
		frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 160, 200, 0));
		frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 200, 0));
		ArrayList<View> choose = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(choose, "选择", View.FIND_VIEWS_WITH_TEXT);
		choose.get(0).performClick();
		runTasks();
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
		Bitmap cropped = BitmapFactory.decodeFile(shadowOf(activity).getResultIntent().getStringExtra("imagePath"));
		// loaded at a quarter, 400 x 300, for the 320 px screen; the frame was dragged to the left
		// edge: the whole height, columns 0 to 299
		assertEquals(300, cropped.getWidth());
		assertEquals(300, cropped.getHeight());
		assertTrue(Color.red(cropped.getPixel(120, 150)) > 200);
		assertTrue(Color.blue(cropped.getPixel(180, 150)) > 200);
	}

	@Test
	public void chooserErrorsToastOrRestoreTheTile() throws Exception {
		choose(0);
		assertEquals("没有可以打开相机的应用！", ShadowToast.getTextOfLatestToast());

		install(Intent.ACTION_PICK, "vnd.android.cursor.dir/image");
		MainActivity activity = choose(1);
		IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/none/1")));
		assertEquals(activity.getString(R.string.tryAnyelsePicStore), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivityForResult());

		activity = start();
		tile(activity, R.id.image_pager, 0).performClick();
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		settle();
		assertEquals(R.drawable.icon_frame_selected, MainFlowTest.imageRes(tile(activity, R.id.image_pager, 1), R.id.frame));
		assertEquals(R.drawable.icon_frame_normal, MainFlowTest.imageRes(tile(activity, R.id.image_pager, 0), R.id.frame));
	}

	@Test
	public void cropErrorsToastAndCancelCloses() throws Exception {
		String notImage = Utils.getSavePath() + "note.jpg";
		new File(notImage).createNewFile();
		CropImageActivity activity = crop(notImage);
		runTasks();
		assertEquals("图片加载失败！", ShadowToast.getTextOfLatestToast());
		activity.clickOnCancel(null);
		assertTrue(activity.isFinishing());

		activity = crop(photo(Utils.getSavePath() + "shot.jpg"));
		runTasks();
		// the picture folder can't be made: a file stands in its place
		File folder = new File(Utils.getSavePath());
		for (File f : folder.listFiles()) {
			f.delete();
		}
		folder.delete();
		folder.createNewFile();
		activity.clickOnChoose(null);
		runTasks();
		assertEquals("图片保存失败", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}
}
