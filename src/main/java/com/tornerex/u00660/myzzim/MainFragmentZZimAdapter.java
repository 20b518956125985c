/*
 * Feeds a Gallery with one ImageView per CategoryData entry, each showing that entry's full image
 * URL loaded through AQuery. getCount and getItem read the list given to the constructor, and
 * getView turns either a new or a recycled view into the image view for a position.
 */
package com.tornerex.u00660.myzzim;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.tornerex.u00660.dto.category.CategoryData;

import java.util.ArrayList;

public class MainFragmentZZimAdapter extends BaseAdapter{
	
	private Context mContext;
    private ArrayList<CategoryData> subData;
    private AQuery mAQuery;
    
    public MainFragmentZZimAdapter(Context mContext , ArrayList<CategoryData> subData){
    	this.mContext = mContext;
    	this.subData = subData;
    	mAQuery = new AQuery(this.mContext); 
    }
    
    public int getCount() {
        return subData.size();
    }

    public Object getItem(int position) {
        return subData.get(position);
    }


    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
    	private ImageView fragment_allcategory_child_main_image;
        private TextView fragment_allcategory_child_title_textview;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	
    	ImageView imageView;
        // The cast below works because every view this adapter returns is an ImageView, so any
        // recycled one is too.
        if (convertView == null) {
            imageView = new ImageView(mContext);
        } else {
            imageView = (ImageView) convertView;
        }
        
        // The fixed 900 by 450 pixel size is set on every call, so recycled views always keep the
        // same layout.
        imageView.setLayoutParams(new Gallery.LayoutParams(900, 450));
        
        // AQuery loads the image asynchronously, so the view is returned before the picture
        // arrives.
        mAQuery.id(imageView).image(subData.get(position).getImg_full_url());
    	
    	return imageView;
    	
    }


}
