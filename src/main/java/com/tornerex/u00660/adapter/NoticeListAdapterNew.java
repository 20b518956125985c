/*
 * Shows notices from a ResponseNoticeList with the same row layout as the older notice list. The
 * constructor pulls the item list out of the response. Each item's image field is used directly as
 * the image address. Because rows are recycled, each bind sets the image and content views to
 * either visible or gone.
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
import com.tornerex.u00660.dto.ResponseNoticeList;
import com.tornerex.u00660.dto.notice.ResponseNoticeListData;
import com.tornerex.u00660.utils.PreferUtil;

import java.util.ArrayList;

public class NoticeListAdapterNew extends BaseAdapter {
	private Context mContext;
	private AQuery mAQuery;
	private LayoutInflater mLayoutInflater;
	
	private String idx;
	/**
	 * Taken from the response at construction and never replaced, so the caller owns any later
	 * change to its contents.
	 */
	ArrayList<ResponseNoticeListData.ResponseNoticeListData_> data ;
	
	public NoticeListAdapterNew(Context context, ResponseNoticeList list) {
		mContext = context;
		// The response and its inner response object must be non-null here, or construction fails.
		data = list.getResponse().getData();
		mAQuery = new AQuery(context);
		mLayoutInflater = LayoutInflater.from(context);
		idx = PreferUtil.getPreferences(context, "PREF_NOTICE_IDX");
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public ResponseNoticeListData.ResponseNoticeListData_ getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View v = convertView;
		
		if(v == null) {
			v = mLayoutInflater.inflate(R.layout.adapter_item_notice, null, false);
			holder = new ViewHolder();
			
			holder.tvTitle = (TextView) 	v.findViewById(R.id.tvTitle);
			holder.tvDate = (TextView) 		v.findViewById(R.id.tvDate);
			
			holder.tvContent = (TextView) 	v.findViewById(R.id.tvContent);
			
			holder.imageView =(ImageView) 	v.findViewById(R.id.imageView);
			
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		ResponseNoticeListData.ResponseNoticeListData_ item = data.get(position);
		
		if(Common.isNotNullString(item.getImage())) {
			holder.imageView.setVisibility(View.VISIBLE);
			// No path or index is added here, so item.getImage() must already be a complete image
			// address.
			mAQuery.id(holder.imageView).image(item.getImage());
			
		} else {
			holder.imageView.setVisibility(View.GONE);
			
		}
		
		holder.tvTitle.setText(item.getTitle());
		// Shows only the first ten characters of the registration date, so regdate must be
		// non-null and at least that long.
		holder.tvDate.setText(item.getRegdate().substring(0, 10));
		
		if(Common.isNotNullString(item.getContent())) {
			// AQuery sets the text and makes the view visible in one chain; gone() hides it again
			// when the content is empty.
			mAQuery.id(holder.tvContent).text(item.getContent()).visible();
			
		} else {
			mAQuery.id(holder.tvContent).gone();
			
		}
		
		return v;
	}
	private class ViewHolder {
		public TextView tvTitle;
		public TextView tvDate;
		public TextView tvContent;
		public ImageView imageView;
		
	}
}
