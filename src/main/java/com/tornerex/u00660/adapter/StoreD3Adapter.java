/*
 * Shows a single store's menu as a flat list of PrdData rows with a name and a comma-grouped
 * price. An add button is shown only when the adapter was built with isAbleOnline true. Tapping
 * that button calls the subclass's onItemClick with the row's item. Rows are recycled through a
 * ViewHolder, and setList replaces the whole list and redraws.
 */
package com.tornerex.u00660.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.tornerex.u00660.R;
import com.tornerex.u00660.custom.SquareImageView4Grid;
import com.tornerex.u00660.dto.store.PrdData;
import com.tornerex.u00660.utils.StringHandler;

import java.util.ArrayList;

/**
 * 업체를 선택했을 때 해당 가맹점의 메뉴를 리스트에 출력
 */
public abstract class StoreD3Adapter extends BaseAdapter {

    private AQuery mAQuery;
    private Context mContext;
    private ArrayList<PrdData> mList;
    private LayoutInflater mLayoutInflater;
    /**
     * Set only in the constructor, so the add button's visibility is fixed for the adapter's
     * lifetime.
     */
    private boolean isAbleOnline;

    /**
     * Called with the row's item when its add button is tapped.
     */
    public abstract void onItemClick(PrdData data);

    public StoreD3Adapter(Context context, boolean isAbleOnline) {
        this.mContext = context;
        this.mList = new ArrayList<PrdData>();
        this.isAbleOnline = isAbleOnline;
        this.mAQuery = new AQuery(context);
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list reference rather than copying it, then asks the view to redraw.
     */
    public void setList(ArrayList<PrdData> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public PrdData getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.adapter_item_store3, null, false);

            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            holder.tvAdd = (TextView) convertView.findViewById(R.id.tvAdd);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final PrdData data = mList.get(position);
        holder.tvName.setText(data.getName());
        // The price string is comma-grouped by StringHandler.commaString and then placed into the
        // prod_price format.
        holder.tvPrice.setText(String.format(mContext.getString(R.string.prod_price), StringHandler.commaString(data.getPrice())));

        // Both branches set visibility because recycled rows may come from either state.
        if (isAbleOnline) {
            holder.tvAdd.setVisibility(View.VISIBLE);
        } else {
            holder.tvAdd.setVisibility(View.GONE);
        }

        // The listener is rebound on each call so a recycled row passes the item now at its
        // position; while the button is GONE it cannot be tapped.
        holder.tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(data);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        public SquareImageView4Grid imageView;
        public TextView tvName;
        public TextView tvPrice;
        public TextView tvAdd;
    }

}
