/*
 * Shows the sub-categories of one category as tiles, each an image and a title followed by the
 * article count in parentheses. One of three constructors supplies the list: it is picked out of a
 * full main response by group position, or passed in directly, optionally with an initial product
 * idx. setData swaps the list reference, while AddData refills the held list in place. A tap on a
 * tile's image sends the stored product id and the sub-category's idx and title to
 * MainActivity.category2DepthItemClicked, so the Context must be a MainActivity.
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
import com.tornerex.u00660.R;
import com.tornerex.u00660.activity.MainActivity;
import com.tornerex.u00660.dto2.mainactivity.ResponseMainActivity;
import com.tornerex.u00660.dto2.mainactivity.ResponseMainActivityResponseDataCategorysSub;
import com.tornerex.u00660.utils.PreferUtil;

import java.util.ArrayList;

public class RecyclerViewAllCategoryAdapter extends RecyclerView.Adapter<RecyclerViewAllCategoryAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private AQuery mAQuery;
    private ArrayList<ResponseMainActivityResponseDataCategorysSub> data;
    private ResponseMainActivity mResponseMainActivity;
    /**
     * This field and the response above are filled only by the first constructor; the other two
     * leave them unset.
     */
    private int groupposition;
    /**
     * Replaced from the PREF_PRODUCT preference on each tap before being passed on.
     */
    private String idx;

    /**
     * Walks response, data, categories and then the entry at groupposition to reach its
     * sub-category list; a groupposition outside the category list throws
     * IndexOutOfBoundsException.
     */
    public RecyclerViewAllCategoryAdapter(Context context,ResponseMainActivity mResponseMainActivity, int groupposition) {
        mContext = context;
        this.data = mResponseMainActivity.getResponse().getData().getCategorys().get(groupposition).getSub_categorys();
        mAQuery = new AQuery(mContext);
        mLayoutInflater = LayoutInflater.from(mContext);
        this.mResponseMainActivity = mResponseMainActivity;
        this.groupposition = groupposition;
    }

    public RecyclerViewAllCategoryAdapter(Context context, ArrayList<ResponseMainActivityResponseDataCategorysSub> subCategorys) {
        mContext = context;
        this.data = subCategorys;
        mAQuery = new AQuery(mContext);

        mLayoutInflater = LayoutInflater.from(mContext);
    }


    public RecyclerViewAllCategoryAdapter(Context context, ArrayList<ResponseMainActivityResponseDataCategorysSub> subCategorys, String idx) {
        mContext = context;
        this.data = subCategorys;
        mAQuery = new AQuery(mContext);
        this.idx = idx;

        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setData(ArrayList<ResponseMainActivityResponseDataCategorysSub> subCategorys) {
        this.data = subCategorys;

        notifyDataSetChanged();
    }

    /**
     * Clears and refills the list object already held, so any other holder of that same list sees
     * the change; if item is that very list, clear empties it first and nothing is added back.
     */
    public void AddData(ArrayList<ResponseMainActivityResponseDataCategorysSub> item) {
        this.data.clear();
        this.data.addAll(item);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerViewAllCategoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_category_recyclerview_one_category, parent, false);
        RecyclerViewAllCategoryAdapter.ViewHolder viewHolder = new RecyclerViewAllCategoryAdapter.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewAllCategoryAdapter.ViewHolder holder, final int position) {

        mAQuery.id(holder.item_category_base_recyclerview_one_category_ImageView).image(data.get(position).getArticle_image(), true, true, 300, R.drawable.icon_comingsoon).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                idx = PreferUtil.getPreferences(mContext, "PREF_PRODUCT");
                ((MainActivity) mContext).category2DepthItemClicked(idx, data.get(position).getIdx(),data.get(position).getTitle());
            }
        });
        // Title and article count together, e.g. title "Shoes" with count 12 shows "Shoes (12)".
        mAQuery.id(holder.item_category_base_recyclerview_one_category_TextView).text(data.get(position).getTitle() + " (" + data.get(position).getArticle_cnt() + ")");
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
