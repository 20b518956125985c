/*
 * Shows the articles of one group as rows with an image and a title; the group is picked from a
 * list of groups by the index given at construction. Every count, bind and click goes through
 * data.get(groupposition).getArticles(), so that index must stay valid for the list.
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
import com.tornerex.u00660.dto2.bestprdnew.BestPrdArrayData;
import com.tornerex.u00660.utils.PreferUtil;

import java.util.ArrayList;

public class RecyclerViewBestPrd2Adapter2 extends RecyclerView.Adapter<RecyclerViewBestPrd2Adapter2.ViewHolder> {

    private Context mContext;
    private AQuery mAQuery;
    private ArrayList<BestPrdArrayData> data;
    private LayoutInflater mLayoutInflater;
    private int groupposition;
    private String idx;


    /**
     * The group index is fixed here; the adapter has no setter to show another group or a new
     * list.
     */
    public RecyclerViewBestPrd2Adapter2(Context mContext, ArrayList<BestPrdArrayData> data, int groupposition) {
        this.mContext = mContext;
        this.data = data;
        this.mAQuery = new AQuery(this.mContext);

        this.mLayoutInflater = LayoutInflater.from(this.mContext);
        this.groupposition = groupposition;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_category_recyclerview_one_category, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Loads the article image with memory and file caching, a 300 px width and a fallback
        // icon. The click reads the PREF_PRODUCT preference into the adapter-wide idx field, so
        // each row's click overwrites the same value.
        mAQuery.id(holder.item_category_base_recyclerview_one_category_ImageView).image(data.get(groupposition).getArticles().get(position).getImage(), true, true, 300, R.drawable.icon_comingsoon).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idx = PreferUtil.getPreferences(mContext, "PREF_PRODUCT");
            }
        });


        // The title is set through AQuery rather than directly on the holder's TextView.
        mAQuery.id(holder.item_category_base_recyclerview_one_category_TextView).text(data.get(groupposition).getArticles().get(position).getTitle());

    }


    @Override
    public int getItemCount() {
        // Counts only the chosen group's articles, not the articles of all groups.
        return data.get(groupposition).getArticles().size();
    }


    /**
     * Caches the image and title views once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView item_category_base_recyclerview_one_category_ImageView;
        TextView item_category_base_recyclerview_one_category_TextView;


        public ViewHolder(View view) {
            super(view);
            item_category_base_recyclerview_one_category_ImageView = (ImageView) view.findViewById(R.id.item_category_base_recyclerview_one_category_ImageView);
            item_category_base_recyclerview_one_category_TextView = (TextView) view.findViewById(R.id.item_category_base_recyclerview_one_category_TextView);

        }
    }


}
