/*
 * Feeds a RecyclerView with product rows placed between a caller-supplied header view at position
 * 0 and an empty footer at the end, so a list index is the adapter position minus one. Each item
 * row shows a thumbnail, an optional badge and the price. When the discount comes to at least one
 * whole percent, it also shows the earlier price and the floored percent. The cart controls are
 * shown only when PREF_USE_CART is on, and both cart actions must pass checkRange first. A direct
 * add or a count picked from the 1–30 picker then inserts the item into SqlDbMgr and gives the
 * row's image to the subclass through OnAddAction, while row taps go to the subclass through
 * OnClickAction.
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
import com.tornerex.u00660.dto.category.CategoryDetailData;
import com.tornerex.u00660.listener.OnNumPickListener;
import com.tornerex.u00660.popup.PopupDialog;
import com.tornerex.u00660.utils.LogCollect;
import com.tornerex.u00660.utils.LogUtil;
import com.tornerex.u00660.utils.PreferUtil;
import com.tornerex.u00660.utils.StringHandler;
import com.tornerex.u00660.utils.TimeUtils;
import com.tornerex.u00660.widget.AutoResizeTextView;

import java.util.ArrayList;

public abstract class CategoryD3Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These constants also act as positions: getItemViewType compares the position against
     * TYPE_HEADER (0) directly.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private AQuery mAQuery;
    private ArrayList<CategoryDetailData> mList;
    /**
     * Header view supplied by the caller; each header holder that onCreateViewHolder creates wraps
     * this same instance.
     */
    private View mHView;
    /**
     * Read once in the constructor from PREF_USE_CART. While it is false, every item row hides
     * frameAddCnt, and no code ever sets that view visible again.
     */
    private boolean useCart;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                return new HViewHolder(mHView);
            case TYPE_ITEM:
                View view = mLayoutInflater.inflate(R.layout.adapter_item_category_depth3_list, parent, false);
                return new IViewHolder(view);
            case TYPE_FOOTER:
                View fthView = mLayoutInflater.inflate(R.layout.item_footer_empty_60, parent, false);
                return new HViewHolder(fthView);
        }
        // Reached only for a viewType other than the three constants.
        throw new RuntimeException("there is no type that matches the type "
                + viewType + " + make sure your using types correctly");
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Header and footer holders have nothing to bind.
        if (holder instanceof IViewHolder) {
            final IViewHolder iHolder = (IViewHolder) holder;
            // Minus one because the header takes position 0.
            final CategoryDetailData data = mList.get(position - 1);
            // Falls back to the placeholder drawable when there is no thumbnail URL.
            if (Common.isNotNullString(data.getImage_tn()))
                mAQuery.id(iHolder.imageView).image(data.getImage_tn(), true, true, 300, R.drawable.icon_comingsoon);
            else
                mAQuery.id(iHolder.imageView).image(R.drawable.icon_comingsoon);
            // Both branches set visibility explicitly because holders are reused between rows.
            if (Common.isNotNullString(data.getBadge())) {
                mAQuery.id(iHolder.ivBadge).image(data.getBadge(), true, true).visible();
            } else {
                iHolder.ivBadge.setVisibility(View.GONE);
            }
            iHolder.tvTitle.setText(data.getTitle());
            iHolder.tvPrice.setText(String.format(mContext.getString(R.string.prod_price), StringHandler.commaString(data.getPrice())));
            iHolder.tvCnt.setText(data.getCount());

            // 할인율 계산해서 보여주기
            if (data.getBd_price() != null && Integer.parseInt(data.getBd_price()) > 0) {
                iHolder.frameBeforePrice.setVisibility(View.VISIBLE);
                iHolder.frameSale.setVisibility(View.VISIBLE);
                iHolder.tvBeforePrice.setVisibility(View.VISIBLE);
                iHolder.tvBeforePrice.setText(String.format(mContext.getString(R.string.prod_price), StringHandler.commaString(data.getBd_price())));

                float beforePrice = Integer.parseInt(data.getBd_price());
                // The discount is the share of bd_price that is not paid, computed in float and
                // then floored. Example: bd_price 10000 and price 7500 give 100 - 75 = 25. A price
                // at or above bd_price gives 0 or less, and so does any discount below one
                // percent; the else branch then hides the earlier price and the sale badge.
                float salePercent = 100f - (Integer.parseInt(data.getPrice()) / beforePrice) * 100f;
                int percent = (int)Math.floor(salePercent);
                if(percent > 0) {
                    iHolder.tvSalePercent.setText(String.valueOf(percent));
                    iHolder.frameSale.setRotation(-15f);
                } else {
                    iHolder.frameBeforePrice.setVisibility(View.GONE);
                    iHolder.frameSale.setVisibility(View.GONE);
                    iHolder.tvBeforePrice.setVisibility(View.GONE);
                }
            } else {
                iHolder.frameBeforePrice.setVisibility(View.GONE);
                iHolder.frameSale.setVisibility(View.GONE);
                iHolder.tvBeforePrice.setVisibility(View.GONE);
            }

            // 장바구니 추가
            iHolder.tvCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Adds the item with its current count only when checkRange accepts the item's
                    // dates.
                    if (checkRange(data))
                        addCart(data, iHolder, data.getCount());
                }
            });

            // 수량 선택
            iHolder.tvCnt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkRange(data)) {
                        showNumPopup(new OnNumPickListener() {
                            @Override
                            public void onNumPickListener(int count) {
                                // The picked count is stored on the item and the list redrawn
                                // before the cart insert.
                                data.setCount(String.valueOf(count));
                                notifyDataSetChanged();
                                addCart(data, iHolder, String.valueOf(count));
                            }
                        }, Integer.parseInt(data.getCount()));
                    }
                }
            });

            // 자세히 보기
            iHolder.frameItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the list index, not the adapter position; position is the value
                    // captured when this row was bound.
                    OnClickAction(position - 1);
                }
            });

            // 장바구니 사용 하지 않을 경우
            if(!useCart) iHolder.frameAddCnt.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // One header plus one footer: 3 items give 5 positions, with the header at 0, items at 1–3
        // and the footer at 4.
        return mList.size() + 2;
    }

    public int getItemViewType(int position) {
        if (position == TYPE_HEADER) return TYPE_HEADER;
        // Any position from size + 1 onward is the footer.
        if (position >= mList.size() + 1) return TYPE_FOOTER;
        return TYPE_ITEM;
    }

    public static class IViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public AutoResizeTextView tvTitle;
        public TextView tvPrice, tvCnt, tvCart ;
        public ImageView ivBadge;
        public FrameLayout frameImage, frameBeforePrice;
        public RelativeLayout frameItem, frameSale;
        public LinearLayout frameAddCnt;
        public TextView tvBeforePrice, tvSalePercent;

        public IViewHolder(View v) {
            super(v);
            frameItem = (RelativeLayout) v.findViewById(R.id.frameItem);
            frameImage = (FrameLayout) v.findViewById(R.id.frameImage);
            imageView = (ImageView) v.findViewById(R.id.imageView);
            ivBadge = (ImageView) v.findViewById(R.id.ivBadge);
            tvTitle = (AutoResizeTextView) v.findViewById(R.id.tvTitle);
            tvPrice = (TextView) v.findViewById(R.id.tvPrice);
            tvCnt = (TextView) v.findViewById(R.id.tvCnt);
            tvCart = (TextView) v.findViewById(R.id.tvCart);
            frameAddCnt = (LinearLayout) v.findViewById(R.id.frameAddCnt);
            frameBeforePrice = (FrameLayout) v.findViewById(R.id.frameBeforePrice);
            tvBeforePrice = (TextView) v.findViewById(R.id.tvBeforePrice);
            tvSalePercent = (TextView)v.findViewById(R.id.tvSalePercent);
            frameSale = (RelativeLayout)v.findViewById(R.id.frameSale);
        }
    }

    public static class HViewHolder extends RecyclerView.ViewHolder {
        public HViewHolder(View v) {
            super(v);
        }
    }

    public CategoryD3Adapter(Context context, View hView) {
        this.mContext = context;
        this.mList = new ArrayList<>();
        this.mHView = hView;
        this.mAQuery = new AQuery(context);
        this.mLayoutInflater = LayoutInflater.from(context);

        this.useCart = PreferUtil.getPreferencesBoolean(context, "PREF_USE_CART");
    }

    /**
     * Keeps the caller's list object itself, so later addList calls append into that same list.
     */
    public void setList(ArrayList<CategoryDetailData> items) {
        mList = items;
        LogUtil.w(" mList  : " + mList);
        notifyDataSetChanged();
    }

    public void addList(ArrayList<CategoryDetailData> items) {
        mList.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * The same 1–30 picker as in the cart list, but the positive button uses
     * R.string.button_cart_add, and choosing a value triggers the insert.
     */
    private void showNumPopup(OnNumPickListener listener, int defCount) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(mContext,
                android.R.style.Theme_Holo_Light_Dialog));
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View npview = inflater.inflate(R.layout.dialog_numberpicker, null);
        final NumberPicker picker = (NumberPicker) npview.findViewById(R.id.numberPicker);
        picker.setMaxValue(30);   // 최대값
        picker.setMinValue(1);   // 최소값
        picker.setValue(defCount); // 초기값

        builder.setView(npview);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle(R.string.dialog_title_select_count);
        builder.setNegativeButton(R.string.button_close, null);
        builder.setPositiveButton(R.string.button_cart_add, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                if (listener != null) listener.onNumPickListener(picker.getValue());
            }
        });

        builder.show();
    }

    /**
     * Sets the item's count before insertCartData, so the stored row carries the chosen quantity.
     * The subclass then gets the row's image view through OnAddAction, and the title goes to
     * LogCollect.sendAddPrd.
     */
    private void addCart(CategoryDetailData data, IViewHolder iHolder, String count) {
        data.setCount(count);
        SqlDbMgr.getInstance(mContext).insertCartData(data);
        OnAddAction(iHolder.imageView);
        LogCollect.sendAddPrd(mContext, data.getTitle());
    }

    /**
     * Returns true only for a checkRangeDate result of 0. A result of -1 or 1 shows an alert and
     * returns false; any other value returns false with no message.
     */
    private boolean checkRange(CategoryDetailData data) {
        boolean isRange = false;
        String message = "";
        int checkRangeDate = TimeUtils.checkRangeDate(data.getStart_date(), data.getEnd_date());
        switch (checkRangeDate) {
            case -1:
                PopupDialog.showAlert(mContext, 0, R.string.dialog_msg_event_ended_prod, null);
                break;
            case 1:
                String date = "";
                // Compares the first 10 characters of the start and end dates. If they match, the
                // message shows only the start date; otherwise it shows both dates. Both strings
                // need at least 10 characters, or substring throws.
                if (data.getStart_date().substring(0, 10).equals(data.getEnd_date().substring(0, 10))) {
                    message = mContext.getString(R.string.dialog_msg_event_date_1_prod);
                    date = TimeUtils.changeDateFormat(data.getStart_date());
                    message = String.format(message, date);
                } else {
                    message = mContext.getString(R.string.dialog_msg_event_date_2_prod);
                    date = TimeUtils.changeDateFormat(data.getStart_date());
                    String date2 = TimeUtils.changeDateFormat(data.getEnd_date());
                    message = String.format(message, date, date2);
                }
                // Uses an empty title, so only the formatted message is shown.
                PopupDialog.showAlert(mContext, "", message, null);
                break;
            case 0:
                isRange = true;
                break;
        }
        return isRange;
    }

    /**
     * Receives the zero-based list index of the tapped row.
     */
    protected abstract void OnClickAction(int position);

    /**
     * Receives the row's image view after the item has been inserted into the cart.
     */
    protected abstract void OnAddAction(View v);

}
