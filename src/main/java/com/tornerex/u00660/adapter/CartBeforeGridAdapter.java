/*
 * Abstract grid adapter for CategoryDetailData items; each cell shows a thumbnail, an optional
 * badge, a title and a formatted price, plus a cart button and a delete button. The cart button
 * checks the item's date range. Inside the range it stores the item in the cart table via
 * SqlDbMgr, flips the image frame and passes the thumbnail bitmap and its screen position to the
 * subclass's OnAddAction; otherwise it shows an alert. The delete button asks for confirmation and
 * runs an explosion effect on the cell. One second later the handler deletes the item with
 * deleteCartBeforeData and broadcasts an "ORDER" intent.
 */
package com.tornerex.u00660.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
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
import com.tornerex.u00660.anim.explosionfield.ExplosionField;
import com.tornerex.u00660.common.Common;
import com.tornerex.u00660.custom.SquareImageView4Grid;
import com.tornerex.u00660.db.SqlDbMgr;
import com.tornerex.u00660.dto.category.CategoryDetailData;
import com.tornerex.u00660.popup.PopupDialog;
import com.tornerex.u00660.utils.ImageUtils;
import com.tornerex.u00660.utils.PreferUtil;
import com.tornerex.u00660.utils.StringHandler;
import com.tornerex.u00660.utils.TimeUtils;

import java.util.ArrayList;

public abstract class CartBeforeGridAdapter extends BaseAdapter {

	/**
	 * Returns the live list, not a copy; changes made through it reach the grid only after
	 * notifyDataSetChanged.
	 */
	public ArrayList<CategoryDetailData> getList() {
		return mList;
	}

	/**
	 * Stores the caller's list object itself and refreshes the grid, so a later clear empties that
	 * same object.
	 */
	public void setList(ArrayList<CategoryDetailData> list) {
		this.mList = list;
		this.notifyDataSetChanged();
	}

	private Context mContext;
	private LayoutInflater mLayoutInflater;
	/**
	 * Starts as an empty list, so getCount returns 0 until setList is called.
	 */
	private ArrayList<CategoryDetailData> mList;
	private AQuery mAQuery;
	/**
	 * Explosion overlay attached to the activity window in the constructor; it animates a cell
	 * before that cell's deletion.
	 */
	private ExplosionField explosionField;

	/**
	 * Read once from preferences at construction; when false, every bind hides the cell's cart
	 * button.
	 */
	private boolean useCart;

	public CartBeforeGridAdapter(Context context) {
		mContext = context;
		mList = new ArrayList<CategoryDetailData>();
		mAQuery = new AQuery(context);
		mLayoutInflater = LayoutInflater.from(mContext);
		// The context is cast to Activity, so the adapter must be created with an Activity
		// context.
		explosionField = ExplosionField.attach2Window((Activity) context);

		useCart = PreferUtil.getPreferencesBoolean(context, "PREF_USE_CART");
	}
	
	/**
	 * Empties the current list in place and refreshes the grid.
	 */
	public void clear() {
		mList.clear();
		this.notifyDataSetChanged();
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
	
	private class ViewHolder {
		public FrameLayout item_cart_before_grid_frameImage_Frame;
		public SquareImageView4Grid item_cart_before_grid_ImageView; 
		public SquareImageView4Grid item_cart_before_grid_Badge;
		public ImageView item_cart_before_grid_Del_ImageView;
		public TextView item_cart_before_grid_Title_TextView;
		public TextView item_cart_before_grid_Price_TextView;
		public TextView item_cart_before_grid_Cart_TextView;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder;

		// The views and the holder are built only for a new cell; a recycled convertView reuses
		// the holder saved in its tag.
		if (convertView == null) {
	
			convertView = mLayoutInflater.inflate(R.layout.adapter_cart_before_grid, null, false);

			viewHolder = new ViewHolder();
			
			viewHolder.item_cart_before_grid_frameImage_Frame = (FrameLayout)convertView.findViewById(R.id.item_cart_before_grid_frameImage_Frame);
			
			viewHolder.item_cart_before_grid_ImageView = (SquareImageView4Grid)convertView.findViewById(R.id.item_cart_before_grid_ImageView);
			viewHolder.item_cart_before_grid_Badge = (SquareImageView4Grid)convertView.findViewById(R.id.item_cart_before_grid_Badge);
			viewHolder.item_cart_before_grid_Del_ImageView = (ImageView)convertView.findViewById(R.id.item_cart_before_grid_Del_ImageView);
			viewHolder.item_cart_before_grid_Title_TextView = (TextView)convertView.findViewById(R.id.item_cart_before_grid_Title_TextView);
			viewHolder.item_cart_before_grid_Price_TextView = (TextView)convertView.findViewById(R.id.item_cart_before_grid_Price_TextView);
			viewHolder.item_cart_before_grid_Cart_TextView = (TextView)convertView.findViewById(R.id.item_cart_before_grid_Cart_TextView);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		final CategoryDetailData data = mList.get(position);

		if ( Common.isNotNullString(data.getImage_tn()) ) {
			// AQuery loads the thumbnail with memory and file caching, a target width of 300 and
			// icon_comingsoon as fallback; items without a thumbnail show that icon directly.
			mAQuery.id(viewHolder.item_cart_before_grid_ImageView).image(data.getImage_tn(), true, true, 300, R.drawable.icon_comingsoon);
		} else {
			mAQuery.id(viewHolder.item_cart_before_grid_ImageView).image(R.drawable.icon_comingsoon);
		}

		// The badge is shown or hidden on every bind, so a recycled cell does not keep another
		// item's badge.
		if ( Common.isNotNullString(data.getBadge()) ) {
			mAQuery.id(viewHolder.item_cart_before_grid_Badge).image(data.getBadge(), true, true).visible();
		} else {
			viewHolder.item_cart_before_grid_Badge.setVisibility(View.GONE) ;
		}
		
		viewHolder.item_cart_before_grid_Title_TextView.setText(data.getTitle());
		// The price gets grouping commas from StringHandler.commaString and is then placed into
		// the prod_price format string.
		viewHolder.item_cart_before_grid_Price_TextView.setText(String.format(mContext.getString(R.string.prod_price), StringHandler.commaString(data.getPrice())));
		
		// The frame, holder and cell are copied into final locals so the click listeners below
		// capture the views from this bind.
		final FrameLayout frame = viewHolder.item_cart_before_grid_frameImage_Frame;
		final ViewHolder holder = viewHolder;
		
		//Click 할 때 
		final View finalConvertView = convertView;
		
		// Listeners are replaced on every bind, so they always act on the item now at this
		// position.
		viewHolder.item_cart_before_grid_Cart_TextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {	
				// Result 0 adds the item to the cart, -1 shows the ended message and 1 shows the
				// event dates; any other value does nothing.
				int result = TimeUtils.checkRangeDate(data.getStart_date(), data.getEnd_date());
				if ( result == 0 ) {
					
					// The count "1" is written onto the shared data object before that object is
					// inserted into the cart table.
					data.setCount("1");
					SqlDbMgr.getInstance(mContext).insertCartData(data);

					startAnim(frame);
					
					int[] location = new int[2];
					holder.item_cart_before_grid_ImageView.getLocationOnScreen(location);
					// The bitmap comes from AQuery's cache with a target width of 150. It is
					// passed to OnAddAction together with the thumbnail's on-screen x and y.
					Bitmap image =  mAQuery.getCachedImage(data.getImage_tn(), 150);
					OnAddAction (image, location);
				} else if (result == -1 ) {
					PopupDialog.showAlert(mContext, 0, R.string.dialog_msg_event_ended_prod, null);
				} else if ( result == 1 ) {
					
					String message = "";
					// Compares the first ten characters of both dates: equal values pick the
					// one-date message, otherwise the start-to-end message. Both strings need at
					// least ten characters for substring.
					if( data.getStart_date().substring(0, 10).equals(data.getEnd_date().substring(0, 10)) ) {
						message = String.format(mContext.getString(R.string.dialog_msg_event_date_1_prod), TimeUtils.changeDateFormat(data.getStart_date()));
					} else {
						message = String.format(mContext.getString(R.string.dialog_msg_event_date_2_prod), TimeUtils.changeDateFormat(data.getStart_date()), TimeUtils.changeDateFormat(data.getEnd_date()));
					}

					PopupDialog.showAlert(mContext, "", message, null);
				}
			}
		});

		viewHolder.item_cart_before_grid_Del_ImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PopupDialog.showConfirm(mContext, 0, R.string.dialog_msg_delete, new PopupDialog.OnPopupCloseListener() {

					@Override
					public void OnClose(int result) {
						if ( result == PopupDialog.BUTTON_OK ) {
							explosionField.explode(finalConvertView);
							// Delete once the explosion animation has played
							Message msg = new Message();
							// The message carries the item and the cell view, so the handler can
							// act on both after the delay.
							msg.obj = new Object[] {data, finalConvertView};
							handler.sendMessageDelayed(msg, 1000);
						}
					}
				});
			}
		});

		// Alpha is set on every bind: full opacity inside the date range and 0.3 outside it, which
		// also resets recycled cells.
		if ( TimeUtils.isInDate(data.getStart_date(), data.getEnd_date())) {
			ImageUtils.setAlpha(convertView, 1.0f);
		} else {
			ImageUtils.setAlpha(convertView, 0.3f);
		}
		
		if( !useCart ) {
			viewHolder.item_cart_before_grid_Cart_TextView.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	/**
	 * Rotates the view from 0 to 90 degrees over 300 ms, then on end starts a second 300 ms
	 * rotation from -90 back to 0, so the whole flip takes 600 ms. The view's half width and half
	 * height are passed as the pivot.
	 */
	private void startAnim(View v) {
		
		Rotate3dAnimationX rotate = new Rotate3dAnimationX(0.0f, 90.0f, v.getWidth() / 2.0f, v.getHeight() / 2.0f, 0.0f, false);
		rotate.setDuration(300);
		rotate.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationEnd(Animation animation) {
				Rotate3dAnimationX rotate = new Rotate3dAnimationX(-90.0f, 0.0f, v.getWidth() / 2.0f, v.getHeight() / 2.0f, 0.0f, false);
				rotate.setDuration(300);
				v.startAnimation(rotate);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {	
			}

			@Override
			public void onAnimationStart(Animation animation) {				
			}
		});
		
		v.startAnimation(rotate);
	}
	
	/**
	 * Called only after a successful cart insert, with the cached thumbnail and its on-screen x
	 * and y in location[0] and location[1].
	 */
	protected abstract void OnAddAction (Bitmap bmp, int[] location);

	// Restores the exploded view, removes the item and notifies the order screen
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Object[] obj = (Object[])msg.obj;
			CategoryDetailData data = (CategoryDetailData)obj[0];
			View v = (View)obj[1];
			
			// Resets scale and opacity to 1 over 150 ms after a 100 ms delay, so the reused cell
			// becomes visible again.
			v.animate().setDuration(150).setStartDelay(100).scaleX(1).scaleY(1).alpha(1).start();
			// Only the database row is deleted; mList is left unchanged in this method.
			SqlDbMgr.getInstance(mContext).deleteCartBeforeData(data);
			
			Intent intent = new Intent("ORDER");
			// Notifies any receiver registered for the "ORDER" action with LocalBroadcastManager
			// in this process; the intent carries no extras.
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
		}
	};


}
