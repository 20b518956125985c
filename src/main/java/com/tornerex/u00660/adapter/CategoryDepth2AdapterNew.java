/*
 * The same category cell adapter as CategoryDepth2Adapter, but fed with
 * ResponseMainActivityResponseDataCategorysSub items. Each cell shows the item's article image, or
 * the coming-soon drawable when there is none, and "title(count)". Views are recycled through a
 * ViewHolder kept in the view's tag.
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
import com.tornerex.u00660.dto2.mainactivity.ResponseMainActivityResponseDataCategorysSub;

import java.util.ArrayList;

/**
 * 카테고리 상위 두개 이상 리스트 아답터
 */
public class CategoryDepth2AdapterNew extends BaseAdapter {

	// 카테고리 데이터 리스트
	private ArrayList<ResponseMainActivityResponseDataCategorysSub> mList;

	private Context mContext;

	// AQuery (이미지 로딩 처리)
	private AQuery mAQuery;
	private LayoutInflater mLayoutInflater;

	/**
	 * CategoryDepth2AdapterNew 생성자
	 */
	public CategoryDepth2AdapterNew(Context context, ArrayList<ResponseMainActivityResponseDataCategorysSub> list) {
		mContext = context;
		// The list is stored as given; callers that change it must call notifyDataSetChanged for
		// the grid to update.
		mList = list;
		mAQuery = new AQuery(context);
		mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public ResponseMainActivityResponseDataCategorysSub getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so they stay valid only until the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new view is inflated only on the first use of a cell; recycled views bring their
		// holder back through getTag.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.adapter_item_category_depth2_new, null, false);
			holder = new ViewHolder();
			holder.imageView = (SquareImageView4Grid) convertView.findViewById(R.id.imageView);
			holder.textView = (TextView) convertView.findViewById(R.id.textView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ResponseMainActivityResponseDataCategorysSub data = mList.get(position);

		// 이미지 세팅
		if (Common.isNotNullString(data.getArticle_image())) {
			// Thumbnail loaded with AQuery caching at target width 300, falling back to
			// icon_comingsoon.
			mAQuery.id(holder.imageView).image(data.getArticle_image(), true, true, 300, R.drawable.icon_comingsoon);
		} else {
			mAQuery.id(holder.imageView).image(R.drawable.icon_comingsoon);
		}

		// The title and article count are joined as "title(count)".
		holder.textView.setText(String.format("%s(%s)", data.getTitle(), data.getArticle_cnt()));
		return convertView;
	}

	private class ViewHolder {
		public SquareImageView4Grid imageView;
		public TextView textView;
	}

}
