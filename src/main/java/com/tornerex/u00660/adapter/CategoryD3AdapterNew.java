/*
 * A RecyclerView adapter that shows the caller's header view, then one row per article in a
 * ResponseBestPrd, then an empty footer. Adapter positions sit one ahead of article indexes, so
 * position p binds article p-1 and the footer sits at articles.size()+1. A row can put its product
 * in the local cart database, either at once with its current count or after a number picker, but
 * only when checkRange finds the product's date window open. Subclasses supply OnAddAction, which
 * runs after each cart insert with the row image, and OnClickAction, which gets the article index
 * of a tapped row.
 */
package com.tornerex.u00660.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.tornerex.u00660.R;
import com.tornerex.u00660.common.Common;
import com.tornerex.u00660.db.SqlDbMgr;
import com.tornerex.u00660.dto2.bestprd.ResponseBestPrd;
import com.tornerex.u00660.dto2.bestprd.ResponseBestPrdResponseDataArticles;
import com.tornerex.u00660.listener.OnNumPickListener;
import com.tornerex.u00660.popup.PopupDialog;
import com.tornerex.u00660.utils.LogCollect;
import com.tornerex.u00660.utils.PreferUtil;
import com.tornerex.u00660.utils.StringHandler;
import com.tornerex.u00660.utils.TimeUtils;
import com.tornerex.u00660.widget.AutoResizeTextView;

/**
 * 카테고리 상품 아답터
 */
public abstract class CategoryD3AdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * View type codes; getItemViewType also compares the raw position with TYPE_HEADER, so its
	 * value 0 doubles as the header's position.
	 */
	private static final int TYPE_HEADER = 0;
	private static final int TYPE_ITEM = 1;
	private static final int TYPE_FOOTER = 2;

	// 상품 데이터 리스트
	private ResponseBestPrd response;
	private Context mContext;

	// AQuery (이미지 로딩 처리)
	private AQuery mAQuery;
	private LayoutInflater mLayoutInflater;

	/**
	 * Read once in the constructor; when false, every bound row hides its count and cart area.
	 */
	private boolean useCart;

	/**
	 * Header view given to the constructor; every header holder wraps this same view.
	 */
	private View mHView;

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type){
		switch (type){
			case TYPE_HEADER:
				return new HViewHolder(mHView);
			case TYPE_ITEM:
				final View view = mLayoutInflater.inflate(R.layout.adapter_item_category_depth3_list, parent, false);
				return new IViewHolder(view);
			case TYPE_FOOTER:
				final View fview = mLayoutInflater.inflate(R.layout.item_footer_empty_60, parent, false);
				return new HViewHolder(fview);
		}

		// Reached only if a type code other than the three above comes back from getItemViewType.
		throw new RuntimeException("there is no type that matches the type "
				+ type + " + make sure your using types correctly");
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position){

		// Header and footer holders are HViewHolder, so only article rows get bound.
		if (holder instanceof IViewHolder) {

			final IViewHolder iHolder = (IViewHolder) holder;
			// The header takes position 0, so position 1 binds article 0 and position n binds
			// article n-1.
			final ResponseBestPrdResponseDataArticles data = response.getResponse().getData().getArticles().get(position - 1);

			// 이미지 세팅
			if (Common.isNotNullString(data.getImage_tn())) {
				// The two true flags turn on AQuery's memory and file cache, 300 is the target
				// width, and icon_comingsoon is the fallback image.
				mAQuery.id(iHolder.imageView).image(data.getImage_tn(), true, true, 300, R.drawable.icon_comingsoon);
			} else {
				mAQuery.id(iHolder.imageView).image(R.drawable.icon_comingsoon);
			}

			if (Common.isNotNullString(data.getBadge())) {
				// visible() is needed because a recycled holder may still have the badge GONE from
				// an earlier row.
				mAQuery.id(iHolder.ivBadge).image(data.getBadge(), true, true).visible();
			} else {
				iHolder.ivBadge.setVisibility(View.GONE);
			}

			iHolder.tvTitle.setText(data.getTitle());
			iHolder.tvPrice.setText(String.format(mContext.getString(R.string.prod_price), StringHandler.commaString(data.getPrice())));
			// The count string is shown as is, but it is parsed as an int when the picker opens,
			// so it must hold an integer.
			iHolder.tvCnt.setText(data.getCount());

			// Sale display needs a before price above zero; both prices are parsed with
			// Integer.parseInt, so they must be integer strings.
			if(data.getBd_price()!= null && Integer.parseInt(data.getBd_price())>0){
				iHolder.frameBeforePrice.setVisibility(View.VISIBLE);
				iHolder.frameSale.setVisibility(View.VISIBLE);
				iHolder.tvBeforePrice.setVisibility(View.VISIBLE);
				iHolder.tvBeforePrice.setText(String.format(mContext.getString(R.string.prod_price), StringHandler.commaString(data.getBd_price())));
				float beforeprice = Integer.parseInt(data.getBd_price());
				float price = Integer.parseInt(data.getPrice());
				// Float math avoids integer division: before 10000 and price 7500 gives 100-75 =
				// 25. Before 10000 and price 9999 gives 0.01, which floors to 0, so the else
				// branch hides the sale views.
				int percent = (int)Math.floor(100 - ((price/beforeprice)*100));
				// A zero or negative discount, as when price is at least the before price, hides
				// the sale views just as a missing before price does.
				if(percent >0 ) {
					iHolder.tvSalePercent.setText(String.valueOf(percent));
					iHolder.frameSale.setRotation(-15);
				}else{
					iHolder.frameBeforePrice.setVisibility(View.GONE);
					iHolder.frameSale.setVisibility(View.GONE);
					iHolder.tvBeforePrice.setVisibility(View.GONE);
				}
			} else {
				iHolder.frameBeforePrice.setVisibility(View.GONE);
				iHolder.frameSale.setVisibility(View.GONE);
				iHolder.tvBeforePrice.setVisibility(View.GONE);
			}

			final FrameLayout frameImage = iHolder.frameImage;
			// The cart tap adds the product with the count already on the row.
			iHolder.tvCart.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (checkRange(data)) {
						addCart(data, iHolder, data.getCount());
					}
				}
			});

			iHolder.tvCnt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (checkRange(data)) {
						showNumPopup(new OnNumPickListener() {
							@Override
							public void onNumPickListener(int num) {
								// The new count goes onto the article before the refresh so the
								// redrawn row shows it; addCart then writes the same value again
								// before inserting.
								data.setCount(String.valueOf(num));
								notifyDataSetChanged();
								addCart(data, iHolder, String.valueOf(num));
							}
						}, Integer.parseInt(data.getCount()));
					}
				}
			});

			iHolder.frameItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Gives the subclass the article index, not the adapter position.
					OnClickAction(position-1);
				}
			});

			// No branch is needed to show the area again, since useCart stays fixed for the
			// adapter's life.
			if (!useCart) {
				iHolder.frameAddCnt.setVisibility(View.GONE);
			}

		}
	}

	@Override
	public int getItemCount() {
		// Two extra rows for header and footer, so an empty article list still gives a count of 2.
		return response.getResponse().getData().getArticles().size() + 2;
	}

	@Override
	public int getItemViewType(int position) {
		if (position == TYPE_HEADER) {
			return TYPE_HEADER;
		} else if (position >= response.getResponse().getData().getArticles().size()+1) {
			return TYPE_FOOTER;
		}
		return TYPE_ITEM;
	}

	/**
	 * Holder with no fields, used for both the header and the footer.
	 */
	public static class HViewHolder extends RecyclerView.ViewHolder{

		public HViewHolder(View itemView) {
			super(itemView);
		}

	}

	public static class IViewHolder extends RecyclerView.ViewHolder {

		public RelativeLayout frameItem;
		public RelativeLayout frameSale;
		public LinearLayout frameAddCnt;
		public FrameLayout frameImage;
		public FrameLayout frameBeforePrice;
		public ImageView imageView;
		public AutoResizeTextView tvTitle;
		public TextView tvPrice;
		public TextView tvCart;
		public TextView tvCnt;
		public TextView tvBeforePrice;
		public TextView tvSalePercent;
		public ImageView ivBadge;

		public IViewHolder(View v) {
			super(v);
			frameItem = (RelativeLayout) v.findViewById(R.id.frameItem);
			frameSale = (RelativeLayout) v.findViewById(R.id.frameSale);
			frameAddCnt = (LinearLayout) v.findViewById(R.id.frameAddCnt);
			frameImage = (FrameLayout) v.findViewById(R.id.frameImage);
			frameBeforePrice = (FrameLayout) v.findViewById(R.id.frameBeforePrice);
			imageView = (ImageView) v.findViewById(R.id.imageView);
			ivBadge = (ImageView) v.findViewById(R.id.ivBadge);
			tvTitle = (AutoResizeTextView) v.findViewById(R.id.tvTitle);
			tvPrice = (TextView) v.findViewById(R.id.tvPrice);
			tvCart = (TextView) v.findViewById(R.id.tvCart);
			tvBeforePrice = (TextView) v.findViewById(R.id.tvBeforePrice);
			tvSalePercent = (TextView) v.findViewById(R.id.tvSalePercent);
			tvCnt = (TextView) v.findViewById(R.id.tvCnt);
		}

	}

	/**
	 * CategoryD3AdapterNew 생성자
	 */
	public CategoryD3AdapterNew(Context context, View view) {
		mContext = context;
		// Empty placeholder until setList or addList supplies real data.
		this.response = new ResponseBestPrd();
		mHView = view;
		mAQuery = new AQuery(context);
		mLayoutInflater = LayoutInflater.from(context);
		// A later change to this preference has no effect on an adapter that already exists.
		useCart = PreferUtil.getPreferencesBoolean(context, "PREF_USE_CART");
	}

	/**
	 * 데이터 변경
	 */
	public void setList(ResponseBestPrd response) {
		this.response = response;
		notifyDataSetChanged();
	}

	public void addList(ResponseBestPrd newresponse) {
		// Replaces the whole response rather than appending, so the rows shown are exactly those
		// in newresponse.
		this.response = newresponse;
		notifyDataSetChanged();
	}

	/**
	 * 수량 선택 팝업 노출
	 */
	private void showNumPopup(final OnNumPickListener listener, int num) {
		// The Holo light dialog theme is applied through a ContextThemeWrapper around the
		// adapter's context.
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(mContext, android.R.style.Theme_Holo_Light_Dialog));
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_numberpicker, null);
		final NumberPicker picker = (NumberPicker)view.findViewById(R.id.numberPicker);
		// Counts from 1 to 30 can be picked; the picker starts at the row's current count.
		picker.setMaxValue(30);
		picker.setMinValue(1);
		picker.setValue(num);
		builder.setView(view);
		builder.setIcon(R.mipmap.ic_launcher);
		builder.setTitle(R.string.dialog_title_select_count);
		// A null listener makes Close just dismiss the dialog.
		builder.setNegativeButton(R.string.button_close, null);
		builder.setPositiveButton(R.string.button_cart_add, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (listener != null) {
					// The picked value is read only when the add button is pressed.
					listener.onNumPickListener(picker.getValue());
				}
			}
		});
		builder.show();
	}

	/**
	 * 카트에 상품 추가 처리
	 */
	private void addCart(ResponseBestPrdResponseDataArticles data, IViewHolder holder, String count) {
		// The count is stored on the article before the insert so the database row gets this
		// quantity.
		data.setCount(count);
		SqlDbMgr.getInstance(mContext).insertCartData(data);
		// The subclass hook gets the row's image view after the insert.
		OnAddAction(holder.imageView);
		LogCollect.sendAddPrd(mContext, data.getTitle());
	}

	/**
	 * 기간 한정 행사 체크
	 */
	private boolean checkRange(ResponseBestPrdResponseDataArticles data) {
		// Only a result of 0 allows the add; -1 shows the ended alert, 1 shows the event dates,
		// and any other value returns false with no message.
		int result = TimeUtils.checkRangeDate(data.getStart_date(), data.getEnd_date());
		if (result == 0) {
			return true;
		} else if (result == -1) {
			PopupDialog.showAlert(mContext, 0, R.string.dialog_msg_event_ended_prod, null);
			return false;
		} else if (result == 1) {
			String message;
			// If the first ten characters of start and end match, the one-date message is used;
			// otherwise both dates are shown. Both strings must be at least ten characters long or
			// substring throws.
			if (data.getStart_date().substring(0, 10).equals(data.getEnd_date().substring(0, 10))) {
				message = String.format(mContext.getString(R.string.dialog_msg_event_date_1_prod), TimeUtils.changeDateFormat(data.getStart_date()));
			} else {
				message = String.format(mContext.getString(R.string.dialog_msg_event_date_2_prod), TimeUtils.changeDateFormat(data.getStart_date()), TimeUtils.changeDateFormat(data.getEnd_date()));
			}
			PopupDialog.showAlert(mContext, "", message, null);
		}
		return false;
	}

	protected abstract void OnAddAction(View view);
	protected abstract void OnClickAction(int position);

}
