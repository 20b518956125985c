/*
 * Lists the cart's PrdData items and shows each line's total, with the selected option's price
 * included. Tapping a row's count area opens a 1–30 number picker. Picking a value writes the new
 * count through SqlDbMgr, updates the item, redraws, and sends a local "STORE_CHANGE" broadcast.
 * The delete icon asks for confirmation, then removes the item from the database and from the list
 * and sends the same broadcast. The list starts empty until setList is called.
 */
package com.tornerex.u00660.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.tornerex.u00660.R;
import com.tornerex.u00660.db.SqlDbMgr;
import com.tornerex.u00660.dto.store.PrdData;
import com.tornerex.u00660.listener.OnNumPickListener;
import com.tornerex.u00660.popup.PopupDialog;
import com.tornerex.u00660.utils.StringHandler;

import java.util.ArrayList;

public class StoreCartListAdapter extends BaseAdapter {

	private AQuery mAQuery;
	private Context mContext;
	private ArrayList<PrdData> mList;
	private LayoutInflater mLayoutInflater;

	public StoreCartListAdapter(Context context) {
		this.mContext = context;
		this.mList = new ArrayList<PrdData>();
		this.mAQuery = new AQuery(context);
		this.mLayoutInflater = LayoutInflater.from(context);
	}

	/**
	 * Returns the live backing list, not a copy.
	 */
	public ArrayList<PrdData> getList() {
		return mList;
	}

	public void setList(ArrayList<PrdData> list) {
		this.mList = list;
		notifyDataSetChanged();
	}

	public void deleteItem(PrdData data) {
		this.mList.remove(data);
		notifyDataSetChanged();
	}

	public void deleteAll() {
		this.mList.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public PrdData getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.adapter_item_store_cart, null, false);

			holder = new ViewHolder();
			holder.ivDel = (ImageView) convertView.findViewById(R.id.ivDel);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
			holder.tvCount = (TextView) convertView.findViewById(R.id.tvCount);
			holder.frameCount = (LinearLayout) convertView.findViewById(R.id.frameCount);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final PrdData data = mList.get(position);
		// Price and count are stored as strings; non-numeric values make Integer.valueOf throw.
		int price = Integer.valueOf(data.getPrice());
		int count = Integer.valueOf(data.getCount());

		String selectedOpt = "";
		int optionPrice = 0;

		// An option counts only when one is set and its idx is not "-1"; otherwise the title gets
		// no suffix and the option adds nothing to the price.
		if (data.getSelectedOpt() != null && !"-1".equals(data.getSelectedOpt().getIdx())) {
			selectedOpt = " + " + data.getSelectedOpt().getName();
			optionPrice = Integer.parseInt(data.getSelectedOpt().getPrice());
		}

		// Example: price 5000, option price 500 and count 3 give (5000 + 500) * 3 = 16500, shown
		// through commaString as "16,500" inside the prod_price format.
		int total = (price + optionPrice) * count;
		holder.tvTitle.setText(data.getName() + selectedOpt);
		holder.tvCount.setText(data.getCount());
		holder.tvPrice.setText(String.format(mContext.getString(R.string.prod_price), StringHandler.commaString(String.valueOf(total))));

		// A final copy of the holder is needed so the anonymous listener can capture it.
		final ViewHolder viewHolder = holder;
		holder.frameCount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showNumPopup(new OnNumPickListener() {
					@Override
					public void onNumPickListener(int cnt) {
						// The database is updated first, then the in-memory item, then the view,
						// and the broadcast goes last, so receivers reacting to "STORE_CHANGE" see
						// the stored new count.
						SqlDbMgr.getInstance(mContext).updateCntStoreCartData(data, cnt);
						data.setCount(String.valueOf(cnt));
						viewHolder.tvCount.setText(data.getCount());
						// Setting tvCount alone would leave the line total stale;
						// notifyDataSetChanged reruns getView, which recomputes the price from the
						// new count.
						notifyDataSetChanged();

						Intent i = new Intent("STORE_CHANGE");
						LocalBroadcastManager.getInstance(mContext).sendBroadcast(i);
					}
				}, Integer.valueOf(data.getCount()));
			}
		});

		holder.ivDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupDialog.showConfirm(mContext, 0, R.string.dialog_msg_delete, new PopupDialog.OnPopupCloseListener() {
					@Override
					public void OnClose(int result) {
						if (result == PopupDialog.BUTTON_OK) {
							// The row is deleted from storage by shop idx and item before being
							// dropped from the list, so the list never shows an item the database
							// still holds after a confirmed delete.
							SqlDbMgr.getInstance(mContext).deleteStoreData(data.getShopIdx(), data);
							deleteItem(data);

							Intent i = new Intent("STORE_CHANGE");
							LocalBroadcastManager.getInstance(mContext).sendBroadcast(i);
						}
					}
				});
			}
		});

		return convertView;
	}

	/**
	 * 개수 선택
	 */
	private void showNumPopup(final OnNumPickListener listener, int value) {
		// The dialog is themed with Holo Light by wrapping the adapter's context.
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(mContext, android.R.style.Theme_Holo_Light_Dialog));

		View npview = LayoutInflater.from(mContext).inflate(R.layout.dialog_numberpicker, null);
		final NumberPicker picker = (NumberPicker) npview.findViewById(R.id.numberPicker);

		// The picker allows counts from 1 to 30 and starts at the item's current count.
		picker.setMaxValue(30);
		picker.setMinValue(1);
		picker.setValue(value);

		builder.setView(npview);
		builder.setIcon(R.mipmap.ic_launcher);
		builder.setTitle(R.string.dialog_title_select_count);
		// A null listener on the close button just dismisses the dialog without changing anything.
		builder.setNegativeButton(R.string.button_close, null);
		builder.setPositiveButton(R.string.button_select, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The picked value reaches the caller only through the positive button.
				if (listener != null) {
					listener.onNumPickListener(picker.getValue());
				}
			}
		});

		builder.show();
	}

	private class ViewHolder {
		public ImageView ivDel;
		public TextView tvTitle;
		public TextView tvPrice;
		public LinearLayout frameCount;
		public TextView tvCount;
	}

}
