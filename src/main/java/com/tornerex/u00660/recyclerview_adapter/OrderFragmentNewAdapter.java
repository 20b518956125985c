/*
 * Lists order lines, each showing a title, a count with a unit suffix, and a line total computed
 * as count times unit price. The list comes in through the constructor and can be swapped later
 * with setData, which redraws every row.
 */
package com.tornerex.u00660.recyclerview_adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.tornerex.u00660.R;
import com.tornerex.u00660.dto.category.CategoryDetailData;
import com.tornerex.u00660.utils.LogUtil;

import java.util.ArrayList;

public class OrderFragmentNewAdapter extends RecyclerView.Adapter<OrderFragmentNewAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private AQuery mAQuery;

    private ArrayList<CategoryDetailData> orderList;

    public OrderFragmentNewAdapter(Context context, ArrayList<CategoryDetailData> orderList) {

        mContext = context;
        this.orderList = orderList;
        mAQuery = new AQuery(mContext);
        mLayoutInflater = LayoutInflater.from(mContext);


        // Logs every title once; a null list throws here.
        for(int i = 0; i < orderList.size(); i++){
            LogUtil.d(" order List : " + this.orderList.get(i).getTitle());
        }
    }

    public void setData(ArrayList<CategoryDetailData> orderList){
        this.orderList = orderList;

        // Needed because only the reference changes; without it the RecyclerView keeps showing
        // rows from the old list.
        notifyDataSetChanged();
    }

    @Override
    public OrderFragmentNewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_order_list, parent, false);
        OrderFragmentNewAdapter.ViewHolder viewHolder = new OrderFragmentNewAdapter.ViewHolder(view);



        return viewHolder;
    }

    @Override
    public void onBindViewHolder(OrderFragmentNewAdapter.ViewHolder holder, int position) {

        LogUtil.e(orderList.get(position).getTitle());
        LogUtil.e(orderList.get(position).getCount());

        holder.item_order_list_article.setText(orderList.get(position).getTitle());
        // The count string is shown as given with the unit suffix appended, e.g. "3 개".
        holder.item_order_list_article_count.setText(orderList.get(position).getCount() + " 개");

        // Count and price arrive as strings and are parsed as int, so a non-numeric value throws
        // NumberFormatException and a product beyond int range wraps; e.g. count "3" and price
        // "1500" give 4500, shown as "4500  원 ".
        int price = Integer.parseInt(orderList.get(position).getCount()) * Integer.parseInt(orderList.get(position).getPrice());

        holder.item_order_list_article_price.setText(price+ "  원 ");
    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }

    /**
     * Holds the title, count and price views found once per row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView item_order_list_article,
                item_order_list_article_count,
                item_order_list_article_price;


        public ViewHolder(View itemView) {
            super(itemView);

            item_order_list_article = (TextView) itemView.findViewById(R.id.item_order_list_article);
            item_order_list_article_count = (TextView) itemView.findViewById(R.id.item_order_list_article_count);
            item_order_list_article_price = (TextView) itemView.findViewById(R.id.item_order_list_article_price);
        }
    }
}
