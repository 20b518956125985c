/*
 * Feeds a RecyclerView with category tiles, each an image and a title, built from one list of
 * favorite-shaped items held in data. One constructor takes that list directly; the other first
 * turns a category list into the same shape, so binding code needs only one item type. Tapping a
 * tile's image reads the stored product id from preferences and hands it, with the item's idx and
 * title, to MainActivity.category2DepthItemClicked, so the Context passed in has to be a
 * MainActivity or the cast in the click handler throws ClassCastException.
 */
package com.tornerex.u00660.recyclerview_adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tornerex.u00660.R;
import com.tornerex.u00660.activity.MainActivity;
import com.tornerex.u00660.dto2.mainactivity.ResponseMainActivityResponseDataCategorys;
import com.tornerex.u00660.dto2.mainactivity.ResponseMainActivityResponseDataFavorites;
import com.tornerex.u00660.utils.LogUtil;
import com.tornerex.u00660.utils.PreferUtil;

import java.util.ArrayList;

public class MainFragmentNewCategoryAdapter extends RecyclerView.Adapter<MainFragmentNewCategoryAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private AQuery mAQuery;
    /**
     * Set by the constructors, but replaced by the PREF_PRODUCT preference on every tap, so only
     * the first tap's log line shows the constructor value.
     */
    private String idx;

    ArrayList<ResponseMainActivityResponseDataFavorites> data;
    /**
     * Only the category constructor fills this; binding and counting read data.
     */
    ArrayList<ResponseMainActivityResponseDataCategorys> ResponseMainActivityResponseDataCategorysDATA;


    /**
     * Gson serializes the categories to JSON and parses the text back as favorites, matching
     * fields by name, so only fields whose names exist in both types carry over and the rest are
     * dropped.
     */
    public MainFragmentNewCategoryAdapter(Context context, ArrayList<ResponseMainActivityResponseDataCategorys> categoryList, String idx, int type) {

        mContext = context;
        ResponseMainActivityResponseDataCategorysDATA = categoryList;
        // 카테고리는 즐겨찾기와 같은 모양이다 (idx, title, article_image)
        data = new Gson().fromJson(new Gson().toJson(categoryList), new TypeToken<ArrayList<ResponseMainActivityResponseDataFavorites>>() {}.getType());
        mAQuery = new AQuery(mContext);
        this.idx = idx;
        mLayoutInflater = LayoutInflater.from(mContext);
    }
    /**
     * Keeps a reference to the caller's list, so later edits to it show only after the
     * RecyclerView rebinds.
     */
    public MainFragmentNewCategoryAdapter(Context context, ArrayList<ResponseMainActivityResponseDataFavorites> data, String idx) {

        mContext = context;
        this.data = data;
        mAQuery = new AQuery(mContext);
        this.idx = idx;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public MainFragmentNewCategoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_category_recyclerview_one_category, parent, false);
        MainFragmentNewCategoryAdapter.ViewHolder viewHolder = new MainFragmentNewCategoryAdapter.ViewHolder(view);



        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MainFragmentNewCategoryAdapter.ViewHolder holder, final int position) {
        // AQuery loads the URL with memory and file caching, scales it to a 300-pixel target width
        // and shows icon_comingsoon if loading fails; the click listener goes on the image only,
        // not the whole row.
        mAQuery.id(holder.item_category_base_recyclerview_one_category_ImageView).image(data.get(position).getArticle_image(), true, true, 300, R.drawable.icon_comingsoon).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.e(" 카테고리 클릭ㄱ :  " + idx + ", " + position);

                LogUtil.e("click   :  " + data.get(position).getTitle());
                LogUtil.e("click   :  " + data.get(position).getIdx());
                // The product id is read at tap time so the latest stored value is sent, not the
                // one given to the constructor.
                idx = PreferUtil.getPreferences(mContext, "PREF_PRODUCT");

                ((MainActivity) mContext).category2DepthItemClicked(idx, data.get(position).getIdx(),data.get(position).getTitle());

            }
        });

        mAQuery.id(holder.item_category_base_recyclerview_one_category_TextView).text(data.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView item_category_base_recyclerview_one_category_ImageView;
        TextView item_category_base_recyclerview_one_category_TextView;

        public ViewHolder(View itemView) {
            super(itemView);
            item_category_base_recyclerview_one_category_ImageView = (ImageView)itemView.findViewById(R.id.item_category_base_recyclerview_one_category_ImageView);
            item_category_base_recyclerview_one_category_TextView = (TextView)itemView.findViewById(R.id.item_category_base_recyclerview_one_category_TextView);
        }
    }
}
