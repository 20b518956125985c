/*
 * ListView adapter for coupon rows: each row shows a CouponData's image, name and validity period,
 * and a tap goes to the subclass's itemClicked. It keeps the caller's list itself, so setList
 * swaps it and clear empties it, each followed by a refresh.
 */
package com.tornerex.u00660.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.tornerex.u00660.R;
import com.tornerex.u00660.dto.coupon.CouponData;

import java.util.ArrayList;

/**
 * 쿠폰 목록 (받을 수 있는 쿠폰, 내 쿠폰)
 */
public abstract class CouponListAdapter<T extends CouponData> extends BaseAdapter {
    private Context mContext;
    private AQuery mAQuery;
    private LayoutInflater mLayoutInflater;
    /**
     * The caller's list, not a copy; must be non-null because getCount and clear call it directly.
     */
    private ArrayList<T> data;

    public CouponListAdapter(Context context, ArrayList<T> list) {
        mContext = context;
        data = list;
        mAQuery = new AQuery(context);
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Called on tap with that row's item; subclasses decide what a click does.
     */
    public abstract void itemClicked(T item);

    public void setList(ArrayList<T> list) {
        data = list;
        notifyDataSetChanged();
    }

    public void clear() {
        // Empties the very list object the caller passed in.
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as id, so ids are not stable across setList.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            // Inflated only when no recycled row is given; recycled rows are fully rebound below.
            v = mLayoutInflater.inflate(R.layout.adapter_item_coupon, parent, false);
        }

        final T item = data.get(position);
        mAQuery.id((ImageView) v.findViewById(R.id.imageView)).image(item.getImage());
        ((TextView) v.findViewById(R.id.tvTitle)).setText(item.getName());
        ((TextView) v.findViewById(R.id.tvDate)).setText(mContext.getString(R.string.coupon_period, item.getExhale_date(), item.getExpire_date()));

        // Reset on every bind so a recycled row never fires for the item it showed before.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClicked(item);
            }
        });
        return v;
    }
}
