/*
 * Robolectric tests that drive the app end to end: picking a stock, camera or album image,
 * cropping it, placing a mark, previewing, saving, the result screen and the update prompt.
 * AsyncTasks run on a paused executor and move forward only in settle(), so any step that starts
 * work is followed by settle() before its asserts. A provider registered at MediaStore's authority
 * and the package-manager entries made by install() give the activities a camera, an album and
 * other apps to find. NATIVE graphics mode keeps real pixels in bitmaps, which lets the crop test
 * read colours.
 */
package com.dravinex.hithithead.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SearchRecentSuggestionsProvider;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainFlowTest {

	/** The host's media store: the camera's output file goes through it. */
	public static class MediaStoreHost extends SearchRecentSuggestionsProvider {
		{
			// SearchRecentSuggestionsProvider's onCreate throws unless setupSuggestions has
			// already run, which is why the call sits in an instance initializer.
			setupSuggestions(MediaStore.AUTHORITY, DATABASE_MODE_QUERIES);
		}

		@Override
		public Bundle call(String method, String path, Bundle extras) {
			Bundle scanned = new Bundle();
			scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return scanned;
		}
	}

	/**
	 * AsyncTasks submitted here wait until settle() runs them, so each test decides when
	 * background work finishes.
	 */
	private final PausedExecutorService background = new PausedExecutorService();
	private Activity screen;

	@Before
	public void mountCard() {
		// Each test starts fresh, so storage is set mounted before every test, and storage checks
		// such as SnapshotUtil.checkSDCard pass.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowPausedAsyncTask.overrideExecutor(background);
		Robolectric.setupContentProvider(MediaStoreHost.class, MediaStore.AUTHORITY);
	}

	/** Runs the background tasks, then the main thread's queue and animations. */
	private void settle() {
		// Background tasks run first so that the results they post reach the main looper before it
		// is idled; the second of idling also lets short animations finish.
		background.runAll();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private void start() {
		// setup() runs create, start, resume and visible, so views are attached before the tests
		// look them up.
		screen = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private void startWithImage(int index) {
		start();
		tile(R.id.image_pager, index).performClick();
	}

	private View tile(int pagerId, int index) {
		ViewPager pager = (ViewPager) screen.findViewById(pagerId);
		// The page is index / ITEM_COUNT. Passing false skips the smooth scroll, and settle() lets
		// the adapter build that page's views.
		pager.setCurrentItem(index / IconPagerAdapter.ITEM_COUNT, false);
		settle();
		// findViewWithTag compares with equals, so the boxed index matches a tile tagged with an
		// equal Integer.
		return pager.findViewWithTag(index);
	}

	private String name(Drawable drawable) {
		// Names a drawable by the resource it was created from, so asserts compare names such as
		// image_3 instead of pixels.
		return screen.getResources().getResourceEntryName(shadowOf(drawable).getCreatedFromResId());
	}

	private String image(int id) {
		return name(((ImageView) screen.findViewById(id)).getDrawable());
	}

	private String frame(int pagerId, int index) {
		return name(((ImageView) tile(pagerId, index).findViewById(R.id.frame)).getDrawable());
	}

	private void click(int id) {
		screen.findViewById(id).performClick();
	}

	private boolean shown(int id) {
		return screen.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** An installed app that answers the filter. */
	private static void install(String app, IntentFilter filter, String category) {
		// Lookups made with MATCH_DEFAULT_ONLY need CATEGORY_DEFAULT on the filter, which is why
		// the camera and album filters pass it.
		filter.addCategory(category);
		ComponentName component = new ComponentName(app, app + ".Main");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
	}

	private ShadowActivity choose(int item) {
		startWithImage(0);
		// Tile 0 opens this chooser instead of a stock image: item 0 is the camera and item 1 the
		// album entry checked here.
		ShadowAlertDialog chooser = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("从手机相册选择", chooser.getItems()[1]);
		chooser.clickOnItem(item);
		return shadowOf(screen);
	}

	private CropImageActivity crop(Intent intent) {
		CropImageActivity activity = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
		settle();
		return activity;
	}

	private void back() {
		// Calls onKeyDown directly instead of dispatching the event, then settles whatever it
		// starts.
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		settle();
	}

	@Test
	public void startShowsStepOneWithImageOneUnderMarkZero() {
		start();
		assertTrue(shown(R.id.head_1) && !shown(R.id.head_2));
		assertEquals("image_1", image(R.id.preview_image));
		assertEquals("mark_0", image(R.id.preview_mark));
		// At start, tile 1 carries the selected frame, matching image_1 in the preview.
		assertEquals("icon_frame_selected", frame(R.id.image_pager, 1));
		assertEquals(20, ((ViewGroup) screen.findViewById(R.id.image_tag)).getChildCount());
	}

	@Test
	public void imageTileShowsThatImageAndPagingMovesTheDot() {
		startWithImage(3);
		assertEquals("image_3", image(R.id.preview_image));
		// Paging to tile 12 must move the selection to the third indicator dot, child 2.
		tile(R.id.image_pager, 12);
		assertEquals("pager_tag_selected", name(((ImageView) ((ViewGroup) screen.findViewById(R.id.image_tag)).getChildAt(2)).getDrawable()));
	}

	@Test
	public void cameraPhotoIsCroppedAndBecomesTheBackground() throws Exception {
		choose(0);
		// With no camera app installed, the camera choice only toasts.
		assertEquals("没有可以打开相机的应用！", ShadowToast.getTextOfLatestToast());
		install("host.camera", new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE), Intent.CATEGORY_DEFAULT);
		ShadowActivity shadow = choose(0);
		// The camera answers with no data, so the next activity started for a result must be the
		// crop screen, with its file path under imagePath.
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		Intent toCrop = shadow.getNextStartedActivityForResult().intent;
		// the camera's photo: red, black from column 600 on
		Bitmap photo = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		photo.setPixels(new int[1000 * 1200], 0, 1000, 600, 0, 1000, 1200);
		// The photo is written as a real JPEG at the path the crop screen will read.
		Utils.saveImageToSD(toCrop.getStringExtra("imagePath"), photo, 95);
		CropImageActivity crop = crop(toCrop);
		View frame = crop.findViewById(R.id.crop_image);
		frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 160, 200, 0));
		// Down at x 160 then a move to x 0 asks for −160; CropImageView clamps this at the image's
		// left edge, leaving the frame flush left.
		frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 200, 0));
		crop.clickOnChoose(null);
		settle();
		// The crop screen's result code and intent are handed to the main screen as the answer to
		// toCrop.
		shadow.receiveResult(toCrop, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
		Bitmap shown = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.preview_image)).getDrawable()).getBitmap();
		// loaded at a quarter for the 320 px screen, the frame dragged left: red up to column 149
		assertEquals(300, shown.getWidth());
		// Loose thresholds allow for JPEG blurring at the red/black edge.
		assertTrue(Color.red(shown.getPixel(140, 150)) > 200 && Color.red(shown.getPixel(160, 150)) < 50);
	}

	@Test
	public void albumPictureThatCantBeReadToastsAndCancelGoesBack() throws Exception {
		install("host.album", new IntentFilter(Intent.ACTION_PICK, "vnd.android.cursor.dir/image"), Intent.CATEGORY_DEFAULT);
		ShadowActivity shadow = choose(1);
		Intent album = shadow.getNextStartedActivityForResult().intent;
		shadow.receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/none.jpg")));
		Intent toCrop = shadow.getNextStartedActivityForResult().intent;
		assertEquals("/sdcard/none.jpg", toCrop.getStringExtra("imagePath"));
		CropImageActivity crop = crop(toCrop);
		assertEquals("图片加载失败！", ShadowToast.getTextOfLatestToast());
		crop.clickOnCancel(null);
		assertTrue(crop.isFinishing());
		// no provider answers for this one
		shadow.receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://album/1")));
		// The "album" authority has no provider, so the query returns null, getAbsoluteImagePath
		// gives "", and the screen toasts instead of cropping.
		assertEquals("读不到这张图片，请换个相册试试", ShadowToast.getTextOfLatestToast());
		startWithImage(0);
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		// Cancelling the chooser leaves the selection where start put it, on tile 1.
		assertEquals("icon_frame_selected", frame(R.id.image_pager, 1));
	}

	@Test
	public void nextShowsMarksOverTheChosenImageAndATapPutsTheMark() {
		startWithImage(3);
		click(R.id.btn_next);
		settle();
		assertTrue(shown(R.id.head_2) && !shown(R.id.control_layout1));
		View mark = tile(R.id.mark_pager, 7);
		// Each mark tile shows the chosen image as its background under the mark.
		assertEquals("image_3", name(mark.findViewById(R.id.image).getBackground()));
		mark.performClick();
		assertEquals("mark_7", image(R.id.preview_mark));
	}

	@Test
	public void backButtonAndBackKeyReturnToStepOne() {
		startWithImage(3);
		click(R.id.btn_next);
		click(R.id.btn_back);
		assertTrue(shown(R.id.head_1) && !shown(R.id.head_2));
		click(R.id.btn_next);
		// The back key from step two returns to step one, as the back button does.
		back();
		assertTrue(shown(R.id.control_layout1) && !shown(R.id.control_layout2));
	}

	@Test
	public void previewPlacesTheHeadOnTheProfileAndHidesOnTapOrBack() {
		startWithImage(3);
		click(R.id.btn_next);
		click(R.id.btn_preview);
		settle();
		int width = screen.getResources().getDisplayMetrics().widthPixels;
		ImageView head = (ImageView) screen.findViewById(R.id.previewImageUp);
		// preview_bottom is 720 x 1280, shown at the screen's width
		assertEquals((int) (0.1640625f * 1280 * width / 720), head.getTop(), 1);
		assertEquals("image_3", name(head.getBackground()));
		// Tapping the bottom image hides the preview; the back key below does the same.
		click(R.id.previewImageBottom);
		settle();
		assertFalse(shown(R.id.previewImageLayout));
		click(R.id.btn_preview);
		back();
		assertFalse(shown(R.id.previewImageLayout));
	}

	@Test
	public void createSavesThePreviewAndTheResultShowsIt() {
		startWithImage(3);
		click(R.id.btn_create);
		settle();
		assertTrue(screen.isFinishing());
		// Create finishes the main screen and starts ResultActivity with the saved picture.
		ResultActivity result = Robolectric.buildActivity(ResultActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
		Drawable saved = ((ImageView) result.findViewById(R.id.result_image)).getDrawable();
		// The saved picture must be exactly as wide as preview_layout, the width a snapshot of
		// that view takes.
		assertEquals(screen.findViewById(R.id.preview_layout).getWidth(), saved.getIntrinsicWidth());
	}

	@Test
	public void resultHandsOnToWechatOrStartsAgain() {
		// The "url" names a file that does not exist, and the screen must still set up.
		screen = Robolectric.buildActivity(ResultActivity.class, new Intent().putExtra("url", "/none.jpg")).setup().get();
		click(R.id.to_wechat);
		assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
		// That package is found through a launcher entry for its main action.
		install("com.tencent.mm", new IntentFilter(Intent.ACTION_MAIN), Intent.CATEGORY_LAUNCHER);
		click(R.id.to_wechat);
		assertEquals("com.tencent.mm", shadowOf(screen).getNextStartedActivity().getPackage());
		click(R.id.once_again);
		assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void updatePromptIgnoredWaitsADay() {
		startWithImage(1);
		// The neutral button carries status 6 in the update agent.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		settle();
		// reset() clears the latest dialog, so the null below proves that no prompt appeared.
		ShadowAlertDialog.reset();
		startWithImage(1);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// Moving "updatetime" back 24 h (86,400,000 ms) makes the next start prompt again.
		screen.getSharedPreferences("config", Activity.MODE_PRIVATE).edit()
				.putLong("updatetime", System.currentTimeMillis() - 24 * 3600 * 1000).commit();
		startWithImage(1);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}
}
