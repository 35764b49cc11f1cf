/*
 * Splits a list of template icon ids into pages of ITEM_COUNT and shows each page as a one-row
 * GridView backed by an IconGridAdapter over that slice. Focus index, background resource,
 * background bitmap and click listener are copied into each grid adapter when its page is
 * instantiated. Because getItemPosition returns POSITION_NONE, calling notifyDataSetChanged after
 * a setter rebuilds every page with the new values. getPagerHeight lets the caller size the pager
 * so exactly one row fits.
 */
package com.dravinex.hithithead.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.dravinex.hithithead.R;

import java.util.List;

public class IconPagerAdapter extends PagerAdapter {

	/**
	 * Items per page, which is also the column count, so each page is a single row.
	 */
	public static final int ITEM_COUNT = 5;
	private static final int GRID_PADDING = 10;
	private Context context;
	private int screenWidth;
	private List<Integer> templateBgIds;
	private int focusIndex;
	private IconGridAdapter iconGridAdapter;
	private int bgResId;
	private Bitmap bgBitmap;
	private View.OnClickListener mListener;
	
	
	
	/**
	 * Takes effect only for pages built afterwards; existing pages keep their old adapter until
	 * rebuilt.
	 */
	public void setFocusIndex(int focusIndex) {
		this.focusIndex = focusIndex;
	}



	public void setBgResId(int bgResId) {
		this.bgResId = bgResId;
	}

	public void setBgBitmap(Bitmap bgBitmap) {
		this.bgBitmap = bgBitmap;
	}



	public IconPagerAdapter(Context context, int screenWidth, List<Integer> templateBgIds, View.OnClickListener mListener) {
		this.context = context;
		this.screenWidth = screenWidth;
		this.templateBgIds = templateBgIds;
		this.mListener = mListener;
	}
	
	
	
	// padding on both sides plus the spacing between columns
	private static int getColumnWidth(int screenWidth) {
		// For a 1080 px screen: 1080 - 20 - 40 = 1020, divided by 5 gives 204 px per column.
		// Integer division drops any remainder.
		return (screenWidth - 2 * GRID_PADDING - (ITEM_COUNT - 1) * GRID_PADDING) / ITEM_COUNT;
	}

	@Override
	public int getItemPosition(Object object) {
		// Marks every page as stale so notifyDataSetChanged destroys and re-creates them with the
		// current settings.
		return POSITION_NONE;
	}

	private int getItemStartIndex(int position) {
		return position * ITEM_COUNT;
	}
	
	public static int getPagerHeight(int screenWidth) {
		// One row plus top and bottom padding, e.g. 204 + 20 = 224 px for a 1080 px screen.
		return getColumnWidth(screenWidth) + 2 * GRID_PADDING;
	}

	private List<Integer> getTemplates(int position) {
		int startIndex = getItemStartIndex(position);
		int endIndex = startIndex + ITEM_COUNT;
		// The last page is clipped to the list end, e.g. 12 ids: page 2 gets indices 10 and 11.
		// The result is a subList view, not a copy.
		return templateBgIds.subList(startIndex, Math.min(endIndex, templateBgIds.size()));
	}

	@Override
	public int getCount() {
		// Rounds up so a partial page counts: 12 ids give ceil(2.4) = 3 pages, and an empty list
		// gives 0.
		return (int)Math.ceil(templateBgIds.size() * 1.0 / ITEM_COUNT);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page object is its GridView itself, as returned by instantiateItem.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		GridView gridView = new GridView(context);
		gridView.setSelector(R.drawable.icon_frame_selected);
		gridView.setGravity(Gravity.CENTER_VERTICAL);
		gridView.setPadding(GRID_PADDING, GRID_PADDING, GRID_PADDING, GRID_PADDING);
		gridView.setHorizontalSpacing(GRID_PADDING);
		gridView.setVerticalSpacing(GRID_PADDING);
		gridView.setNumColumns(ITEM_COUNT);
		gridView.setColumnWidth(getColumnWidth(screenWidth));
		// The field is overwritten by each page created, so it refers only to the most recent
		// page's adapter.
		iconGridAdapter = new IconGridAdapter(context, getTemplates(position), getItemStartIndex(position), getColumnWidth(screenWidth), mListener);
		iconGridAdapter.setFocusIndex(focusIndex);
		iconGridAdapter.setBgResId(bgResId);
		iconGridAdapter.setBgBitmap(bgBitmap);
		gridView.setAdapter(iconGridAdapter);
		container.addView(gridView);
		return gridView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
	
}
