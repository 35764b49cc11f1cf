/*
 * Adapts one page's slice of template icon resource ids into square grid cells. Each cell shows
 * its icon, an optional background and a frame that marks the focused item. Positions are
 * converted to indices in the full template list by adding startIndex. That index is stored as
 * each cell's tag and compared against focusIndex, so one click listener shared by every page can
 * tell which template was tapped. The setters only affect cells bound after they are called.
 */
package com.dravinex.hithithead.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dravinex.hithithead.R;

import java.util.List;

public class IconGridAdapter extends BaseAdapter {

	private Context context;
	private List<Integer> templateBgIds;
	/**
	 * Index in the full list of this page's first item; local position 0 maps to it.
	 */
	private int startIndex;
	/**
	 * Index in the full list, not a page position, so it matches at most one cell across all
	 * pages.
	 */
	private int focusIndex;
	private int bgResId;
	private int width;
	private Bitmap bgBitmap;
	private View.OnClickListener mListener;
	
	
	
	public IconGridAdapter(Context context, List<Integer> templateBgIds, int startIndex, int width, View.OnClickListener mListener) {
		this.context = context;
		this.templateBgIds = templateBgIds;
		this.startIndex = startIndex;
		this.width = width;
		this.mListener = mListener;
	}



	public void setFocusIndex(int focusIndex) {
		this.focusIndex = focusIndex;
	}



	public void setBgResId(int bgResId) {
		this.bgResId = bgResId;
	}
	
	public void setBgBitmap(Bitmap bgBitmap) {
		this.bgBitmap = bgBitmap;
	}



	@Override
	public int getCount() {
		return templateBgIds.size();
	}



	@Override
	public Integer getItem(int position) {
		return templateBgIds.get(position);
	}



	@Override
	public long getItemId(int position) {
		return position;
	}



	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.icon_item, null);
			// Cells are square: width by width, in pixels.
			convertView.setLayoutParams(new AbsListView.LayoutParams(width, width));
		}
		// The tag carries the index in the full list, e.g. page 2 with startIndex 10 tags its
		// third cell as 12.
		convertView.setTag(startIndex + position);
		((ImageView)convertView.findViewById(R.id.image)).setImageResource(getItem(position));
		// A resource id of zero means none, so a non-zero id wins over any bitmap.
		if (bgResId != 0) {
			convertView.findViewById(R.id.image).setBackgroundResource(bgResId);
		}
		// The bitmap is used only when no resource background is set.
		if (bgResId == 0 && bgBitmap != null) {
			BitmapDrawable bd = new BitmapDrawable(bgBitmap);
			convertView.findViewById(R.id.image).setBackgroundDrawable(bd);
		}
		if (focusIndex == startIndex + position) {
			((ImageView)convertView.findViewById(R.id.frame)).setImageResource(R.drawable.icon_frame_selected);
		}else {
			((ImageView)convertView.findViewById(R.id.frame)).setImageResource(R.drawable.icon_frame_normal);
		}
		
		convertView.setOnClickListener(mListener);
		
		return convertView;
	}
	
}
