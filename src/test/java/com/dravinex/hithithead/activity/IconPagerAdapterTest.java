package com.dravinex.hithithead.activity;

import static com.dravinex.hithithead.activity.MainFlowTest.art;
import static com.dravinex.hithithead.activity.MainFlowTest.imageRes;
import static com.dravinex.hithithead.activity.MainFlowTest.resId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.dravinex.hithithead.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IconPagerAdapterTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private static List<Integer> marks(int count) {
		List<Integer> ids = new ArrayList<Integer>();
		for (int i = 0; i < count; i++) {
			ids.add(art("mark_" + i));
		}
		return ids;
	}

	@Test
	public void pagesOfFiveWithAShortLastPageTaggedByWholeListIndex() {
		IconPagerAdapter adapter = new IconPagerAdapter(context, 320, marks(12), null);
		assertEquals(3, adapter.getCount());
		adapter.setFocusIndex(11);
		ListAdapter lastPage = ((GridView) adapter.instantiateItem(new FrameLayout(context), 2)).getAdapter();
		assertEquals(2, lastPage.getCount());
		View first = lastPage.getView(0, null, null);
		View second = lastPage.getView(1, null, null);
		assertEquals(10, first.getTag());
		assertEquals(art("mark_11"), imageRes(second, R.id.image));
		assertEquals(R.drawable.icon_frame_normal, imageRes(first, R.id.frame));
		assertEquals(R.drawable.icon_frame_selected, imageRes(second, R.id.frame));
		// a recycled cell loses the frame of the tile it showed before
		assertEquals(R.drawable.icon_frame_normal, imageRes(lastPage.getView(0, second, null), R.id.frame));
	}

	@Test
	public void tileBackgroundIsTheImageResourceOverThePhoto() {
		Bitmap photo = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		IconGridAdapter tiles = new IconGridAdapter(context, marks(1), 0, 64, null);
		tiles.setBgBitmap(photo);
		tiles.setBgResId(art("image_3"));
		assertEquals(art("image_3"), resId(tiles.getView(0, null, null).findViewById(R.id.image).getBackground()));
		tiles.setBgResId(0);
		assertSame(photo, ((BitmapDrawable) tiles.getView(0, null, null).findViewById(R.id.image).getBackground()).getBitmap());
	}
}
