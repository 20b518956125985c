/*
 * Feeds an ExpandableListView from the category tree inside a ResponseMainActivity. Each category
 * is a group whose header shows its title, and each group has exactly one child row. That row
 * holds a horizontal RecyclerView whose RecyclerViewAllCategoryAdapter is built from the group's
 * sub category list, so it shows all the sub categories side by side. Every count and lookup walks
 * getResponse().getData().getCategorys() at the moment of the call, so the adapter always reflects
 * what that list holds right then.
 */
package com.tornerex.u00660.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.tornerex.u00660.R;
import com.tornerex.u00660.dto2.mainactivity.ResponseMainActivity;
import com.tornerex.u00660.recyclerview_adapter.RecyclerViewAllCategoryAdapter;

public class AllCategoryExpandableAdapter extends BaseExpandableListAdapter {

    private Context mContext;

    /**
     * Source of every group and child; the adapter keeps the caller's reference and only reads
     * from it.
     */
    private ResponseMainActivity mResponseMainActivity;

    private AQuery mAQuery;

    /**
     * Sets only the context; mResponseMainActivity stays null, and every count and lookup method
     * reads it.
     */
    public AllCategoryExpandableAdapter(Context context) {
        mContext = context;
    }

    /**
     * Sets only the response; mContext stays null, and getGroupView and getChildView need it to
     * get the LayoutInflater.
     */
    public AllCategoryExpandableAdapter(ResponseMainActivity mResponseMainActivity) {
        this.mResponseMainActivity = mResponseMainActivity;
    }

    /**
     * Of the three constructors, only this one sets both the inflation context and the response
     * data, and only this one creates mAQuery.
     */
    public AllCategoryExpandableAdapter(Context mContext, ResponseMainActivity mResponseMainActivity) {
        this.mContext = mContext;
        this.mResponseMainActivity = mResponseMainActivity;
        mAQuery = new AQuery(this.mContext);
    }

    @Override
    public int getGroupCount() {
        // Group count is the number of top-level categories; an empty category list gives an empty
        // list view.
        return mResponseMainActivity.getResponse().getData().getCategorys().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // All sub categories of a group are shown in a single horizontal list
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mResponseMainActivity.getResponse().getData().getCategorys().get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // childPosition is always 0 because getChildrenCount returns 1, so this returns the
        // group's first sub category even though the row displays all of them.
        return mResponseMainActivity.getResponse().getData().getCategorys().get(groupPosition).getSub_categorys().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView;
        GroupViewHolder groupViewHolder = null;
        // The title view is inflated and cached in a holder only for a new header; a recycled
        // convertView already carries its holder in its tag.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.adapter_allcategory_group, null);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.fragment_allcategory_group_title_textview = (TextView)view.findViewById(R.id.fragment_allcategory_group_title_textview);
            view.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) view.getTag();
        }
        // The title is set on every call, because a recycled header may still show another
        // category's title.
        groupViewHolder.fragment_allcategory_group_title_textview.setText(mResponseMainActivity.getResponse().getData().getCategorys().get(groupPosition).getTitle());
        groupViewHolder.fragment_allcategory_group_title_textview.setGravity(4);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        View view = convertView;
        ChildViewHolder childViewHolder = null;

        RecyclerViewAllCategoryAdapter recyclerViewAllCategoryAdapter = null;

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            view = inflater.inflate(R.layout.adapter_allcategory_child, null);
            childViewHolder = new ChildViewHolder();
            childViewHolder.fragment_allcategory_child_recyclerview = (RecyclerView)view.findViewById(R.id.fragment_allcategory_child_recyclerview);
            view.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) view.getTag();
        }
        // A new inner adapter and layout manager are created on every bind, even for a recycled
        // row, so the row always shows the current group's sub categories.
        recyclerViewAllCategoryAdapter = new RecyclerViewAllCategoryAdapter(mContext, mResponseMainActivity.getResponse().getData().getCategorys().get(groupPosition).getSub_categorys());

        // One span with HORIZONTAL orientation makes the sub categories form a single row that
        // scrolls sideways.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        childViewHolder.fragment_allcategory_child_recyclerview.setLayoutManager(manager);
        childViewHolder.fragment_allcategory_child_recyclerview.setHasFixedSize(true);
        childViewHolder.fragment_allcategory_child_recyclerview.setAdapter(recyclerViewAllCategoryAdapter);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // The child row as a whole is not selectable; groups can still expand and collapse.
        return false;
    }

    private class GroupViewHolder {
        TextView fragment_allcategory_group_title_textview;
    }

    private class ChildViewHolder {
        RecyclerView fragment_allcategory_child_recyclerview;
    }
}
