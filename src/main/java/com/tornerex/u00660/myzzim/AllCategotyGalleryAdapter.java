/*
 * BaseAdapter over a list of category-sub entries. Count and items are read directly from that
 * list, and each item's id is simply its position.
 */
package com.tornerex.u00660.myzzim;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.tornerex.u00660.dto2.mainactivity.ResponseMainActivityResponseDataCategorysSub;

import java.util.ArrayList;

public class AllCategotyGalleryAdapter extends BaseAdapter {

private Context mContext;
    
    /**
     * Only the reference is stored, so later changes the caller makes to the list show up in
     * getCount and getItem.
     */
    private ArrayList<ResponseMainActivityResponseDataCategorysSub> subData;
    
    private AQuery mAQuery;
    
    public AllCategotyGalleryAdapter(Context mContext , ArrayList<ResponseMainActivityResponseDataCategorysSub> subData){
    
    	this.mContext = mContext;
    	this.subData = subData;
    	mAQuery = new AQuery(this.mContext);
    }
    
    public int getCount() {
        // A null list passed to the constructor makes this throw NullPointerException.
        return subData.size();
    }

    public Object getItem(int position) {
        // A position outside 0 to size-1 throws IndexOutOfBoundsException from the ArrayList.
        return subData.get(position);
    }


    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
    
    class ViewHolder {
    	private ImageView fragment_allcategory_child_main_image;
        private TextView fragment_allcategory_child_title_textview;
    }
}
