/*
 * Builds an avatar in two steps: step 1 picks a background from imagePager (index 0 is the user's
 * own photo, taken or picked, then cropped), step 2 picks an overlay mark from markPager. Step 3
 * is an optional full preview on a template picture. The `step` field records which panel is
 * showing, and the back key or back button reverses the slide and fade animations. onAnimationEnd
 * hides each outgoing layout only after its animation finishes. curImageIndex, curMarkIndex and
 * bgBitmap are shared by the click listeners, the preview and the create action, which snapshots
 * previewLayout and passes the saved file path to ResultActivity.
 */
package com.dravinex.hithithead.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravinex.hithithead.R;
import com.dravinex.hithithead.utils.SnapshotUtil;
import com.dravinex.hithithead.utils.Utils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener, Animation.AnimationListener {
	/**
	 * Upper bound of resource names tried (image_0 to image_96); names that do not resolve are
	 * skipped, so imageList can be shorter.
	 */
	private static final int IMAGE_NUM = 97;
	/**
	 * Same scheme for overlays: mark_0 to mark_16 are tried.
	 */
	private static final int MARK_NUM = 17;

	private RelativeLayout control_layout1, control_layout2;
	private RelativeLayout head1, head2;
	private TextView btnBack, btn_preview, btnNext;
	private TextView btnCreate;
	private ViewPager imagePager, markPager;
	private RelativeLayout previewLayout;
	private ImageView previewImage, previewMark;
	private IconPagerAdapter imagePagerAdapter, markPagerAdapter;
	private LinearLayout imageTag, markTag;
	private RelativeLayout previewImageLayout;
	/**
	 * Starts at 1 to match setFocusIndex(1) and setBgResId(imageList.get(1)) in onCreate; 0 means
	 * the user's own photo held in bgBitmap.
	 */
	private int curImageIndex = 1;
	private int curMarkIndex = 0;

	private List<Integer> imageList, markList;

	/**
	 * Decoded cropped photo, used whenever curImageIndex is 0; it is recycled before being
	 * replaced in onActivityResult.
	 */
	private Bitmap bgBitmap;
	private String imagePath;

	// 当前的步骤
	private int step = 1;
	private Animation left_in, left_out, right_in, right_out, fade_in, fade_out;

	private SharedPreferences pref;

	private DisplayMetrics dm;
	/**
	 * Full-size photo path before cropping, set before the camera starts or from the gallery
	 * result, then passed to CropImageActivity.
	 */
	private String theLarge;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		pref = getSharedPreferences("config",Activity.MODE_PRIVATE);
		// Status 6 stores the current time, so the day check below skips the update prompt for
		// another day.
		UmengUpdateAgent.setDialogListener(new UmengDialogButtonListener() {
			@Override
			public void onClick(int status) {
				switch (status) {
				case 6:// 忽略版本更新
					SharedPreferences.Editor edit = pref.edit();
					edit.putLong("updatetime", System.currentTimeMillis());
					edit.commit();
					break;
				}
			}
		});
		// 自动更新
		if (Math.abs(System.currentTimeMillis()-pref.getLong("updatetime", 0))>=DateUtils.DAY_IN_MILLIS) {
			// Runs when a day (86,400,000 ms) has passed, and on first run when nothing is
			// stored. Math.abs also lets a clock set backwards trigger it.
			UmengUpdateAgent.update(this);
		}
		dm = getResources().getDisplayMetrics();
		// 获得图片列表
		imageList = new ArrayList<Integer>();
		// getIdentifier returns 0 for a missing name, so gaps are skipped and a list index can
		// differ from the number in the name.
		for (int i = 0; i < IMAGE_NUM; i++) {
			int imageId = getResources().getIdentifier("image_" + i, "drawable", getPackageName());
			if (imageId != 0) {
				imageList.add(imageId);
			}
		}
		// 获得Mark列表
		markList = new ArrayList<Integer>();
		for (int i = 0; i < MARK_NUM; i++) {
			int markId = getResources().getIdentifier("mark_" + i, "drawable", getPackageName());
			if (markId != 0) {
				markList.add(markId);
			}
		}
		// Preview height is screen height minus a fifth of the width, minus 116dp (164dp with a
		// smart bar) and the status bar, clamped to 270dp..screen width. Example: 1080x1920 at
		// density 3 with a 75px status bar gives 1920-216-348-75=1281, and min(1281,1080)=1080, so
		// the preview is a 1080px square.
		int preview_height = dm.heightPixels - dm.widthPixels / 5;
		{
			int reserveHeight = (hasSmartBar() ? 48 : 0) + 116;
			preview_height -= (int) (reserveHeight * dm.density) + getStatusBarHigh();
			int maxHeight = dm.widthPixels;
			int minHeight = (int) (270 * dm.density);
			System.out.println(getStatusBarHigh() + " " + dm.heightPixels + " " + preview_height + " " + maxHeight
					+ " " + minHeight);
			ViewGroup.LayoutParams lp = findViewById(R.id.preview).getLayoutParams();
			lp.width = dm.widthPixels;
			lp.height = Math.max(minHeight, Math.min(preview_height, maxHeight));
		}
		head1 = (RelativeLayout) findViewById(R.id.head_1);
		head2 = (RelativeLayout) findViewById(R.id.head_2);
		btnBack = (TextView) findViewById(R.id.btn_back);
		btn_preview = (TextView) findViewById(R.id.btn_preview);
		btnNext = (TextView) findViewById(R.id.btn_next);
		btnCreate = (TextView) findViewById(R.id.btn_create);
		btnBack.setOnClickListener(this);
		btn_preview.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		btnCreate.setOnClickListener(this);
		findViewById(R.id.previewImageBottom).setOnClickListener(this);

		previewLayout = (RelativeLayout) findViewById(R.id.preview_layout);
		previewImage = (ImageView) findViewById(R.id.preview_image);
		previewMark = (ImageView) findViewById(R.id.preview_mark);

		imagePager = (ViewPager) findViewById(R.id.image_pager);
		imagePager.setOnPageChangeListener(new pagerChangeListener());
		imagePagerAdapter = new IconPagerAdapter(this, dm.widthPixels, imageList, new previewListener());
		imagePager.setAdapter(imagePagerAdapter);
		imagePagerAdapter.setFocusIndex(1);
		imagePager.getLayoutParams().height = IconPagerAdapter.getPagerHeight(dm.widthPixels);

		markPager = (ViewPager) findViewById(R.id.mark_pager);
		markPager.setOnPageChangeListener(new iconpagerChangeListener());
		markPagerAdapter = new IconPagerAdapter(this, dm.widthPixels, markList, new iconListener());
		markPager.setAdapter(markPagerAdapter);
		markPagerAdapter.setFocusIndex(0);
		// Needs at least two images found; the mark pager draws each mark over this background.
		markPagerAdapter.setBgResId(imageList.get(1));
		markPager.getLayoutParams().height = IconPagerAdapter.getPagerHeight(dm.widthPixels);

		imageTag = (LinearLayout) findViewById(R.id.image_tag);
		markTag = (LinearLayout) findViewById(R.id.mark_tag);
		// The dot counts are fixed and not taken from the list sizes; setTags highlights the dot
		// at the pager's page position.
		int imageCount = 20;
		for (int i = 0; i < imageCount; i++) {
			imageTag.addView(new ImageView(this));
		}
		int markCount = 4;
		for (int i = 0; i < markCount; i++) {
			markTag.addView(new ImageView(this));
		}
		setTags(imageTag, 0);
		setTags(markTag, 0);

		left_in = AnimationUtils.loadAnimation(this, R.anim.left_slide_in);
		left_out = AnimationUtils.loadAnimation(this, R.anim.left_slide_out);
		right_in = AnimationUtils.loadAnimation(this, R.anim.right_slide_in);
		right_out = AnimationUtils.loadAnimation(this, R.anim.right_slide_out);
		fade_in = AnimationUtils.loadAnimation(this, R.anim.fade_in);
		fade_out = AnimationUtils.loadAnimation(this, R.anim.fade_out);
		// Only the out-animations get the listener, because onAnimationEnd hides the outgoing
		// layout; the in-animations need nothing afterwards.
		left_out.setAnimationListener(this);
		right_out.setAnimationListener(this);
		fade_out.setAnimationListener(this);
		control_layout1 = (RelativeLayout) findViewById(R.id.control_layout1);
		control_layout2 = (RelativeLayout) findViewById(R.id.control_layout2);
		previewImageLayout = (RelativeLayout) findViewById(R.id.previewImageLayout);
	}

	/**
	 * Reads the internal status_bar_height dimen id by reflection and converts it to pixels;
	 * returns 0 if any step throws.
	 */
	public int getStatusBarHigh() {
		Class<?> c = null;
		Object obj = null;
		Field field = null;
		int x = 0;
		int statusBarHeight = 0;
		try {
			c = Class.forName("com.android.internal.R$dimen");
			obj = c.newInstance();
			field = c.getField("status_bar_height");
			x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusBarHeight;

	}

	/**
	 * Calls Build.hasSmartBar() by reflection when it exists; otherwise only the device name "mx2"
	 * returns true.
	 */
	public static boolean hasSmartBar() {
		try {
			// 新型号可用反射调用Build.hasSmartBar()
			Method method = Class.forName("android.os.Build").getMethod("hasSmartBar");
			return ((Boolean) method.invoke(null)).booleanValue();
		} catch (Exception e1) {
		}
  
		// 反射不到Build.hasSmartBar()，则用Build.DEVICE判断
		if (Build.DEVICE.equals("mx2")) {
			return true;
		} else if (Build.DEVICE.equals("mx") || Build.DEVICE.equals("m9")) {
			return false;
		}
		return false;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Step 2 goes back to the step-1 panel, and step 3 fades the preview out to step 2. In
			// step 1 the key falls through to the default handling.
			switch (step) {
			case 2:
				step = 1;
				head1.setVisibility(View.VISIBLE);
				head2.setVisibility(View.GONE);
				control_layout1.setVisibility(View.VISIBLE);
				control_layout1.startAnimation(left_in);
				control_layout2.startAnimation(right_out);
				return true;
			case 3:
				step = 2;
				previewImageLayout.startAnimation(fade_out);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Decodes only the bounds of preview_bottom to get a scale that fits the screen width, then
	 * places previewImageUp as a square relative to that width. Example: a width of 1080 gives a
	 * 165px square at left margin 37; its top sits at 16.4% of the scaled template height.
	 */
	private void createPreview(int imageId, int markId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(), R.drawable.preview_bottom, options);
		float scale = (float) dm.widthPixels / options.outWidth;
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		((ImageView) findViewById(R.id.previewImageBottom)).setImageMatrix(matrix);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) findViewById(R.id.previewImageUp).getLayoutParams();
		lp.width = (int) (0.15277778f * dm.widthPixels);
		lp.height = (int) (0.15277778f * dm.widthPixels);
		lp.leftMargin = (int) (0.034722224f * dm.widthPixels);
		lp.topMargin = (int) (0.1640625f * options.outHeight * scale);

		findViewById(R.id.previewImageUp).setLayoutParams(lp);
		// An imageId of 0 uses the user's bitmap as the background; the mark is set as the image,
		// so it draws over it.
		if (imageId == 0) {
			BitmapDrawable bd = new BitmapDrawable(bgBitmap);
			findViewById(R.id.previewImageUp).setBackgroundDrawable(bd);
		} else {
			findViewById(R.id.previewImageUp).setBackgroundResource(imageId);
		}
		((ImageView) findViewById(R.id.previewImageUp)).setImageResource(markId);
	}

	/**
	 * Marks the child at pos as selected and all others as normal; a pos past the child count
	 * leaves every dot normal.
	 */
	private void setTags(View v, int pos) {
		for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
			ImageView iv = (ImageView) ((ViewGroup) v).getChildAt(i);
			if (i == pos) {
				iv.setImageResource(R.drawable.pager_tag_selected);
			} else {
				iv.setImageResource(R.drawable.pager_tag_normal);
			}
			iv.setPadding(5, 5, 5, 5);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Same transition as the back key in step 2.
		case R.id.btn_back:
			step = 1;
			head1.setVisibility(View.VISIBLE);
			head2.setVisibility(View.GONE);
			control_layout1.setVisibility(View.VISIBLE);
			control_layout1.startAnimation(left_in);
			control_layout2.startAnimation(right_out);
			break;
		case R.id.btn_preview:
			step = 3;
			// Index 0 has no drawable id, so createPreview gets 0 and uses bgBitmap instead.
			if (curImageIndex == 0) {
				createPreview(0, markList.get(curMarkIndex));
			} else {
				createPreview(imageList.get(curImageIndex), markList.get(curMarkIndex));
			}
			previewImageLayout.setVisibility(View.VISIBLE);
			previewImageLayout.startAnimation(fade_in);
			break;
		// Hands the chosen background to the mark pager so each mark thumbnail is drawn over it.
		// For the user's photo the bitmap is set and the resource id is cleared to 0.
		case R.id.btn_next:
			step = 2;
			head1.setVisibility(View.GONE);
			head2.setVisibility(View.VISIBLE);
			control_layout2.setVisibility(View.VISIBLE);
			System.out.println(curImageIndex + " " + (bgBitmap == null ? "null" : "not null"));
			if (curImageIndex == 0) {
				markPagerAdapter.setBgBitmap(bgBitmap);
				markPagerAdapter.setBgResId(0);
			} else {
				markPagerAdapter.setBgResId(imageList.get(curImageIndex));
			}
			markPagerAdapter.notifyDataSetChanged();
			control_layout1.startAnimation(left_out);
			control_layout2.startAnimation(right_in);
			break;
		case R.id.btn_create:
			
			// Logs which image and mark indexes were used before taking the snapshot.
			HashMap<String,String> map = new HashMap<String, String>();
			map.put("image", ""+curImageIndex);
			map.put("mark", ""+curMarkIndex);
			MobclickAgent.onEvent(this,"tx00001",map);
			
			new AsyncTask<Object, Integer, String>() {

				@Override
				protected String doInBackground(Object... params) {
					String result = null;
					if (SnapshotUtil.checkSDCard()) {
						try {
							result = SnapshotUtil.snapshot(MainActivity.this,previewLayout);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					return result;
				}

				@Override
				protected void onPostExecute(String result) {
					if (result != null) {
						Intent intent = new Intent(MainActivity.this, ResultActivity.class);
						intent.putExtra("url", result);
						startActivity(intent);
						finish();
					}
				}

			}.execute();
			break;
		case R.id.previewImageBottom:
			step = 2;
			previewImageLayout.startAnimation(fade_out);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK)
			if (requestCode == 1) {
				// The camera wrote its picture to the file whose path was stored in theLarge
				// before launch.
				Intent intent = new Intent(this, CropImageActivity.class);
				intent.putExtra("imagePath", theLarge);
				startActivityForResult(intent, 2);
			} else if (requestCode == 0) {
				if (data != null) {
					Uri thisUri = data.getData();
					// Tries a direct path from the URI first, then falls back to a content lookup
					// through Utils.
					String thePath = Utils.getAbsolutePathFromNoStandardUri(thisUri);
					if (!TextUtils.isEmpty(thePath)) {
						theLarge = thePath;
					} else {
						theLarge = Utils.getAbsoluteImagePath(this, thisUri);
					}
					if (theLarge.equals(""))
						Toast.makeText(this, getString(R.string.tryAnyelsePicStore), Toast.LENGTH_LONG).show();
					else {
						Intent intent = new Intent(this, CropImageActivity.class);
						intent.putExtra("imagePath", theLarge);
						startActivityForResult(intent, 2);
					}
				}
			} else if (requestCode == 2) {
				imagePath = data.getStringExtra("imagePath");
				// The previous photo is recycled before the new one is decoded, so only one user
				// bitmap is held at a time.
				if (bgBitmap != null) {
					bgBitmap.recycle();
					bgBitmap = null;
				}
				bgBitmap = BitmapFactory.decodeFile(imagePath);
				previewImage.setImageBitmap(bgBitmap);
			}
	}

	/**
	 * Handles taps in the background pager; the view tag holds the item's index. Index 0 opens a
	 * camera/gallery dialog, and curImageIndex is already 0 before any photo exists. Cancelling
	 * restores oldIndex and the pager focus.
	 */
	private class previewListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			int index = ((Integer) v.getTag()).intValue();
			final int oldIndex = curImageIndex;
			curImageIndex = index;
			if (index == 0) {

				AlertDialog imageDialog = new AlertDialog.Builder(MainActivity.this)

				.setTitle("选择图片").setItems(new String[] { "拍照", "从手机相册选择" }, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {
						if (item == 0) {
							File out = new File(Utils.getSavePath(), Utils.getImageName());
							Uri uri = Uri.fromFile(out);
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							if (!Utils.isIntentAvailable(MainActivity.this, intent)) {
								Toast.makeText(MainActivity.this, "没有可以打开相机的应用！", Toast.LENGTH_SHORT).show();
								return;
							}
							// Remembered so the camera result (request 1) knows which file to
							// crop.
							theLarge = Utils.getSavePath() + Utils.getImageName();
							intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
							startActivityForResult(intent, 1);
						} else if (item == 1) {
							Intent intent1 = new Intent();
							if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
								intent1.setAction(Intent.ACTION_GET_CONTENT);
								intent1.setType("image/*");

							} else {
								intent1.setAction(Intent.ACTION_PICK);
								intent1.setType("vnd.android.cursor.dir/image");
							}
							if (!Utils.isIntentAvailable(MainActivity.this, intent1)) {
								Toast.makeText(MainActivity.this, "没有可以选取图片的应用！", Toast.LENGTH_SHORT).show();
								return;
							}
							startActivityForResult(intent1, 0);
						}
					}
				}).create();
				imageDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						curImageIndex = oldIndex;
						System.out.println("curImageIndex:" + curImageIndex);
						imagePagerAdapter.setFocusIndex(curImageIndex);
						imagePagerAdapter.notifyDataSetChanged();
					}
				});
				imageDialog.show();
			} else {
				previewImage.setImageResource(imageList.get(index));
			}
			System.out.println("curImageIndex:" + curImageIndex);
			// Runs right after the dialog is shown too, so focus moves to item 0 until a cancel
			// restores it.
			imagePagerAdapter.setFocusIndex(curImageIndex);
			imagePagerAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Handles taps in the mark pager: it shows the mark in the preview, moves the focus and keeps
	 * the thumbnail background in line with curImageIndex. For the own photo the resource id is 0
	 * and the bitmap set in btn_next is used.
	 */
	private class iconListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			int index = ((Integer) v.getTag()).intValue();
			previewMark.setImageResource(markList.get(index));
			markPagerAdapter.setFocusIndex(index);
			if (curImageIndex == 0) {
				markPagerAdapter.setBgResId(0);
			} else {
				markPagerAdapter.setBgResId(imageList.get(curImageIndex));
			}
			curMarkIndex = index;
			markPagerAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * Keeps the mark pager's dots in step with the current page.
	 */
	private class iconpagerChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			setTags(markTag, arg0);
		}

	}

	/**
	 * Keeps the background pager's dots in step with the current page.
	 */
	private class pagerChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			setTags(imageTag, arg0);
		}

	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	/**
	 * Hides each layout only once its out-animation ends, so it stays visible while it slides or
	 * fades away.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		if (animation == left_out) {
			control_layout1.setVisibility(View.GONE);
		} else if (animation == right_out) {
			control_layout2.setVisibility(View.GONE);
		} else if (animation == fade_out) {
			previewImageLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

}
