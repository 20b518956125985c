/*
 * Binds a list of best-product articles into RecyclerView rows. Each row shows a thumbnail, a
 * title, a formatted price, an optional discount badge and, when the PREF_USE_CART preference is
 * on, an add-to-cart button. Tapping the thumbnail converts every article in the list into
 * CategoryDetailData and hands the whole list plus the tapped position to MainActivity. Tapping
 * the add button copies that one article and checks its start and end dates through checkRange.
 * Only if the dates are current does it store the article with quantity "1" through addCart, which
 * writes to the local cart database and broadcasts MAIN_ADD_CART.
 */
package com.tornerex.u00660.recyclerview_adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.tornerex.u00660.R;
import com.tornerex.u00660.activity.MainActivity;
import com.tornerex.u00660.db.SqlDbMgr;
import com.tornerex.u00660.dto.category.CategoryDetailData;
import com.tornerex.u00660.dto2.bestprdnew.ResponseBestPrdNewResponseDataArticles;
import com.tornerex.u00660.network.NetworkBridge;
import com.tornerex.u00660.popup.PopupDialog;
import com.tornerex.u00660.utils.LogCollect;
import com.tornerex.u00660.utils.LogUtil;
import com.tornerex.u00660.utils.PreferUtil;
import com.tornerex.u00660.utils.StringHandler;
import com.tornerex.u00660.utils.TimeUtils;

import java.util.ArrayList;

public class RecyclerViewBestPrd2Adapter extends RecyclerView.Adapter<RecyclerViewBestPrd2Adapter.ViewHolder> {

    /**
     * Must be a MainActivity for the thumbnail click to work, because the click handler casts it;
     * it is also used for strings, preferences, the cart database and local broadcasts.
     */
    private Context mContext;
    private AQuery mAQuery;
    /**
     * Backing list read by every bind and every click; click listeners index into it at click
     * time, using the position captured when the row was bound.
     */
    private ArrayList<ResponseBestPrdNewResponseDataArticles> data;
    private LayoutInflater mLayoutInflater;
    private int groupposition;

    private String idx;

    private NetworkBridge networkBridge;

    public void setNetworkBridge(NetworkBridge networkBridge) {
        this.networkBridge = networkBridge;
    }


    public RecyclerViewBestPrd2Adapter(Context mContext, ArrayList<ResponseBestPrdNewResponseDataArticles> data, String idx) {
        this.mContext = mContext;
        this.data = data;
        // One AQuery instance is shared by all rows for loading thumbnails.
        this.mAQuery = new AQuery(this.mContext);

        this.idx = idx;

        this.mLayoutInflater = LayoutInflater.from(this.mContext);

    }


    /**
     * Swaps in a different list object and redraws every row; the caller's list becomes the
     * adapter's backing list from then on.
     */
    public void setResponseBestPrdNewResponseDataArticles(ArrayList<ResponseBestPrdNewResponseDataArticles> data) {
        this.data = data;
        notifyDataSetChanged();
    }


    /**
     * Unlike the setter, keeps the same list object: it empties it and copies in the new items, so
     * any outside reference to the original list sees the new contents.
     */
    public void addResponseBestPrdNewResponseDataArticles(ArrayList<ResponseBestPrdNewResponseDataArticles> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = mLayoutInflater.inflate(R.layout.item_category_recyclerview_1ea, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // discount percent of price against the list price
        if (data.get(position).getBd_price() != null && Integer.parseInt(data.get(position).getBd_price()) > 0) {
            holder.bestprd_2_relative_frameSale.setVisibility(View.VISIBLE);
            // Held as a float so the division below is floating-point; integer division would give
            // 0 for any price below the list price.
            float beforePrice = Integer.parseInt(data.get(position).getBd_price());

            // Example: bd_price 10000 and price 7500 give 7500 / 10000.0 * 100 = 75, then 100 - 75
            // = 25, floored to 25; price 9999 gives 100 - 99.99 = 0.01, floored to 0.
            int salePercent = (int) Math.floor((100 - Integer.parseInt(data.get(position).getPrice()) / beforePrice * 100));
            holder.bestprd_2_relative_frameSale_tvSalePercent.setText(salePercent + "");
            // A discount that floors to 0 shows no badge, even though the text was already set.
            if (salePercent == 0) {
                holder.bestprd_2_relative_frameSale.setVisibility(View.GONE);
            }
        } else {
            holder.bestprd_2_relative_frameSale.setVisibility(View.GONE);
        }


        // Loads the thumbnail with memory and file caching, a 300 px target width and
        // icon_comingsoon as the fallback, then sets the click listener on the same view.
        mAQuery.id(holder.bestprd_2_relative_imageView).image(data.get(position).getImage_tn(), true, true, 300, R.drawable.icon_comingsoon)
                .clicked(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtil.e(" 이미지 클릭 했다...상세페이지 가야것지?????");

                        // Copies every article, not just the tapped one, so MainActivity receives
                        // the full list together with the index to start from.
                        ArrayList<CategoryDetailData> categoryDetailDataArrayList = new ArrayList<>();

                        for (int listcount = 0; listcount < data.size(); listcount++) {

                            CategoryDetailData categoryDetailData = new CategoryDetailData();

                            categoryDetailData.setBadge(data.get(listcount).getBadge());
                            categoryDetailData.setBd_price(data.get(listcount).getBd_price());
                            categoryDetailData.setContent(data.get(listcount).getContent());
                            categoryDetailData.setCount(data.get(listcount).getCount());
                            categoryDetailData.setEnd_date(data.get(listcount).getEnd_date());
                            categoryDetailData.setIdx(data.get(listcount).getIdx());
                            categoryDetailData.setImage(data.get(listcount).getImage());
                            categoryDetailData.setImage_tn(data.get(listcount).getImage_tn());
                            categoryDetailData.setInsert_date(data.get(listcount).getInsert_date());
                            categoryDetailData.setPrice(data.get(listcount).getPrice());
                            categoryDetailData.setRead_auth_article(data.get(listcount).getRead_auth_article());
                            categoryDetailData.setRegdate(data.get(listcount).getRegdate());
                            categoryDetailData.setStart_date(data.get(listcount).getStart_date());
                            categoryDetailData.setTitle(data.get(listcount).getTitle());

                            categoryDetailDataArrayList.add(categoryDetailData);
                        }

                        ((MainActivity) mContext).category3DepthItemClicked(categoryDetailDataArrayList, position, 1);

                    }
                });


        holder.bestprd_2_relative_textView_title.setText(data.get(position).getTitle());
        holder.bestprd_2_relative_textView_price.setText(String.format(mContext.getString(R.string.prod_price), StringHandler.commaString(data.get(position).getPrice())));

        // Reset to GONE first because holders are recycled; without this, a row previously bound
        // with the button visible would keep it when the preference is off.
        holder.bestprd_2_relative_imageView_plus_add.setVisibility(View.GONE);
        if (PreferUtil.getPreferencesBoolean(mContext, "PREF_USE_CART")) {

            holder.bestprd_2_relative_imageView_plus_add.setVisibility(View.VISIBLE);
            holder.bestprd_2_relative_imageView_plus_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.e(" 담기버튼 클릭..클릭.. 0000-0000");
                    // Copies only the tapped article into the cart type, reading it by the
                    // position captured when this row was bound.
                    CategoryDetailData categoryDetailData = new CategoryDetailData();


                    categoryDetailData.setBadge(data.get(position).getBadge());
                    categoryDetailData.setBd_price(data.get(position).getBd_price());
                    categoryDetailData.setContent(data.get(position).getContent());
                    categoryDetailData.setCount(data.get(position).getCount());
                    categoryDetailData.setEnd_date(data.get(position).getEnd_date());
                    categoryDetailData.setIdx(data.get(position).getIdx());
                    categoryDetailData.setImage(data.get(position).getImage());
                    categoryDetailData.setImage_tn(data.get(position).getImage_tn());
                    categoryDetailData.setInsert_date(data.get(position).getInsert_date());
                    categoryDetailData.setPrice(data.get(position).getPrice());
                    categoryDetailData.setRead_auth_article(data.get(position).getRead_auth_article());
                    categoryDetailData.setRegdate(data.get(position).getRegdate());
                    categoryDetailData.setStart_date(data.get(position).getStart_date());
                    categoryDetailData.setTitle(data.get(position).getTitle());

                    // Only articles whose date range is current are added; otherwise checkRange
                    // has already shown a dialog.
                    if (checkRange(categoryDetailData))
                        addCart(categoryDetailData, "1");

                    try {
                        // Sent after every tap on the add button, whether or not the item was
                        // added.
                        Intent intent = new Intent("PRICE_REFRESH_NEW");
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

        }


    }


    /**
     * Overwrites the copied count with the given quantity (the only caller passes "1"), inserts
     * the row into the local cart database, logs the product title, then broadcasts MAIN_ADD_CART
     * so listeners can react.
     */
    private void addCart(CategoryDetailData categoryDetailData, String count) {
        categoryDetailData.setCount(count);

        SqlDbMgr.getInstance(mContext).insertCartData(categoryDetailData);

        LogCollect.sendAddPrd(mContext, categoryDetailData.getTitle());

        Intent intent = new Intent("MAIN_ADD_CART");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }


    /**
     * Returns true only when TimeUtils.checkRangeDate reports 0. For 1 it shows a
     * not-yet-available dialog, and for -1 an event-ended dialog. Any other result returns false
     * without showing a dialog.
     */
    private boolean checkRange(CategoryDetailData categoryDetailData) {
        boolean isSuccess = false;
        String msg = "";

        switch (TimeUtils.checkRangeDate(categoryDetailData.getStart_date(), categoryDetailData.getEnd_date())) {
            case 0://사용하능
                isSuccess = true;
                break;
            case 1://아직 사용할수 없슴
                // Compares the first ten characters of both dates and picks the one-date message
                // when they match, otherwise the two-date message; both date strings must be at
                // least ten characters long or substring throws.
                msg = categoryDetailData.getStart_date().substring(0, 10).equals(categoryDetailData.getEnd_date().substring(0, 10)) ?
                        String.format(mContext.getString(R.string.dialog_msg_event_date_1_prod), TimeUtils.changeDateFormat(categoryDetailData.getStart_date())) :
                        String.format(mContext.getString(R.string.dialog_msg_event_date_2_prod), TimeUtils.changeDateFormat(categoryDetailData.getStart_date()), TimeUtils.changeDateFormat(categoryDetailData.getEnd_date()));

                PopupDialog.showAlert(mContext, "", msg, null);
                break;
            case -1://사용불능
                PopupDialog.showAlert(mContext, 0, R.string.dialog_msg_event_ended_prod, null);
                break;
        }
        return isSuccess;
    }


    @Override
    public int getItemCount() {
        // Row count follows the current backing list size.
        return data.size();
    }


    /**
     * Looks up the row's views once per inflated layout, so binding doesn't repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView bestprd_2_relative_imageView;
        RelativeLayout bestprd_2_relative_frameSale;
        TextView bestprd_2_relative_frameSale_tvSalePercent;
        TextView bestprd_2_relative_textView_title;
        TextView bestprd_2_relative_textView_price;
        ImageView bestprd_2_relative_imageView_plus_add;


        public ViewHolder(View view) {
            super(view);
            bestprd_2_relative_imageView = (ImageView) view.findViewById(R.id.bestprd_2_relative_imageView);

            bestprd_2_relative_frameSale = (RelativeLayout) view.findViewById(R.id.bestprd_2_relative_frameSale);
            bestprd_2_relative_frameSale_tvSalePercent = (TextView) view.findViewById(R.id.bestprd_2_relative_frameSale_tvSalePercent);
            bestprd_2_relative_textView_title = (TextView) view.findViewById(R.id.bestprd_2_relative_textView_title);
            bestprd_2_relative_textView_price = (TextView) view.findViewById(R.id.bestprd_2_relative_textView_price);
            bestprd_2_relative_imageView_plus_add = (ImageView) view.findViewById(R.id.bestprd_2_relative_imageView_plus_add);
        }
    }
}
