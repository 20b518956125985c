/*
 * Fills a RecyclerView with product articles, one row per list entry, showing a thumbnail, a
 * discount badge worked out from two price strings, the title and a comma-formatted price. Tapping
 * the thumbnail copies the whole list into CategoryDetailData objects and passes it, with the
 * tapped position, to the hosting MainActivity. The add button appears only when the
 * "PREF_USE_CART" preference is true. Tapping it copies that row and runs checkRange; when that
 * passes, addCart stores the copy in the local cart database and sends a local "MAIN_ADD_CART"
 * broadcast. Image addresses are taken from each article's image field as stored.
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
import com.tornerex.u00660.popup.PopupDialog;
import com.tornerex.u00660.utils.LogCollect;
import com.tornerex.u00660.utils.LogUtil;
import com.tornerex.u00660.utils.PreferUtil;
import com.tornerex.u00660.utils.StringHandler;
import com.tornerex.u00660.utils.TimeUtils;

import java.util.ArrayList;

public class BestPrd2HAdapter_second extends RecyclerView.Adapter<BestPrd2HAdapter_second.ViewHolder> {

    /**
     * Used for inflating rows, AQuery loading, resources, preferences, dialogs, the cart database
     * and the broadcast; the thumbnail click casts it to MainActivity, so any other Context type
     * throws ClassCastException there.
     */
    private Context mContext;
    /**
     * Every bind and click reads this list by index, so it must be non-null before getItemCount is
     * called.
     */
    private ArrayList<ResponseBestPrdNewResponseDataArticles> data;
    private AQuery mAQuery;
    private String idx;

    private LayoutInflater mLayoutInflater;

    /**
     * Swaps in a different list object, so later refill calls clear and fill this one instead of
     * the list passed to the constructor.
     */
    public void setResponseBestPrdNewResponseDataArticles(ArrayList<ResponseBestPrdNewResponseDataArticles> datas){
        data = datas;
        notifyDataSetChanged();
    }

    public void addResponseBestPrdNewResponseDataArticles(ArrayList<ResponseBestPrdNewResponseDataArticles> datas){
        // Replaces the contents in place rather than appending; whoever passed this list object in
        // earlier sees it emptied and refilled.
        data.clear();
        data.addAll(datas);
        notifyDataSetChanged();
    }

    //위젯에 대한 참조를 가지고 있게 함
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView bestprd_2_relative_imageView;
        RelativeLayout bestprd_2_relative_frameSale;//할인 판매 퍼센트 적용
        TextView bestprd_2_relative_frameSale_tvSalePercent;//할인 판매 퍼센트 적용
        TextView bestprd_2_relative_textView_title;
        TextView bestprd_2_relative_textView_price;
        ImageView bestprd_2_relative_imageView_plus_add;

        public ViewHolder(View itemView) {
            super(itemView);

            //위젯 초기화 함
            bestprd_2_relative_imageView = itemView.findViewById(R.id.bestprd_2_relative_imageView);
            bestprd_2_relative_frameSale = itemView.findViewById(R.id.bestprd_2_relative_frameSale);//할인 판매 퍼센트 적용
            bestprd_2_relative_frameSale_tvSalePercent = itemView.findViewById(R.id.bestprd_2_relative_frameSale_tvSalePercent);//할인 판매 퍼센트 적용
            bestprd_2_relative_textView_title = itemView.findViewById(R.id.bestprd_2_relative_textView_title);
            bestprd_2_relative_textView_price = itemView.findViewById(R.id.bestprd_2_relative_textView_price);
            bestprd_2_relative_imageView_plus_add = itemView.findViewById(R.id.bestprd_2_relative_imageView_plus_add);
        }
    }

    //화면의 한줄 씩의 데이터를 받는 배열
    public BestPrd2HAdapter_second(Context context, ArrayList<ResponseBestPrdNewResponseDataArticles> datas, String idx) {
        mContext = context;
        data = datas;
        mAQuery = new AQuery(mContext);
        this.idx = idx;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * A single layout is inflated for every row, whatever viewType is.
     */
    @Override
    public BestPrd2HAdapter_second.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //한줄 씩의 부분을 전개함
        View convertView = mLayoutInflater.inflate(R.layout.item_category_recyclerview_1ea, parent, false);
        ViewHolder viewHolder = new ViewHolder(convertView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        int bd_price = 0;

        // The badge needs a bd_price that is present and parses above zero, which also keeps zero
        // out of the division; a non-numeric bd_price or price makes Integer.parseInt throw
        // NumberFormatException.
        if(data.get(position).getBd_price() != null && 0 < Integer.parseInt(data.get(position).getBd_price())) {
            holder.bestprd_2_relative_frameSale.setVisibility(View.VISIBLE);
            //퍼센트 구하기...소수점 처리
            bd_price = Integer.parseInt(data.get(position).getBd_price());

            int price = Integer.parseInt(data.get(position).getPrice());

            // Discount in whole percent, rounded down; for example, bd_price 12000 and price 9000
            // give 9000 / 12000 = 0.75, and 100 - 75 = 25.
            int salePercent =  (int)Math.floor(100 - (((float)price / (float) bd_price) * 100));
            //할인금액이 없는경우
            holder.bestprd_2_relative_frameSale_tvSalePercent.setText(salePercent + "");
            // When price equals bd_price the result is 0, so the badge just made visible is hidden
            // again.
            if(salePercent == 0){
                holder.bestprd_2_relative_frameSale.setVisibility(View.GONE);
            }
        }
        else{
            // Every path sets the badge visibility because a recycled holder may still show an
            // earlier row's badge.
            holder.bestprd_2_relative_frameSale.setVisibility(View.GONE);
        }

        // The thumbnail is loaded straight from the article's image value, with no prefix added;
        // AQuery gets both cache flags on, target width 300 and icon_comingsoon as the fallback.
        mAQuery.id(holder.bestprd_2_relative_imageView).image(data.get(position).getImage(), true, true, 300, R.drawable.icon_comingsoon).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.e(" 이미지 클릭 했다...상세페이지 가야것지?????");

                // Copies every row, so the detail screen receives the whole list and the tapped
                // position; image and image_tn are passed through unchanged.
                ArrayList<CategoryDetailData> prd_ListData = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    CategoryDetailData categoryDetailData = new CategoryDetailData();
                    categoryDetailData.setBadge(data.get(i).getBadge());
                    categoryDetailData.setBd_price(data.get(i).getBd_price());
                    categoryDetailData.setContent(data.get(i).getContent());
                    categoryDetailData.setCount(data.get(i).getCount());
                    categoryDetailData.setEnd_date(data.get(i).getEnd_date());
                    categoryDetailData.setIdx(data.get(i).getIdx());
                    categoryDetailData.setImage(data.get(i).getImage());
                    categoryDetailData.setImage_tn(data.get(i).getImage_tn());
                    categoryDetailData.setInsert_date(data.get(i).getInsert_date());
                    categoryDetailData.setPrice(data.get(i).getPrice());
                    categoryDetailData.setRead_auth_article(data.get(i).getRead_auth_article());
                    categoryDetailData.setRegdate(data.get(i).getRegdate());
                    categoryDetailData.setStart_date(data.get(i).getStart_date());
                    categoryDetailData.setTitle(data.get(i).getTitle());
                    prd_ListData.add(categoryDetailData);
                }
                ((MainActivity) mContext).category3DepthItemClicked(prd_ListData, position, 1);
            }
        });
        holder.bestprd_2_relative_textView_title.setText(data.get(position).getTitle());

        // The price string is run through StringHandler.commaString and then placed into the
        // prod_price resource pattern, rather than shown raw.
        holder.bestprd_2_relative_textView_price.setText(String.format(mContext.getString(R.string.prod_price), StringHandler.commaString(data.get(position).getPrice())));

        // Hidden first on every bind, because a recycled holder may have been made visible for an
        // earlier row; it is shown again only when the preference is true.
        holder.bestprd_2_relative_imageView_plus_add.setVisibility(View.GONE);
        if (PreferUtil.getPreferencesBoolean(mContext, "PREF_USE_CART")) {
            holder.bestprd_2_relative_imageView_plus_add.setVisibility(View.VISIBLE);
            holder.bestprd_2_relative_imageView_plus_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtil.e(" 담기버튼 클릭..클릭..");

                    // Builds a copy of only the row at the position captured when this holder was
                    // bound.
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

                    // The item reaches the cart only when checkRange returns true.
                    if (checkRange(categoryDetailData)) {
                        addCart(categoryDetailData, "1");
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Throws NullPointerException if the list was set to null.
        return data.size();
    }


    /**
     * 데이터를 장바구니에 담기
     *
     */
    private void addCart(CategoryDetailData data, String count) {
        // The copy's count is forced to "1" before the insert, whatever count the article had. The
        // copy is then inserted, its title logged, and a LocalBroadcastManager broadcast sent,
        // which only receivers registered in this app process get.
        data.setCount(count);
        SqlDbMgr.getInstance(mContext).insertCartData(data);
        LogCollect.sendAddPrd(mContext, data.getTitle());
        Intent intent = new Intent("MAIN_ADD_CART");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Returns true only when TimeUtils.checkRangeDate yields 0; -1 and 1 show an alert and return
     * false, and any other value returns false silently.
     */
    private boolean checkRange(CategoryDetailData data) {
        boolean is_added = false;
        switch (TimeUtils.checkRangeDate(data.getStart_date(), data.getEnd_date())) {
            case - 1:
                // 판매 종료
                PopupDialog.showAlert(mContext, 0, R.string.dialog_msg_event_ended_prod, null);
                break;
            case 0:
                // 판매 기간: 정상 판매
                is_added = true;
                break;
            case 1:
                // 판매 기간: 이전
                String alertstr = "";
                // The first ten characters of the start and end dates decide between the one-date
                // and two-date messages; both strings need at least ten characters, or substring
                // throws StringIndexOutOfBoundsException.
                if (data.getStart_date().substring(0, 10).equals(data.getEnd_date().substring(0, 10))) {
                    // 시작날자와 끝날자가 같을 때
                    alertstr = String.format(mContext.getString(R.string.dialog_msg_event_date_1_prod),
                            TimeUtils.changeDateFormat(data.getStart_date()));
                } else {
                    // 시작날자와 끝날자가 다를때
                    alertstr = String.format(mContext.getString(R.string.dialog_msg_event_date_2_prod),
                            TimeUtils.changeDateFormat(data.getStart_date()),
                            TimeUtils.changeDateFormat(data.getEnd_date()));
                }
                // An empty title is passed, so the dialog is given only the formatted message.
                PopupDialog.showAlert(mContext, "", alertstr, null);
                break;
        }
        return is_added;
    }
}
