/*
 * Shows notices with a title, a date, optional content and an optional image. The image address
 * joins a fixed server path, the notice index stored under PREF_NOTICE_IDX, and the item's
 * thumbnail name. Because rows are recycled, each bind sets every optional view to either visible
 * or gone.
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
import com.tornerex.u00660.dto.notice.NoticeData;
import com.tornerex.u00660.utils.PreferUtil;

import java.util.ArrayList;

public class NoticeListAdapter extends BaseAdapter {
	private Context mContext;
	private AQuery mAQuery;
	private LayoutInflater mLayoutInflater;
	
	private ArrayList<NoticeData> mList;
	private String idx;
	
	public NoticeListAdapter(Context context, ArrayList<NoticeData> list) {
		mContext = context;
		mList = list;
		mAQuery = new AQuery(context);
		mLayoutInflater = LayoutInflater.from(context);
		// Read once when the adapter is created and used as a path segment for every image in this
		// list.
		idx = PreferUtil.getPreferences(context, "PREF_NOTICE_IDX");
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public NoticeData getItem(int position) {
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

		NoticeData data = mList.get(position);
		
		// Visibility is set in both branches because a recycled row may carry the other state from
		// an earlier item.
		if(Common.isNotNullString(data.getImage_tn())) {
			holder.imageView.setVisibility(View.VISIBLE);
			// For example, a thumbnail name "a.jpg" with a stored index "7" gives the fixed path
			// followed by "7/a.jpg".
			mAQuery.id(holder.imageView).image("http://shop-server.example/attach_file/article/" + idx+"/"+data.getImage_tn());
			
		} else {
			holder.imageView.setVisibility(View.GONE);
			
		}
		
		holder.tvTitle.setText(data.getTitle());
		// Shows only the first ten characters of the registration date, so regdate must be
		// non-null and at least that long.
		holder.tvDate.setText(data.getRegdate().substring(0, 10));
		
		if(Common.isNotNullString(data.getContent())) {
			// AQuery sets the text and makes the view visible in one chain; gone() hides it again
			// when the content is empty.
			mAQuery.id(holder.tvContent).text(data.getContent()).visible();
			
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
