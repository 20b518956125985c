/*
 * Lists orders, each row showing an OrderNewData item's total price, registration date and status
 * text. The adapter starts with an empty list, so the view shows no rows until setList is called.
 * setList replaces the list and notifies the view to redraw.
 */
package com.tornerex.u00660.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tornerex.u00660.R;
import com.tornerex.u00660.dto.order.OrderNewData;
import com.tornerex.u00660.utils.StringHandler;

import java.util.ArrayList;

public class OrderNewListAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	
	private ArrayList<OrderNewData> mList;
	
	public OrderNewListAdapter(Context context) {
		mContext = context;
		mList = new ArrayList<OrderNewData>();
		mLayoutInflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the given list itself rather than copying it; a null list would make getCount throw on
	 * the next layout pass.
	 */
	public void setList(ArrayList<OrderNewData> list) {
		this.mList = list;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public OrderNewData getItem(int position) {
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
		
		// Rows are inflated only when no recycled view is supplied; the holder caches the four
		// text views for later binds.
		if(v == null) {
			v = mLayoutInflater.inflate(R.layout.adapter_item_order, null, false);
			holder = new ViewHolder();
			
			holder.tvTitle 		= (TextView) 	v.findViewById(R.id.tvTitle);
			holder.tvDate 		= (TextView) 	v.findViewById(R.id.tvDate);
			holder.tvState 		= (TextView) 	v.findViewById(R.id.tvState);
			
			holder.tvCancel 	= (TextView)	v.findViewById(R.id.tvCancel);
			
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		OrderNewData data = mList.get(position);
		
		
        // The total goes through commaString and is passed as the format argument to the
        // order_total_price2 string.
        holder.tvTitle .setText(mContext.getString(R.string.order_total_price2, StringHandler.commaString(data.getTotal_price())));
		holder.tvDate.setText(data.getRegdate());
		holder.tvState.setText(data.getStatus_string());
		
		// getStatus() must be non-null here because equals is called on it.
		if(data.getStatus().equals("0")) {
			holder.tvCancel.setVisibility(View.GONE);
		} else {
			holder.tvCancel.setVisibility(View.GONE);
		}
		
		return v;
	}
	
	private class ViewHolder {
		public TextView tvTitle;
		public TextView tvDate;
		public TextView tvState;
		public TextView tvCancel;
	}
}
