/*
 * Feeds an ExpandableListView from a list of BestPrdArrayData. Each entry is a group whose header
 * shows getDepth().getP_nm(), and each group has exactly one child row holding a horizontal
 * RecyclerView of that entry's articles. The child row uses a one-row or a two-row layout
 * depending on the article count. getChildType reports the same choice, so the list recycles each
 * layout only for groups that need it. The idx string given at construction is passed unchanged to
 * every RecyclerViewBestPrd2Adapter it creates.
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
import com.tornerex.u00660.dto2.bestprdnew.BestPrdArrayData;
import com.tornerex.u00660.network.NetworkBridge;
import com.tornerex.u00660.recyclerview_adapter.RecyclerViewBestPrd2Adapter;
import com.tornerex.u00660.utils.LogUtil;

import java.util.ArrayList;

public class BestPrd2FragmentNewExpandableAdapter extends BaseExpandableListAdapter {

    private Context mContext;

    /**
     * Groups in display order; the caller's list reference is kept and read on every call.
     */
    private ArrayList<BestPrdArrayData> datas;

    private AQuery mAQuery;

    private String idx;

    private NetworkBridge networkBridge;

    public void setNetworkBridge(NetworkBridge networkBridge) {
        this.networkBridge = networkBridge;
    }

    /**
     * Sets only the context; datas stays null, and every count and lookup reads it.
     */
    public BestPrd2FragmentNewExpandableAdapter(Context context) {
        mContext = context;
    }

    /**
     * Sets only the data; mContext stays null, and both view methods need it for inflation.
     */
    public BestPrd2FragmentNewExpandableAdapter(ArrayList<BestPrdArrayData> datas) {
        this.datas = datas;
    }

    /**
     * Only this constructor sets both the inflation context and the data, and only this one sets
     * mAQuery and idx.
     */
    public BestPrd2FragmentNewExpandableAdapter(Context mContext, ArrayList<BestPrdArrayData> datas, String idx) {
        this.mContext = mContext;
        this.datas = datas;
        mAQuery = new AQuery(this.mContext);
        this.idx = idx;
    }

    @Override
    public int getGroupCount() {
        // One group per entry; an empty list gives no groups.
        return datas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return datas.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // childPosition is always 0 because each group has one child, so this returns the group's
        // first article.
        return datas.get(groupPosition).getArticles().get(childPosition);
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
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.adapter_bestprd2_group, null);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.fragment_bestprd2_group_title_textview = (TextView)view.findViewById(R.id.fragment_bestprd2_group_title_textview);
            view.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) view.getTag();
        }
        // The title is set on every bind, so a recycled header does not keep another group's
        // title.
        groupViewHolder.fragment_bestprd2_group_title_textview.setText(datas.get(groupPosition).getDepth().getP_nm());
        groupViewHolder.fragment_bestprd2_group_title_textview.setGravity(4);
        return view;
    }

    // 한 줄, 두 줄 레이아웃은 따로 재사용한다
    @Override
    public int getChildTypeCount() {
        return 2;
    }

    /**
     * Uses the same more-than-10 test as getChildView. A group with 12 articles gives type 1 and
     * the two-row layout; a group with 10 gives type 0 and the single row. This way a recycled
     * view always has the layout its holder expects.
     */
    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return datas.get(groupPosition).getArticles().size() > 10 ? 1 : 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        View view = convertView;
        ChildViewHolder childViewHolder = null;

        RecyclerViewBestPrd2Adapter recyclerViewBestPrd2Adapter = null;

        // Only a freshly inflated row picks its layout here; a convertView handed back has the
        // same child type, so its holder already points at the matching RecyclerView.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            childViewHolder = new ChildViewHolder();

            // More than 10 articles are laid out in two rows
            if (datas.get(groupPosition).getArticles().size() > 10) {
                view = inflater.inflate(R.layout.adapter_allcategory_child2, null);
                // The two-row layout has its own RecyclerView id, but the holder keeps it in the
                // same field, so the binding code below works for both layouts.
                childViewHolder.fragment_allcategory_child_recyclerview = (RecyclerView)view.findViewById(R.id.fragment_allcategory_child_recyclerview2);
            } else {
                view = inflater.inflate(R.layout.adapter_allcategory_child, null);
                childViewHolder.fragment_allcategory_child_recyclerview = (RecyclerView)view.findViewById(R.id.fragment_allcategory_child_recyclerview);
            }
            view.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) view.getTag();
        }
        // A new adapter and layout manager are created on every bind, so a recycled row always
        // shows the current group's articles.
        recyclerViewBestPrd2Adapter = new RecyclerViewBestPrd2Adapter(mContext, datas.get(groupPosition).getArticles(), idx);

        LogUtil.e(" 줄만들기 카운터 "+ datas.get(groupPosition).getArticles().size());

        StaggeredGridLayoutManager manager = null;
        // The span count follows the same threshold: 2 for more than 10 articles, otherwise 1.
        // With HORIZONTAL orientation the spans are rows and the items flow sideways, so 12
        // articles fill two rows of about six.
        if (datas.get(groupPosition).getArticles().size() > 10) {
            manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
        } else {
            manager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        }

        childViewHolder.fragment_allcategory_child_recyclerview.setLayoutManager(manager);
        childViewHolder.fragment_allcategory_child_recyclerview.setHasFixedSize(true);
        childViewHolder.fragment_allcategory_child_recyclerview.setAdapter(recyclerViewBestPrd2Adapter);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // The child row itself is not selectable; group headers still expand and collapse.
        return false;
    }

    private class GroupViewHolder {
        TextView fragment_bestprd2_group_title_textview;
    }

    private class ChildViewHolder {
        RecyclerView fragment_allcategory_child_recyclerview;
    }
}
