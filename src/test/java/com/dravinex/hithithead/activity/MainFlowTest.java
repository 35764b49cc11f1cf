package com.dravinex.hithithead.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dravinex.hithithead.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainFlowTest {

	static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Starts and chooses image 3, then mark 2: step 2. */
	static MainActivity startWithImage3Mark2() {
		MainActivity activity = start();
		tile(activity, R.id.image_pager, 3).performClick();
		activity.findViewById(R.id.btn_next).performClick();
		settle();
		tile(activity, R.id.mark_pager, 2).performClick();
		return activity;
	}

	/** The tile of that index, after paging its pager to it. */
	static View tile(Activity activity, int pagerId, int index) {
		ViewPager pager = (ViewPager) activity.findViewById(pagerId);
		pager.setCurrentItem(index / IconPagerAdapter.ITEM_COUNT, false);
		settle();
		return pager.findViewWithTag(index);
	}

	/** Runs what the main thread has queued, animations included. */
	static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** A bundled image or mark, looked up by name as MainActivity does. */
	static int art(String name) {
		return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "drawable", "com.dravinex.hithithead");
	}

	static int resId(Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	static int imageRes(View view, int id) {
		return resId(((ImageView) view.findViewById(id)).getDrawable());
	}

	static boolean shown(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void startShowsStepOneWithImageOneUnderMarkZero() {
		MainActivity activity = start();
		assertTrue(shown(activity, R.id.head_1) && shown(activity, R.id.control_layout1));
		assertFalse(shown(activity, R.id.head_2) || shown(activity, R.id.control_layout2) || shown(activity, R.id.previewImageLayout));
		assertEquals(art("image_1"), imageRes(activity.getWindow().getDecorView(), R.id.preview_image));
		assertEquals(art("mark_0"), imageRes(activity.getWindow().getDecorView(), R.id.preview_mark));
		assertEquals(20, ((ViewPager) activity.findViewById(R.id.image_pager)).getAdapter().getCount());
		assertEquals(R.drawable.icon_frame_selected, imageRes(tile(activity, R.id.image_pager, 1), R.id.frame));
		assertEquals(R.drawable.icon_frame_normal, imageRes(tile(activity, R.id.image_pager, 0), R.id.frame));
		ViewGroup imageTag = (ViewGroup) activity.findViewById(R.id.image_tag);
		ViewGroup markTag = (ViewGroup) activity.findViewById(R.id.mark_tag);
		assertEquals(20, imageTag.getChildCount());
		assertEquals(4, markTag.getChildCount());
		assertEquals(R.drawable.pager_tag_selected, resId(((ImageView) imageTag.getChildAt(0)).getDrawable()));
		assertEquals(R.drawable.pager_tag_normal, resId(((ImageView) imageTag.getChildAt(1)).getDrawable()));
		assertEquals(R.drawable.pager_tag_selected, resId(((ImageView) markTag.getChildAt(0)).getDrawable()));
	}

	@Test
	public void imageTileShowsThatImageAndPagingMovesTheDot() {
		MainActivity activity = start();
		tile(activity, R.id.image_pager, 3).performClick();
		assertEquals(art("image_3"), imageRes(activity.getWindow().getDecorView(), R.id.preview_image));
		assertEquals(R.drawable.icon_frame_selected, imageRes(tile(activity, R.id.image_pager, 3), R.id.frame));
		assertEquals(R.drawable.icon_frame_normal, imageRes(tile(activity, R.id.image_pager, 1), R.id.frame));
		tile(activity, R.id.image_pager, 12);
		ViewGroup imageTag = (ViewGroup) activity.findViewById(R.id.image_tag);
		assertEquals(R.drawable.pager_tag_selected, resId(((ImageView) imageTag.getChildAt(2)).getDrawable()));
		assertEquals(R.drawable.pager_tag_normal, resId(((ImageView) imageTag.getChildAt(0)).getDrawable()));
	}

	@Test
	public void nextShowsMarksOverTheChosenImageAndATapPutsTheMark() {
		MainActivity activity = start();
		tile(activity, R.id.image_pager, 3).performClick();
		activity.findViewById(R.id.btn_next).performClick();
		settle();
		assertTrue(shown(activity, R.id.head_2) && shown(activity, R.id.control_layout2));
		assertFalse(shown(activity, R.id.head_1) || shown(activity, R.id.control_layout1));
		View mark = tile(activity, R.id.mark_pager, 7);
		assertEquals(art("image_3"), resId(mark.findViewById(R.id.image).getBackground()));
		mark.performClick();
		assertEquals(art("mark_7"), imageRes(activity.getWindow().getDecorView(), R.id.preview_mark));
		assertEquals(R.drawable.icon_frame_selected, imageRes(tile(activity, R.id.mark_pager, 7), R.id.frame));
		ViewGroup markTag = (ViewGroup) activity.findViewById(R.id.mark_tag);
		assertEquals(R.drawable.pager_tag_selected, resId(((ImageView) markTag.getChildAt(1)).getDrawable()));
		assertEquals(R.drawable.icon_frame_normal, imageRes(tile(activity, R.id.mark_pager, 0), R.id.frame));
	}

	@Test
	public void backButtonAndBackKeyReturnToStepOne() {
		MainActivity activity = start();
		activity.findViewById(R.id.btn_next).performClick();
		settle();
		activity.findViewById(R.id.btn_back).performClick();
		settle();
		assertTrue(shown(activity, R.id.head_1) && shown(activity, R.id.control_layout1));
		assertFalse(shown(activity, R.id.head_2) || shown(activity, R.id.control_layout2));
		activity.findViewById(R.id.btn_next).performClick();
		settle();
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		settle();
		assertTrue(shown(activity, R.id.head_1) && shown(activity, R.id.control_layout1));
		assertFalse(shown(activity, R.id.head_2) || shown(activity, R.id.control_layout2));
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void previewPlacesTheHeadOnTheProfileAndHidesOnTapOrBack() {
		MainActivity activity = startWithImage3Mark2();
		activity.findViewById(R.id.btn_preview).performClick();
		settle();
		assertTrue(shown(activity, R.id.previewImageLayout));
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		ImageView head = (ImageView) activity.findViewById(R.id.previewImageUp);
		assertEquals((int) (0.15277778f * width), head.getWidth());
		assertEquals((int) (0.034722224f * width), head.getLeft());
		// preview_bottom is 720 x 1280, shown at the screen's width
		assertEquals((int) (0.1640625f * 1280 * width / 720), head.getTop(), 1);
		assertEquals(art("image_3"), resId(head.getBackground()));
		assertEquals(art("mark_2"), resId(head.getDrawable()));
		activity.findViewById(R.id.previewImageBottom).performClick();
		settle();
		assertFalse(shown(activity, R.id.previewImageLayout));
		assertTrue(shown(activity, R.id.head_2));
		activity.findViewById(R.id.btn_preview).performClick();
		settle();
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		settle();
		assertFalse(shown(activity, R.id.previewImageLayout));
	}

	@Test
	public void updatePromptIgnoredWaitsADay() {
		start();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		prompt.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		settle();
		long stored = RuntimeEnvironment.getApplication().getSharedPreferences("config", Activity.MODE_PRIVATE).getLong("updatetime", 0);
		assertTrue(Math.abs(System.currentTimeMillis() - stored) < 60000);
		ShadowAlertDialog.reset();
		start();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		RuntimeEnvironment.getApplication().getSharedPreferences("config", Activity.MODE_PRIVATE).edit()
				.putLong("updatetime", stored - 24 * 3600 * 1000).commit();
		start();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}
}
