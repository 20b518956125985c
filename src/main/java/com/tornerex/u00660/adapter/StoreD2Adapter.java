/*
 * Binds StoreData entries to list rows that show each store's image, name, opening hours, minimum
 * delivery price, address and an online-order marker. Subclasses supply onClicked, which runs when
 * a whole row is tapped. The call icon opens the phone dialer with the store's number. Rows are
 * recycled through a ViewHolder, so every field is rebound on each getView call. The list is empty
 * until setList replaces it.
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
import com.tornerex.u00660.dto.store.StoreData;
import com.tornerex.u00660.utils.LogUtil;
import com.tornerex.u00660.utils.StringHandler;
import com.tornerex.u00660.utils.TimeUtils;

import java.util.ArrayList;

public abstract class StoreD2Adapter extends BaseAdapter {

	private AQuery mAQuery;
	private Context mContext;
	private ArrayList<StoreData> mList;
	private LayoutInflater mLayoutInflater;

	/**
	 * Receives the StoreData of the tapped row; each subclass decides what a tap does.
	 */
	public abstract void onClicked(StoreData data);

	public StoreD2Adapter(Context context) {
		this.mContext = context;
		this.mList = new ArrayList<StoreData>();
		this.mAQuery = new AQuery(context);
		this.mLayoutInflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the list reference rather than copying it, then asks the view to redraw.
	 */
	public void setList(ArrayList<StoreData> list) {
		this.mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public StoreData getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.adapter_item_store, null, false);

			holder = new ViewHolder();
			holder.imageView = (SquareImageView4Grid) convertView.findViewById(R.id.imageView);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
			holder.tvLocation = (TextView) convertView.findViewById(R.id.tvLocation);
			holder.tvAbleOnline = (TextView) convertView.findViewById(R.id.tvAbleOnline);
			holder.ivCall = (ImageView) convertView.findViewById(R.id.ivCall);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final StoreData data = mList.get(position);
		// The fallback image is set explicitly when there is no URL, so a recycled row never keeps
		// another store's picture.
		if(Common.isNotNullString(data.getImage())){
			mAQuery.id(holder.imageView).image(data.getImage(), true, true, 300, R.drawable.icon_comingsoon);
		}else{
			mAQuery.id(holder.imageView).image(R.drawable.icon_comingsoon);
		}

		// Only the exact value "Y" shows the online-order label; calling equals on the literal
		// also treats a null value as "not available".
		if ("Y".equals(data.getMobile_order())) {
			holder.tvAbleOnline.setVisibility(View.VISIBLE);
		} else {
			holder.tvAbleOnline.setVisibility(View.GONE);
		}

		holder.tvTitle.setText(data.getName());
		// Open and close times are formatted with the Korean or the English TimeUtils variant,
		// depending on Common.isKorean, and joined as "open~close".
		if (Common.isKorean(mContext)) {
			holder.tvTime.setText(String.format("%s~%s", TimeUtils.getTimeMent03(data.getOpen_time()), TimeUtils.getTimeMent03(data.getClose_time())));
		} else {
			holder.tvTime.setText(String.format("%s~%s", TimeUtils.getTimeMent03En(data.getOpen_time()), TimeUtils.getTimeMent03En(data.getClose_time())));
		}

		// The minimum delivery amount is comma-grouped and then inserted into the
		// min_delivery_price format string.
		holder.tvPrice.setText(String.format(mContext.getString(R.string.min_delivery_price), StringHandler.commaString(data.getMin_delivery())));
		holder.tvLocation.setText(data.getAddress());
		holder.ivCall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_VIEW with a tel: URI opens the dialer with the number filled in rather
				// than placing the call. Any exception from starting the activity is only printed,
				// so a failed launch leaves the screen unchanged.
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

		// The row listener is set again on every bind so that a recycled row reports the data now
		// at its position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClicked(data);
			}
		});

		return convertView;
	}

	private class ViewHolder {
		public SquareImageView4Grid imageView;
		public TextView tvAbleOnline;
		public TextView tvTitle;
		public TextView tvTime;
		public TextView tvPrice;
		public TextView tvLocation;
		public ImageView ivCall;
	}

}
