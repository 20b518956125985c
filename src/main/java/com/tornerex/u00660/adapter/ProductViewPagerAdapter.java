/*
 * Shows one swipeable page per CategoryDetailData with its title, price, content, badge and image.
 * ViewPager calls instantiateItem to build a page: a fresh layout is inflated every time, filled
 * from the list entry, and added to the pager. That same view is returned as the page key, so
 * isViewFromObject and destroyItem can work with the view itself. Tapping the image hands its URL
 * to MainActivity.setImageFragment. Products outside their start/end date window are dimmed.
 */
package com.tornerex.u00660.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.tornerex.u00660.R;
import com.tornerex.u00660.activity.MainActivity;
import com.tornerex.u00660.custom.SquareImageView4Grid;
import com.tornerex.u00660.dto.category.CategoryDetailData;
import com.tornerex.u00660.utils.ImageUtils;
import com.tornerex.u00660.utils.StringHandler;
import com.tornerex.u00660.utils.TimeUtils;

import java.util.ArrayList;

public class ProductViewPagerAdapter extends PagerAdapter {

    private Context mContext;
    private ArrayList<CategoryDetailData> mList;
    private LayoutInflater mInflater;
    private AQuery mAQuery;

    public ProductViewPagerAdapter(Context mContext, ArrayList<CategoryDetailData> mList) {
        this.mContext = mContext;
        this.mList = mList;
        this.mAQuery = new AQuery(mContext);
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough to match a view to its key.
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mInflater.inflate(R.layout.adapter_item_pager_product, null);

        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        TextView tvPrice = (TextView) view.findViewById(R.id.tvPrice);
        TextView tvContent = (TextView) view.findViewById(R.id.tvContent);

        FrameLayout imageFrame = (FrameLayout) view.findViewById(R.id.imageFrame);
        SquareImageView4Grid imageView = (SquareImageView4Grid) view.findViewById(R.id.imageView);
        ImageView ivBadge = (ImageView) view.findViewById(R.id.ivBadge);

        final CategoryDetailData data = mList.get(position);
        tvTitle.setText(data.getTitle());
        // The raw price string is comma-grouped by StringHandler.commaString and then placed into
        // the prod_price format string.
        tvPrice.setText(String.format(mContext.getString(R.string.prod_price), StringHandler.commaString(data.getPrice())));
        tvContent.setText(data.getContent());

        mAQuery.id(ivBadge).image(data.getBadge(), true, true);
        // Both images are loaded through AQuery with memory and file caching. icon_comingsoon is
        // the fallback drawable for the main image.
        mAQuery.id(imageView).image(data.getImage(), true, true, 0, R.drawable.icon_comingsoon)
                .clicked(new View.OnClickListener() {
                    // mContext is cast to MainActivity on tap, so this adapter must be built with
                    // a MainActivity context, or a ClassCastException is thrown when the image is
                    // clicked.
                    @Override
                    public void onClick(View v) {
                        ((MainActivity) mContext).setImageFragment(data.getImage());
                    }
                });

        // No reset to full alpha is needed here, because every page is freshly inflated rather
        // than recycled.
        if (!TimeUtils.isInDate(data.getStart_date(), data.getEnd_date())) {
            ImageUtils.setAlpha(imageFrame, 0.3f);
        }

        ((ViewPager) container).addView(view, 0);
        // This view is the object later passed back to isViewFromObject and destroyItem.
        return view;
    }

    @Override
    public void destroyItem(View container, int position, Object obj) {
        ((ViewPager) container).removeView((View) obj);
    }

}
