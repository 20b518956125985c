/*
 * Builds one page per leaflet entry for a ViewPager; each page is an image loaded by AQuery that
 * acts on the entry's link when tapped. The link string picks the action: MAIN, COUPON and NOTICE
 * call into MainActivity, while other links that contain http or are longer than ten characters
 * open as an ACTION_VIEW intent. setData swaps the whole list and notifies the pager.
 */
package com.tornerex.u00660.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.tornerex.u00660.R;
import com.tornerex.u00660.activity.MainActivity;
import com.tornerex.u00660.dto2.leaflet.ResponseLeafletResponseDataResp;
import com.tornerex.u00660.dto2.mainactivity.ResponseMainActivityResponseDataTopmemus;
import com.tornerex.u00660.utils.LogUtil;
import com.tornerex.u00660.utils.PreferUtil;

import java.util.ArrayList;

/*
 *	레이아웃에 있는 뷰페이져 (이미지를 들어갈것임)	
 */
public class swipeViewPagerAdapter extends PagerAdapter {
	
	private LayoutInflater inflater;
	private Context mContext;
	/**
	 * Supplies the title and idx passed to MainActivity when a banner's link is MAIN.
	 */
	private ResponseMainActivityResponseDataTopmemus respCategory;
	private AQuery mAQuery;
	private ArrayList<ResponseLeafletResponseDataResp> resps;

	/**
	 * The context must be a MainActivity for the MAIN, COUPON and NOTICE links, because the click
	 * handler casts it.
	 */
	public swipeViewPagerAdapter(Context context, LayoutInflater inflater, ArrayList<ResponseLeafletResponseDataResp> resps, ResponseMainActivityResponseDataTopmemus respCategory) {
		this.inflater = inflater;
		
		this.resps = resps;
		
		
		
		this.mContext = context;
		this.mAQuery = new AQuery(mContext);
		this.respCategory = respCategory;
	}
	
	
	public void setData(ArrayList<ResponseLeafletResponseDataResp> resps) {
		this.resps = resps;
		notifyDataSetChanged();
	}

	// 새 목록이면 페이지를 다시 만든다
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public int getCount() {
		return resps.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) { // position을 final로 선언하였다.
		
		View pager = null;
		// A fresh page is inflated for every position and nothing is recycled; destroyItem removes
		// the page from the container.
		pager = inflater.inflate(R.layout.item_category_type_10, null);
		
		
			
			
			final ImageView imageView = (ImageView) pager.findViewById(R.id.imageView);

			
			// The image loads with memory and file caching, a target width of 300 and the
			// coming-soon fallback. clicked attaches the tap handler, which looks up the entry
			// through resps and position at the moment of the tap.
			mAQuery.id(imageView).image(resps.get(position).getImg(), true, true, 300, R.drawable.icon_comingsoon).clicked(new View.OnClickListener() {
				@Override
				public void onClick(View v) { // 이벤트로 어떤 페이지로 이동할건지 결정한다.
					LogUtil.e("링크에 뭐가 걸렸는지 확인한다..");
					LogUtil.e(resps.get(position).getLink());
					//여기서 메인 LeafletLink 를 체크하여 메인으로 돌아가야 하는지 다른 엑티비티로 가야 하는지가 결정이 난다.
					
					if(resps.get(position).getLink()==null || "".equals(resps.get(position).getLink())){ //링크가 없다면...
						
						// A null or empty link makes the tap do nothing beyond logging.
						LogUtil.e(" null 또는 링크가 없다.");
						
					}else{
						
						// MAIN hands the category's title and idx, together with the fixed code
						// "10", to MainActivity.
						if("MAIN".equals(resps.get(position).getLink())){ //메인으로 돌아간다.
							
							((MainActivity) mContext).category1DepthItemClicked(respCategory.getTitle(), "10", respCategory.getIdx());
							
							
						}else if("COUPON".equals(resps.get(position).getLink())){ //쿠폰.
							LogUtil.e(" 쿠폰.");
							// A coupon link acts only when PREF_USE_COUPON is true. Then
							// PREF_USE_CART picks page 4 when it is set and page 3 otherwise;
							// without PREF_USE_COUPON, nothing happens.
							if(PreferUtil.getPreferencesBoolean(mContext, "PREF_USE_COUPON")){ //쿠폰발행한 사람
								
								if(PreferUtil.getPreferencesBoolean(mContext, "PREF_USE_CART")){  //카트를 이용했다. 
									
									//카트
									((MainActivity) mContext).setViewPagerPosition(4);
									
									
								}else {//카트는 이용안하고 쿠폰만 이용했다. 
									
									//쿠폰
									((MainActivity) mContext).setViewPagerPosition(3);
									
									
								}
								
								
								
							}			
							
						}else if("NOTICE".equals(resps.get(position).getLink())){ //공지.
							
							LogUtil.e(" 공지");
							((MainActivity) mContext).setNoticeListFragment();
							
							
							
						}else {
							
							
							// Any other link that contains "http" anywhere is opened with
							// ACTION_VIEW, and failures such as a missing handler are caught and
							// logged.
							if(resps.get(position).getLink().contains("http")){
								
								LogUtil.e(" 웹 연결...");
								
								try {
									String url = resps.get(position).getLink();
									Intent intent = new Intent(Intent.ACTION_VIEW);
									intent.setData(Uri.parse(url));
									LogUtil.d("배너액션 action_view 넘김");
									mContext.startActivity(intent);
								} catch (Exception e) {
									e.printStackTrace();
									LogUtil.e(resps.get(position).getLink());
								}
								
							}else if(resps.get(position).getLink().length() > 10){
								// A link without "http" but longer than 10 characters is opened
								// the same way; shorter links are ignored.
								LogUtil.e(" 웹 연결...   resps.get(position).getLink().length() > 10");
								
								
								try {
									String url = resps.get(position).getLink();
									Intent intent = new Intent(Intent.ACTION_VIEW);
									intent.setData(Uri.parse(url));
									LogUtil.d("배너액션 action_view 넘김");
									mContext.startActivity(intent);
								} catch (Exception e) {
									e.printStackTrace();
									LogUtil.e(resps.get(position).getLink());
								}
								
							}
							
							
						}
						
					}
					
				}
			});
		
		// The page is added to the container and returned as its own key, which isViewFromObject
		// compares by identity.
		container.addView(pager);
		return pager;
		
		
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		
		container.removeView((View) object);
		
	}

	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		
		return view == object;
	}


}
