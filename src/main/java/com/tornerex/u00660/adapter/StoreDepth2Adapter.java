/*
 * Binds a list of CategoryData rows to item views that show an image, title, hours, price and
 * address, with a call icon on each row. getView reuses recycled views through the ViewHolder kept
 * in each view's tag, then fills every field from the row at that position.
 */
package com.tornerex.u00660.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.tornerex.u00660.R;
import com.tornerex.u00660.common.Common;
import com.tornerex.u00660.custom.SquareImageView4Grid;
import com.tornerex.u00660.dto.category.CategoryData;
import com.tornerex.u00660.utils.LogUtil;

import java.util.ArrayList;

public class StoreDepth2Adapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Holds the caller's list reference, not a copy; getCount, getItem and getView all read it
	 * directly.
	 */
	private ArrayList<CategoryData> mList;
	private AQuery mAQuery;
	private LayoutInflater mLayoutInflater;
	
	public StoreDepth2Adapter(Context c, ArrayList<CategoryData> list) {
		mContext = c;
		mList = list;
		mAQuery = new AQuery(mContext);
		mLayoutInflater = LayoutInflater.from(mContext);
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
		// A null convertView means there is no view to recycle, so the layout is inflated and its
		// children are cached in a ViewHolder tag for later reuse.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.adapter_item_store, null, false);
			
			holder = new ViewHolder();
			holder.imageView = (SquareImageView4Grid) convertView.findViewById(R.id.imageView);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
			holder.tvLocation = (TextView) convertView.findViewById(R.id.tvLocation);
			holder.ivCall = (ImageView) convertView.findViewById(R.id.ivCall);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final CategoryData data = mList.get(position);
		
		// When Common.isNotNullString accepts the URL, AQuery loads it with memory and file
		// caching, a target width of 300 and the coming-soon fallback. Otherwise the fallback is
		// set directly, which also replaces any image left on a recycled view.
		if (Common.isNotNullString(data.getArticle_image())) {
			mAQuery.id(holder.imageView).image(data.getArticle_image(), true, true, 300, R.drawable.icon_comingsoon);
		} else {
			mAQuery.id(holder.imageView).image(R.drawable.icon_comingsoon);
		}
		
		holder.tvTitle.setText(data.getTitle());
		holder.tvTime.setText(data.getOffice_hour());
		holder.tvPrice.setText(data.getRound_price());
		holder.tvLocation.setText(data.getAddress());
		// The listener is replaced on every bind, so a recycled view dials the phone of the row it
		// now shows, captured through the final data.
		holder.ivCall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If no activity handles the tel: intent, startActivity throws; the catch only
				// prints the trace, so the tap does nothing instead of crashing.
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("tel:" + data.getPhone()));
					LogUtil.d("Intent.ACTION_VIEW 넘김");
					mContext.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		return convertView;
	}
	
	private class ViewHolder {
		public SquareImageView4Grid imageView;
		public TextView tvTitle;
		public TextView tvTime;
		public TextView tvPrice;
		public TextView tvLocation;
		public ImageView ivCall;
	}

}
