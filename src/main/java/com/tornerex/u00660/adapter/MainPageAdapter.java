/*
 * Supplies the main screen's fragments to a pager and the tab titles for PagerSlidingTabStrip. The
 * titles come from one of four string arrays, chosen in the constructor from the cart and coupon
 * preferences. The fragment list comes from the caller and is used as given.
 */
package com.tornerex.u00660.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.tornerex.u00660.R;
import com.tornerex.u00660.custom.PagerSlidingTabStrip;
import com.tornerex.u00660.utils.PreferUtil;

import java.util.ArrayList;

public class MainPageAdapter extends FragmentStatePagerAdapter implements PagerSlidingTabStrip.IconTextSelectedTabProvider {

	private ArrayList<Fragment> mList;
	private String[] titleArr;
	
	private boolean useCart;
	private boolean useCoupon;
	
	public MainPageAdapter(Context context, FragmentManager fm, ArrayList<Fragment> list) {
		super(fm);
		
		mList = list;
		
		useCart = PreferUtil.getPreferencesBoolean(context, "PREF_USE_CART");
		useCoupon = PreferUtil.getPreferencesBoolean(context, "PREF_USE_COUPON");

		// Cart and coupon both on gives page_title_type1, cart only gives type2, coupon only gives
		// type3, and neither gives type4.
		if(useCart) {
			if(useCoupon) {
				titleArr = context.getResources().getStringArray(R.array.page_title_type1);
			} else {
				titleArr = context.getResources().getStringArray(R.array.page_title_type2);
			}
			
		} else {
			if(useCoupon) {
				titleArr = context.getResources().getStringArray(R.array.page_title_type3);
			} else {
				titleArr = context.getResources().getStringArray(R.array.page_title_type4);
			}
			
		}
		
	}

	@Override
	public Fragment getItem(int index) {
		return mList.get(index);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
        // Indexes the chosen array by page position, so that array needs at least as many entries
        // as the fragment list or this throws.
        return titleArr[position];
    }

	@Override
	public int[][] getPageIconResId() {
		return null;
	}
	
}
