/*
 * Backs a ListView of PushData notifications and recycles rows through a ViewHolder kept in each
 * row's tag. setList, removeItem and clearItem change the backing list and then call
 * notifyDataSetChanged so the list redraws. Each row shows the message and an optional image. It
 * also shows a date taken from a timestamp, or else from regdate. Read items are drawn at 0.3
 * alpha and their unread badge is hidden.
 */
package com.tornerex.u00660.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.tornerex.u00660.R;
import com.tornerex.u00660.common.Common;
import com.tornerex.u00660.dto.push.PushData;
import com.tornerex.u00660.utils.ImageUtils;
import com.tornerex.u00660.utils.PreferUtil;
import com.tornerex.u00660.utils.TimeUtils;

import java.util.ArrayList;
import java.util.TimeZone;

public class PushListAdapter extends BaseAdapter {

	private AQuery mAQuery;
	private Context mContext;
	private ArrayList<PushData> mList;
	private LayoutInflater mLayoutInflater;
	private String idx;

	public PushListAdapter(Context mContext, ArrayList<PushData> mList) {
		this.mContext = mContext;
		this.mList = mList;
		this.mAQuery = new AQuery(mContext);
		this.mLayoutInflater = LayoutInflater.from(mContext);
		this.idx = PreferUtil.getPreferences(mContext, "PREF_NOTICE_IDX");
	}

	/**
	 * Stores the caller's list reference, so later removeItem and clearItem calls also change that
	 * caller's list, and getList returns the same instance.
	 */
	public void setList(ArrayList<PushData> list) {
		this.mList = list;
		notifyDataSetChanged();
	}

	public void removeItem(PushData pushData){
		this.mList.remove(pushData);
		notifyDataSetChanged();
	}

	public void clearItem(){
		this.mList.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public PushData getItem(int position) {
		// A position outside the list yields null instead of throwing, so callers must null-check
		// the result.
		try {
			return mList.get(position);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		// IDs are just positions, so an item's ID shifts after removeItem.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// The row is inflated and its child views looked up only when no recycled view is
		// supplied; after that, the holder is read back from the tag.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.adapter_item_push, null, false);

			holder = new ViewHolder();
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
			holder.tvBadge = (TextView) convertView.findViewById(R.id.tvBadge);
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final PushData item = mList.get(position);
		// Both branches set visibility explicitly because rows are recycled; otherwise a previous
		// row's image state would carry over.
		if(Common.isNotNullString(item.getFull_image_url())) {
			holder.imageView.setVisibility(View.VISIBLE);
			mAQuery.id(holder.imageView).image(item.getFull_image_url(), true, true, 300, R.drawable.icon_comingsoon);
		} else {
			holder.imageView.setVisibility(View.GONE);
		}

		holder.tvTitle.setText(item.getMessage());

		// The date is chosen in priority order. First comes getDate, which must be numeric because
		// it is parsed as a long and formatted by TimeUtils.getLogTime. Next comes regdate, which
		// must have at least 10 characters because only its first 10 are shown. Otherwise the text
		// is blank.
		if (Common.isNotNullString(item.getDate())) {
			holder.tvDate.setText(TimeUtils.getLogTime(Long.valueOf(item.getDate()), 5, TimeZone.getDefault()));
		} else if (Common.isNotNullString(item.getRegdate())) {
			holder.tvDate.setText(item.getRegdate().substring(0, 10));
		} else {
			holder.tvDate.setText("");
		}

		// Only the exact string "1" counts as read, and getRead must be non-null. Both branches
		// reset alpha and badge visibility because views are recycled.
		if (item.getRead().equals("1")) {
			ImageUtils.setAlpha(convertView, 0.3f);
			holder.tvBadge.setVisibility(View.GONE);
		} else {
			ImageUtils.setAlpha(convertView, 1.0f);
			holder.tvBadge.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	public ArrayList<PushData> getList() {
		return mList;
	}

	private class ViewHolder {
		public TextView tvTitle;
		public TextView tvDate;
		public TextView tvBadge;
		public ImageView imageView;
	}
}
