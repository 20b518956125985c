/*
 * Shows store categories as rows of an image and a name, each taken from a StoreCategoryData item.
 * getView reuses recycled rows through a ViewHolder kept in the view tag. It loads images with
 * AQuery and uses the coming-soon drawable when an item has no image. The list passed to the
 * constructor is used as given, so the caller owns its contents.
 */
package com.tornerex.u00660.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.tornerex.u00660.R;
import com.tornerex.u00660.common.Common;
import com.tornerex.u00660.custom.SquareImageView4Grid;
import com.tornerex.u00660.dto.store.StoreCategoryData;

import java.util.ArrayList;

public class CategoryStoreAdapter extends BaseAdapter {
	private AQuery mAQuery;
	private LayoutInflater mLayoutInflater;
	
	private ArrayList<StoreCategoryData> mList;
	
	public CategoryStoreAdapter(Context context, ArrayList<StoreCategoryData> list) {
		mList = list;
		mAQuery = new AQuery(context);
		mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public StoreCategoryData getItem(int position) {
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
		
		// Rows are inflated only when no recycled view is supplied; the holder caches the two
		// child views so later binds skip findViewById.
		if(v == null) {
			v = mLayoutInflater.inflate(R.layout.adapter_item_category_depth2, null, false);
			holder = new ViewHolder();
			
			holder.imageView 	= (SquareImageView4Grid) v.findViewById(R.id.imageView);
			holder.textView 	= (TextView) v.findViewById(R.id.textView);
			
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		StoreCategoryData data = mList.get(position);
		
		if(Common.isNotNullString(data.getImage())) {
			// Cached in memory and on file at a target width of 300, with the coming-soon drawable
			// as the fallback.
			mAQuery.id(holder.imageView).image(data.getImage(), true, true, 300, R.drawable.icon_comingsoon);
			
		} else {
			mAQuery.id(holder.imageView).image(R.drawable.icon_comingsoon);
		}
		
		
		holder.textView.setText(data.getName());
		
		return v;
	}
	private class ViewHolder {
		public SquareImageView4Grid imageView;
		public TextView textView;
	}
}
