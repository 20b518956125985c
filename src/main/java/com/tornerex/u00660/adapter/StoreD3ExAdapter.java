/*
 * Shows a store's menu as an expandable list: groups are PrdCategoryData categories and children
 * are PrdData items. The two lists run in parallel, so the items of group i are cList.get(i), and
 * both must line up index by index. setPList and setCList each trigger a redraw. Child rows show
 * name and price, plus an add button when isAbleOnline is true; tapping it calls the subclass's
 * onChildClick.
 */
package com.tornerex.u00660.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.tornerex.u00660.R;
import com.tornerex.u00660.dto.store.PrdCategoryData;
import com.tornerex.u00660.dto.store.PrdData;
import com.tornerex.u00660.utils.StringHandler;

import java.util.ArrayList;

/**
 * 업체를 선택했을 때 해당 가맹점의 메뉴를 리스트에 출력
 */
public abstract class StoreD3ExAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<PrdCategoryData> pList;
    /**
     * The outer index matches the position in pList, and each inner list holds that category's
     * items.
     */
    private ArrayList<ArrayList<PrdData>> cList;
    private boolean isAbleOnline;

    /**
     * Receives the item whose add button was tapped.
     */
    public abstract void onChildClick(PrdData data);

    public StoreD3ExAdapter(Context context, boolean isAbleOnline) {
        this.mContext = context;
        this.isAbleOnline = isAbleOnline;
        this.mInflater = LayoutInflater.from(context);
        pList = new ArrayList<PrdCategoryData>();
        cList = new ArrayList<ArrayList<PrdData>>();
    }

    public void setPList(ArrayList<PrdCategoryData> list) {
        this.pList = list;
        notifyDataSetChanged();
    }

    /**
     * If setPList is called first, a redraw may ask for children of groups that cList does not yet
     * cover, so both lists must already line up whenever either setter runs.
     */
    public void setCList(ArrayList<ArrayList<PrdData>> list) {
        this.cList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return pList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws if groupPosition has no matching entry in cList.
        return cList.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return pList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return cList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        // IDs are positional, so the list cannot rely on them to keep expansion state across data
        // changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Group rows have no holder; each bind looks the text view up again on the reused view.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_item_store_d3_p, null);
        }

        TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
        tvName.setText(pList.get(groupPosition).getName());

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Child rows reuse the same row layout that StoreD3Adapter uses for its flat list.
            convertView = mInflater.inflate(R.layout.adapter_item_store3, null);
        }

        TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
        TextView tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
        TextView tvAdd = (TextView) convertView.findViewById(R.id.tvAdd);

        final PrdData data = cList.get(groupPosition).get(childPosition);

        tvName.setText(data.getName());
        tvPrice.setText(String.format(mContext.getString(R.string.prod_price), StringHandler.commaString(data.getPrice())));

        // Visibility is set in both cases because child views are recycled across groups.
        if (isAbleOnline) {
            tvAdd.setVisibility(View.VISIBLE);
        } else {
            tvAdd.setVisibility(View.GONE);
        }

        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChildClick(data);
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable, so the only action on a child row is the add button's
        // listener.
        return false;
    }
}
