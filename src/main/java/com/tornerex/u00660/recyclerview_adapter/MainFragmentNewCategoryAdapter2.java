/*
 * Shows category tiles straight from a category list, each with the category's basic normal image
 * and its title, with no conversion step. Tapping a tile's image reads the PREF_PRODUCT preference
 * and passes it, along with the tapped category's idx and title, to
 * MainActivity.category2DepthItemClicked, so the Context must be a MainActivity. Every bind and
 * the item count read the list given to the constructor.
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
import com.tornerex.u00660.dto2.mainactivity.ResponseMainActivityResponseDataCategorys;
import com.tornerex.u00660.utils.LogUtil;
import com.tornerex.u00660.utils.PreferUtil;

import java.util.ArrayList;

public class MainFragmentNewCategoryAdapter2 extends RecyclerView.Adapter<MainFragmentNewCategoryAdapter2.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private AQuery mAQuery;
    /**
     * Overwritten from preferences on each tap; the first tap's log shows the constructor value,
     * later ones show the previously read preference.
     */
    private String idx;

    ArrayList<ResponseMainActivityResponseDataCategorys> ResponseMainActivityResponseDataCategorysDATA;


    public MainFragmentNewCategoryAdapter2(Context context, ArrayList<ResponseMainActivityResponseDataCategorys> categoryList, String idx) {

        mContext = context;
        ResponseMainActivityResponseDataCategorysDATA = categoryList;
        mAQuery = new AQuery(mContext);
        this.idx = idx;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public MainFragmentNewCategoryAdapter2.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; passing parent still
        // lets the layout's params resolve.
        View view = mLayoutInflater.inflate(R.layout.item_category_recyclerview_one_category, parent, false);
        MainFragmentNewCategoryAdapter2.ViewHolder viewHolder = new MainFragmentNewCategoryAdapter2.ViewHolder(view);



        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MainFragmentNewCategoryAdapter2.ViewHolder holder, final int position) {
        // Uses getBasic_img_normal for the picture, cached in memory and on disk, scaled to 300
        // pixels wide, with icon_comingsoon as the fallback; position is captured when the row is
        // bound, so a tap uses the row index from that bind.
        mAQuery.id(holder.item_category_base_recyclerview_one_category_ImageView).image(ResponseMainActivityResponseDataCategorysDATA.get(position).getBasic_img_normal(), true, true, 300, R.drawable.icon_comingsoon).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.e(" 카테고리 클릭ㄱ :  " + idx + ", " + position);

                LogUtil.e("click   :  " + ResponseMainActivityResponseDataCategorysDATA.get(position).getTitle());
                LogUtil.e("click   :  " + ResponseMainActivityResponseDataCategorysDATA.get(position).getIdx());
                // Read on each tap so a product changed since construction is still sent.
                idx = PreferUtil.getPreferences(mContext, "PREF_PRODUCT");

                ((MainActivity) mContext).category2DepthItemClicked(idx, ResponseMainActivityResponseDataCategorysDATA.get(position).getIdx(),ResponseMainActivityResponseDataCategorysDATA.get(position).getTitle());

            }
        });

        mAQuery.id(holder.item_category_base_recyclerview_one_category_TextView).text(ResponseMainActivityResponseDataCategorysDATA.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return ResponseMainActivityResponseDataCategorysDATA.size();
    }

    /**
     * Looks both views up once per inflated row so each bind reuses them.
     */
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
