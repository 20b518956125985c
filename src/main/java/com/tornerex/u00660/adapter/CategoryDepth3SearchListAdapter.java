/*
 * Binds product rows for a category list, each with a thumbnail, an optional badge, a title and a
 * formatted price, and lets the user add the product to a cart stored through SqlDbMgr. Tapping
 * the add area checks the product's start and end dates with TimeUtils.checkRangeDate. Inside the
 * range it saves the item, runs a two-stage rotation on the image frame, and hands the cached
 * thumbnail and its screen position to the subclass through OnAddAction. Otherwise it shows an
 * alert. The cart setting is read once from preferences and, when off, hides the add controls on
 * every row.
 */
package com.tornerex.u00660.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.tornerex.u00660.R;
import com.tornerex.u00660.anim.Rotate3dAnimationX;
import com.tornerex.u00660.common.Common;
import com.tornerex.u00660.db.SqlDbMgr;
import com.tornerex.u00660.dto.category.CategoryDetailData;
import com.tornerex.u00660.popup.PopupDialog;
import com.tornerex.u00660.utils.ImageUtils;
import com.tornerex.u00660.utils.LogCollect;
import com.tornerex.u00660.utils.LogUtil;
import com.tornerex.u00660.utils.PreferUtil;
import com.tornerex.u00660.utils.StringHandler;
import com.tornerex.u00660.utils.TimeUtils;

import java.util.ArrayList;

public abstract class CategoryDepth3SearchListAdapter extends BaseAdapter {
	
	private Context mContext;
	private AQuery mAQuery;
	private LayoutInflater mLayoutInflater;
	
	private ArrayList<CategoryDetailData> mList;
	private boolean useCart;
	
	public CategoryDepth3SearchListAdapter(Context context, ArrayList<CategoryDetailData> list) {
		mContext = context;
		mList = list;
		mAQuery = new AQuery(context);
		mLayoutInflater = LayoutInflater.from(context);
		// Read once here, so rows bound later keep this value even if the preference changes while
		// the adapter exists.
		useCart = PreferUtil.getPreferencesBoolean(mContext, "PREF_USE_CART");
		
		LogUtil.e("CategoryDepth3SearchListAdapter  : 생성되는 시기...");
	}

	/**
	 * Returns the same list the adapter reads, so a caller that changes it changes what getView
	 * binds.
	 */
	public ArrayList<CategoryDetailData> getList() {
		return mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public CategoryDetailData getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View v = convertView;
		
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// child views are looked up once and cached in a ViewHolder stored as the view's tag.
		if(v == null) {
			v = mLayoutInflater.inflate(R.layout.adapter_item_category_depth3_list, null, false);
			holder = new ViewHolder();
			
			holder.frameImage 	= (FrameLayout) v.findViewById(R.id.frameImage);
			holder.frameClick 	= v.findViewById(R.id.frameAddCnt);
			holder.imageView 	= (ImageView)	v.findViewById(R.id.imageView);
			holder.ivBadge 		= (ImageView)	v.findViewById(R.id.ivBadge);
			
			holder.tvTitle 		= (TextView) 	v.findViewById(R.id.tvTitle);
			holder.tvPrice 		= (TextView) 	v.findViewById(R.id.tvPrice);
			
			holder.tvCart 		= (TextView)	v.findViewById(R.id.tvCart);
			
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		final CategoryDetailData data = mList.get(position);
		
		if(Common.isNotNullString(data.getImage_tn())) {
			// AQuery loads the thumbnail with memory and file caching at a target width of 300,
			// and falls back to the coming-soon drawable.
			mAQuery.id(holder.imageView).image(data.getImage_tn(), true, true, 300, R.drawable.icon_comingsoon);
			
		} else {
			
			mAQuery.id(holder.imageView).image(R.drawable.icon_comingsoon);
			
		}
		
		if(Common.isNotNullString(data.getBadge())) {
			// The badge is made visible again here because a recycled row may have hidden it for
			// an earlier item.
			mAQuery.id(holder.ivBadge).image(data.getBadge(), true, true).visible();
			
		} else {
			
			holder.ivBadge.setVisibility(View.GONE);
		}
		holder.tvTitle.setText(data.getTitle());
		// The price goes through commaString before it is placed into the prod_price format
		// string.
		holder.tvPrice.setText(String.format(mContext.getString(R.string.prod_price), StringHandler.commaString(data.getPrice())));
		
		final FrameLayout frame = holder.frameImage;
		// The listener is set on every bind, so a recycled row's add area always acts on the item
		// now at this position.
		holder.frameClick.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The result picks the branch: 0 adds to the cart, -1 shows the
				// dialog_msg_event_ended_prod alert, and 1 shows the item's date window; any other
				// value does nothing.
				int checkRange = TimeUtils.checkRangeDate(data.getStart_date(), data.getEnd_date());
				
				if(checkRange == 0) {
					// The count is set on the list's own item before insertion, so each add stores
					// a quantity of one.
					data.setCount("1");
					SqlDbMgr.getInstance(mContext).insertCartData(data);
					
					startAnim(frame);
					
					// The position is the image view's top-left corner in screen coordinates, read
					// after startAnim has begun.
					int[] imageLocation = new int[2];
	                holder.imageView.getLocationOnScreen(imageLocation);
					// The bitmap is taken from AQuery's image cache at target width 150 rather
					// than loaded again.
					Bitmap bm = mAQuery.getCachedImage(data.getImage_tn(), 150);
					OnAddAction(bm, imageLocation);
					
					LogCollect.sendAddPrd(mContext, data.getTitle());
					
				} else if(checkRange == -1) {
					PopupDialog.showAlert(mContext, 0, R.string.dialog_msg_event_ended_prod, null);
					
				} else if(checkRange == 1) {
					String msg = "";
					// When start and end share their first ten characters the one-date message is
					// used, otherwise the two-date message; both strings need at least ten
					// characters or substring throws.
					if(data.getStart_date().substring(0, 10).equals(data.getEnd_date().substring(0, 10))) {
						msg = String.format(mContext.getString(R.string.dialog_msg_event_date_1_prod), 
								TimeUtils.changeDateFormat(data.getStart_date()));
						
					} else {
						msg = String.format(mContext.getString(R.string.dialog_msg_event_date_2_prod), 
								TimeUtils.changeDateFormat(data.getStart_date()),
								TimeUtils.changeDateFormat(data.getEnd_date()));
					}
					
					PopupDialog.showAlert(mContext, "", msg, null);
					
				}	
			}
		});
		
		// Alpha is set in both branches because a recycled row keeps the alpha of the item it
		// showed before; items outside their date range are dimmed to 0.3.
		if(!TimeUtils.isInDate(data.getStart_date(), data.getEnd_date())) {
			ImageUtils.setAlpha(v, 0.3f);

		} else {
			ImageUtils.setAlpha(v, 1.0f);
			
		}
		
		// getView never makes these views visible again, and because useCart is fixed after
		// construction, every row gets the same choice.
		if(!useCart) {
			holder.tvCart.setVisibility(View.GONE);
			holder.frameClick.setVisibility(View.GONE);
		}
		
		return v;
	}
	private class ViewHolder {
		public FrameLayout frameImage;
		public ImageView imageView;
		public ImageView ivBadge;
		public TextView tvTitle;
		public TextView tvPrice;
		
		public TextView tvCart;
		public View frameClick;
		
	}
	
	/**
	 * Rotates the view in two 300 ms steps, with half its width and half its height as the centre:
	 * 0 to 90 degrees first, then -90 to 0 degrees when the first step ends.
	 */
	private void startAnim(View view) {
    	Rotate3dAnimationX anim = new Rotate3dAnimationX(0, 90, view.getWidth()/2.0f, view.getHeight()/2.0f, 0, false);
        anim.setDuration(300);
        anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {}
			@Override
			public void onAnimationRepeat(Animation animation) {}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// The second animation is built at this point, so it uses the view's size at the
				// moment the first step ends.
				Rotate3dAnimationX anim = new Rotate3dAnimationX(-90, 0, view.getWidth()/2.0f, view.getHeight()/2.0f, 0, false);
		        anim.setDuration(300);
		        
		        view.startAnimation(anim);
			}
		});
        
        view.startAnimation(anim);
	}
	
	/**
	 * Called after the item is stored and the animation started, with the cached thumbnail and the
	 * image view's screen position taken in the click handler.
	 */
	protected abstract void OnAddAction(Bitmap bm, int[] imageLocation);
}
