/*
 * A grid adapter for CategoryDetailData products. Each cell shows a thumbnail, an optional badge,
 * the title and the price, and is dimmed when the product is outside its date window. Tapping the
 * cart label checks the window first. If it is open, one unit goes into the local cart database,
 * the image frame flips with a two-step 3D rotation, and the subclass's OnAddAction gets the
 * cached thumbnail and its on-screen location. Otherwise an ended or date alert is shown.
 */
package com.tornerex.u00660.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.tornerex.u00660.R;
import com.tornerex.u00660.anim.Rotate3dAnimationX;
import com.tornerex.u00660.common.Common;
import com.tornerex.u00660.custom.SquareImageView4Grid;
import com.tornerex.u00660.db.SqlDbMgr;
import com.tornerex.u00660.dto.category.CategoryDetailData;
import com.tornerex.u00660.popup.PopupDialog;
import com.tornerex.u00660.utils.ImageUtils;
import com.tornerex.u00660.utils.LogCollect;
import com.tornerex.u00660.utils.LogUtil;
import com.tornerex.u00660.utils.PreferUtil;
import com.tornerex.u00660.utils.StringHandler;
import com.tornerex.u00660.utils.TimeUtils;

import java.util.ArrayList;

/**
 * 카테고리 상품 아답터
 */
public abstract class CategoryDepth3SearchGridAdapter extends BaseAdapter {

	// 상품 데이터 리스트
	private ArrayList<CategoryDetailData> mList;
	private Context mContext;

	// AQuery (이미지 로딩 처리)
	private AQuery mAQuery;
	private LayoutInflater mLayoutInflater;

	private boolean useCart;

	/**
	 * CategoryDepth3SearchGridAdapter 생성자
	 */
	public CategoryDepth3SearchGridAdapter(Context context, ArrayList<CategoryDetailData> list) {
		mContext = context;
		mList = list;
		mAQuery = new AQuery(context);
		mLayoutInflater = LayoutInflater.from(context);
		// Read once here; when false, every cell hides its cart label.
		useCart = PreferUtil.getPreferencesBoolean(context, "PREF_USE_CART");
		LogUtil.e("CategoryDepth3SearchGridAdapter  : 생성되는 시기...");
	}

	/**
	 * 상품 데이터 리스트 반환
	 */
	public ArrayList<CategoryDetailData>  getList() {
		// Returns the live list held by the adapter, not a copy.
		return mList;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Views are inflated only when no recycled view is given, and the holder is stored in
			// the tag for reuse.
			convertView = mLayoutInflater.inflate(R.layout.adapter_item_category_depth3_grid, null, false);
			holder = new ViewHolder();
			holder.frameImage = (FrameLayout) convertView.findViewById(R.id.frameImage);
			holder.imageView = (SquareImageView4Grid) convertView.findViewById(R.id.imageView);
			holder.ivBadge = (SquareImageView4Grid) convertView.findViewById(R.id.ivBadge);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
			holder.tvCart = (TextView) convertView.findViewById(R.id.tvCart);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final CategoryDetailData data = mList.get(position);

		// 이미지 세팅
		if (Common.isNotNullString(data.getImage_tn())) {
			mAQuery.id(holder.imageView).image(data.getImage_tn(), true, true, 300, R.drawable.icon_comingsoon);
		} else {
			mAQuery.id(holder.imageView).image(R.drawable.icon_comingsoon);
		}

		if (Common.isNotNullString(data.getBadge())) {
			// visible() brings back a badge hidden on an earlier row that used this recycled view.
			mAQuery.id(holder.ivBadge).image(data.getBadge(), true, true).visible();
		} else {
			holder.ivBadge.setVisibility(View.GONE);
		}

		holder.tvTitle.setText(data.getTitle());
		holder.tvPrice.setText(String.format(mContext.getString(R.string.prod_price), StringHandler.commaString(data.getPrice())));

		final FrameLayout frame = holder.frameImage;
		final ViewHolder viewHolder = holder;
		holder.tvCart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// checkRangeDate gives 0 when the window is open, -1 for an ended event, and 1 for
				// the branch that shows the event dates; other values do nothing.
				int result = TimeUtils.checkRangeDate(data.getStart_date(), data.getEnd_date());
				if (result == 0) {
					// This grid always adds one unit, unlike the picker in the list adapter.
					data.setCount("1");
					SqlDbMgr.getInstance(mContext).insertCartData(data);

					// The flip animation starts right after the insert.
					startAnim(frame);

					int[] location = new int[2];
					// location receives the image view's x and y on screen for the subclass's
					// animation.
					viewHolder.imageView.getLocationOnScreen(location);

					// Looks up the thumbnail in AQuery's cache at target width 150 and passes it
					// on with the location.
					Bitmap srcBitmap = mAQuery.getCachedImage(data.getImage_tn(), 150);
					OnAddAction(srcBitmap, location);

					LogCollect.sendAddPrd(mContext, data.getTitle());
				} else if (result == -1) {
					PopupDialog.showAlert(mContext, 0, R.string.dialog_msg_event_ended_prod, null);
				} else if (result == 1) {
					String message;
					// Matching first ten characters of start and end give the one-date message;
					// otherwise both formatted dates appear.
					if (data.getStart_date().substring(0, 10).equals(data.getEnd_date().substring(0, 10))) {
						message = String.format(mContext.getString(R.string.dialog_msg_event_date_1_prod), TimeUtils.changeDateFormat(data.getStart_date()));
					} else {
						message = String.format(mContext.getString(R.string.dialog_msg_event_date_2_prod), TimeUtils.changeDateFormat(data.getStart_date()), TimeUtils.changeDateFormat(data.getEnd_date()));
					}
					PopupDialog.showAlert(mContext, "", message, null);
				}
			}
		});

		// Alpha is set in both branches because a recycled view may carry the 0.3 dimming from
		// another product.
		if (TimeUtils.isInDate(data.getStart_date(), data.getEnd_date())) {
			ImageUtils.setAlpha(convertView, 1.0f);
		} else {
			ImageUtils.setAlpha(convertView, 0.3f);
		}

		// Only hides the label; useCart is fixed per adapter, so every cell ends up the same.
		if (!useCart) {
			holder.tvCart.setVisibility(View.GONE);
		}

		return convertView;
	}

	private class ViewHolder {
		public FrameLayout frameImage;
		public SquareImageView4Grid imageView;
		public SquareImageView4Grid ivBadge;
		public TextView tvTitle;
		public TextView tvPrice;
		public TextView tvCart;
	}

	private void startAnim(final View view) {
		// The first half turns the view from 0 to 90 degrees about its center in 300 ms, leaving
		// it edge-on.
		Rotate3dAnimationX r = new Rotate3dAnimationX(0, 90f, view.getWidth() / 2f, view.getHeight() / 2f, 0, false);
		r.setDuration(300);
		r.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) { }

			@Override
			public void onAnimationEnd(Animation animation) {
				// The second half turns from -90 back to 0 in another 300 ms, so the whole flip
				// takes 600 ms.
				Rotate3dAnimationX r = new Rotate3dAnimationX(-90f, 0, view.getWidth() / 2f, view.getHeight() / 2f, 0, false);
				r.setDuration(300);
				view.startAnimation(r);
			}

			@Override
			public void onAnimationRepeat(Animation animation) { }
		});
		view.startAnimation(r);
	}

	/**
	 * The hook gets the cached thumbnail and the image's screen x and y after a successful cart
	 * insert.
	 */
	protected abstract void OnAddAction(Bitmap srcBitmap, int[] location);

}
