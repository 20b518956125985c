/*
 * Lists event banners, each a single image taken from a CategoryData item's article image, with
 * icon_list_comingsoon when that field is empty. The adapter starts with its own empty list.
 * setList swaps in the caller's list and addItem appends to whichever list is current. Both then
 * notify the attached view so it redraws.
 */
package com.tornerex.u00660.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.tornerex.u00660.R;
import com.tornerex.u00660.common.Common;
import com.tornerex.u00660.dto.category.CategoryData;

import java.util.ArrayList;

public class MainEventAdapter extends BaseAdapter {
	private Context mContext;
	private AQuery mAQuery;
	private LayoutInflater mLayoutInflater;
	
	private ArrayList<CategoryData> mList;
	
	public MainEventAdapter(Context context) {
		mContext = context;
		mList = new ArrayList<CategoryData>();
		mAQuery = new AQuery(context);
		mLayoutInflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the given list itself rather than copying it; a null list would make getCount throw on
	 * the next layout pass.
	 */
	public void setList(ArrayList<CategoryData> list) {
		this.mList = list;
		notifyDataSetChanged();
	}
	
	public void addItem(CategoryData data) {
		// After setList, this appends into the caller's list, so the caller sees the new item too.
		this.mList.add(data);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public CategoryData getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View v = convertView;
		
		// Rows are inflated only when no recycled view is supplied, and the single image view is
		// cached in the holder.
		if(v == null) {
			v = mLayoutInflater.inflate(R.layout.adapter_item_special_category, null, false);
			holder = new ViewHolder();
			
			holder.imageView = (ImageView) v.findViewById(R.id.imageView);
			
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		
		CategoryData data = mList.get(position);
		
		if(Common.isNotNullString(data.getArticle_image())) {
			// A target width of 0 asks AQuery not to downscale the banner, unlike the 300 used for
			// category thumbnails.
			mAQuery.id(holder.imageView).image(data.getArticle_image(), true, true, 0, R.drawable.icon_list_comingsoon);
			
		} else {
			
			mAQuery.id(holder.imageView).image(R.drawable.icon_list_comingsoon);
			
		}
		
		return v;
	}
	private class ViewHolder {
		public ImageView imageView;
	}
}
