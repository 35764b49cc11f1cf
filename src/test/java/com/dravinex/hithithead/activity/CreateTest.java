package com.dravinex.hithithead.activity;

import static com.dravinex.hithithead.activity.MainFlowTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.dravinex.hithithead.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateTest {

	private final PausedExecutorService background = new PausedExecutorService();

	@Before
	public void mountCard() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowPausedAsyncTask.overrideExecutor(background);
	}

	private MainActivity create() {
		MainActivity activity = MainFlowTest.startWithImage3Mark2();
		activity.findViewById(R.id.btn_create).performClick();
		background.runAll();
		settle();
		return activity;
	}

	private static ResultActivity result(String url) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class).putExtra("url", url);
		return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
	}

	@Test
	public void createSavesThePreviewAndOpensTheResult() {
		MainActivity activity = create();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(ResultActivity.class.getName(), opened.getComponent().getClassName());
		assertTrue(activity.isFinishing());
		View preview = activity.findViewById(R.id.preview_layout);
		Bitmap saved = BitmapFactory.decodeFile(opened.getStringExtra("url"));
		assertEquals(preview.getWidth(), saved.getWidth());
		assertEquals(preview.getHeight(), saved.getHeight());

		ResultActivity shown = result(opened.getStringExtra("url"));
		Bitmap picture = ((BitmapDrawable) ((ImageView) shown.findViewById(R.id.result_image)).getDrawable()).getBitmap();
		assertEquals(saved.getWidth(), picture.getWidth());
	}

	@Test
	public void withoutSdCardNothingHappens() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		MainActivity activity = create();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void resultHandsOnToWechatOrStartsAgain() {
		ResultActivity activity = result("/none.jpg");
		activity.findViewById(R.id.to_wechat).performClick();
		assertEquals(activity.getString(R.string.downloadWechat), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.Launcher");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(wechat);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(wechat, launcher);
		activity.findViewById(R.id.to_wechat).performClick();
		assertEquals("com.tencent.mm", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());

		activity.findViewById(R.id.once_again).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());

		activity = result("/none.jpg");
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
