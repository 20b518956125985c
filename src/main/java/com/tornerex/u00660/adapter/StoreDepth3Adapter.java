/*
 * Shows a replaceable list of CategoryDetailData rows, each with a name, a formatted price and an
 * add button, and passes taps on that button to the subclass through the abstract onItemClick. The
 * list starts empty and is swapped in whole by setList. The isAbleOnline flag, fixed at
 * construction, decides whether the add button is visible on every row.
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
import com.tornerex.u00660.custom.SquareImageView4Grid;
import com.tornerex.u00660.dto.category.CategoryDetailData;
import com.tornerex.u00660.utils.StringHandler;

import java.util.ArrayList;

public abstract class StoreDepth3Adapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<CategoryDetailData> mList;
	private AQuery mAQuery;
	private LayoutInflater mLayoutInflater;
	private boolean isAbleOnline;
	
	public StoreDepth3Adapter(Context c, boolean isAbleOnline) {
		mContext = c;
		mList = new ArrayList<CategoryDetailData>();
		this.isAbleOnline = isAbleOnline;
		mAQuery = new AQuery(mContext);
		mLayoutInflater = LayoutInflater.from(mContext);
	}
	
	/**
	 * Replaces the list reference and calls notifyDataSetChanged so the view asks for the count
	 * and rows again. The list passed in must not be null, since getCount calls size on it.
	 */
	public void setList(ArrayList<CategoryDetailData> list) {
		mList = list;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public CategoryDetailData getItem(int position) {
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
			convertView = mLayoutInflater.inflate(R.layout.adapter_item_store3, null, false);
			
			holder = new ViewHolder();
			
			holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
			holder.tvAdd = (TextView) convertView.findViewById(R.id.tvAdd);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final CategoryDetailData data = mList.get(position);
		
		holder.tvName.setText(data.getTitle());
		// The price is comma-grouped by StringHandler and then placed into the prod_price format
		// string.
		holder.tvPrice.setText(String.format(mContext.getString(R.string.prod_price),
				StringHandler.commaString(data.getPrice())));
		if (isAbleOnline) {
			holder.tvAdd.setVisibility(View.VISIBLE);
		} else {
			holder.tvAdd.setVisibility(View.GONE);
		}
		
		// The listener is attached even when the button is gone. It is rebound on each call so a
		// recycled view reports the row it now shows.
		holder.tvAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onItemClick(data);
			}
		});
		
		return convertView;
	}
	
	private class ViewHolder {
		public SquareImageView4Grid imageView;
		public TextView tvName;
		public TextView tvPrice;
		public TextView tvAdd;
	}
	
	public abstract void onItemClick(CategoryDetailData data);

}
