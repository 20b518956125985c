/*
 * Backs a ListView of cart items, each a CategoryDetailData with an isSelected flag that the
 * selection methods, the delete methods and getSelectedList read and write. Each row shows an
 * image, a title, a count and a line total of unit price times count. Tapping the count opens a
 * 1–30 picker whose result goes first to SqlDbMgr and then to the item. Tapping delete asks for
 * confirmation and plays an ExplosionField animation on the row; one second later a Handler
 * deletes the cart row from the database and sends a local "ORDER" broadcast. Subclasses implement
 * OnCheckedChange, which the adapter calls after selection, count and removal changes.
 */
package com.tornerex.u00660.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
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
import com.tornerex.u00660.anim.explosionfield.ExplosionField;
import com.tornerex.u00660.custom.SquareImageView4Grid;
import com.tornerex.u00660.db.SqlDbMgr;
import com.tornerex.u00660.dto.category.CategoryDetailData;
import com.tornerex.u00660.listener.OnNumPickListener;
import com.tornerex.u00660.popup.PopupDialog;
import com.tornerex.u00660.utils.StringHandler;
import com.tornerex.u00660.utils.TimeUtils;

import java.util.ArrayList;

public abstract class CartListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * The rows being shown. setList puts the caller's list object here as it is, without copying
     * it, so later changes by either side affect the same list.
     */
    private ArrayList<CategoryDetailData> mList;
    private AQuery mAQuery;
    /**
     * Obtained from ExplosionField.attach2Window on the hosting Activity; the delete flow in
     * getView calls explode on a row view through it.
     */
    private ExplosionField explosionField;

    /**
     * Hook for subclasses. It is called after selection, count and removal changes and before
     * notifyDataSetChanged; setList and setData do not call it.
     */
    protected abstract void OnCheckedChange();

    public CartListAdapter(Context context) {
        this.mContext = context;
        this.mList = new ArrayList<>();
        this.mAQuery = new AQuery(context);
        this.mLayoutInflater = LayoutInflater.from(context);
        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException here.
        this.explosionField = ExplosionField.attach2Window((Activity) context);
    }

    public ArrayList<CategoryDetailData> getList() {
        return mList;
    }

    /**
     * Every incoming item is marked selected, so a freshly loaded cart starts with all rows
     * checked.
     */
    public void setList(ArrayList<CategoryDetailData> mList) {
        for (CategoryDetailData tData : mList) {
            tData.isSelected = true;
        }
        this.mList = mList;
        notifyDataSetChanged();
    }

    /**
     * Matches by getIdx and stops at the first match, so the loop never runs on after
     * mList.remove(i) shifts the indexes. An item still inside its start/end dates replaces the
     * old entry but keeps the user's existing count; an item outside them is dropped from the
     * list. In both cases updateCartData receives tData. With no matching idx, only the redraw
     * happens.
     */
    public void setData(CategoryDetailData tData) {
        for (int i = 0; i < mList.size(); i++) {
            CategoryDetailData orgData = mList.get(i);
            if (tData.getIdx().equals(orgData.getIdx())) {
                if (TimeUtils.isInDate(tData.getStart_date(), tData.getEnd_date())) {
                    tData.setCount(orgData.getCount());
                    mList.set(i, tData);
                } else {
                    mList.remove(i);
                }
                SqlDbMgr.getInstance(mContext).updateCartData(tData);
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void allSelected() {
        for (CategoryDetailData tData : mList) {
            tData.isSelected = true;
        }
        OnCheckedChange();
        notifyDataSetChanged();
    }

    public void allDeselected() {
        for (CategoryDetailData tData : mList) {
            tData.isSelected = false;
        }
        OnCheckedChange();
        notifyDataSetChanged();
    }

    /**
     * Returns a new list in display order; the item objects in it are the same ones held in mList.
     */
    public ArrayList<CategoryDetailData> getSelectedList() {
        ArrayList<CategoryDetailData> selectedList = new ArrayList();
        for (CategoryDetailData tData : mList) {
            if (tData.isSelected)
                selectedList.add(tData);
        }
        return selectedList;
    }

    /**
     * removeAll matches items through CategoryDetailData.equals, for example the objects returned
     * by getSelectedList.
     */
    public void deleteList(ArrayList<CategoryDetailData> selectedList) {
        mList.removeAll(selectedList);
        OnCheckedChange();
        notifyDataSetChanged();
    }

    public void deleteItem(CategoryDetailData data) {
        mList.remove(data);
        OnCheckedChange();
        notifyDataSetChanged();
    }

    public void deleteAll() {
        mList.clear();
        OnCheckedChange();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public CategoryDetailData getItem(int position) {
        return mList.get(position);
    }

    /**
     * The id is the position, so a row's id changes when rows above it are removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses convertView through the ViewHolder kept in its tag. Click listeners are set again on
     * every call so that they capture this position's data.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.adapter_cart_list, null, false);
            holder = new ViewHolder();
            holder.imageView = (SquareImageView4Grid) convertView.findViewById(R.id.imageView);
            holder.ivDel = (ImageView) convertView.findViewById(R.id.ivDel);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            holder.tvCount = (TextView) convertView.findViewById(R.id.tvCount);
            holder.frameCount = (LinearLayout) convertView.findViewById(R.id.frameCount);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CategoryDetailData data = mList.get(position);
        // The line total is unit price times count, both parsed from strings, so non-numeric
        // values throw NumberFormatException. Example: price "1500" and count "3" give 4500, which
        // is passed to commaString for display.
        int price = Integer.valueOf(data.getPrice()) * Integer.valueOf(data.getCount());
        mAQuery.id(holder.imageView).image(data.getImage(), true, true, 300, R.drawable.icon_comingsoon);
        holder.tvTitle.setText(data.getTitle());
        holder.tvCount.setText(String.format(mContext.getString(R.string.prod_count), data.getCount()));
        holder.tvPrice.setText(String.format(mContext.getString(R.string.prod_price), StringHandler.commaString(String.valueOf(price))));

        // 개수 선택
        final ViewHolder finalHolder = holder;
        holder.frameCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the current count. The chosen count is written to the
                // database before the in-memory item, and then OnCheckedChange lets the subclass
                // recompute.
                showNumPopup(new OnNumPickListener() {
                    @Override
                    public void onNumPickListener(int count) {
                        SqlDbMgr.getInstance(mContext).updateCntCartData(data, count);
                        data.setCount(String.valueOf(count));
                        finalHolder.tvCount.setText(String.format(mContext.getString(R.string.prod_count), data.getCount()));
                        OnCheckedChange();
                        notifyDataSetChanged();
                    }
                }, Integer.valueOf(data.getCount()));
            }
        });

        // 삭제
        final View finalConvertView = convertView;
        holder.ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupDialog.showConfirm(mContext, 0, R.string.dialog_msg_delete, new PopupDialog.OnPopupCloseListener() {
                    @Override
                    public void OnClose(int result) {
                        if (result == PopupDialog.BUTTON_OK) {
                            // Deletion is deferred: the explosion plays on the row first, and the
                            // handler does the database work 1000 ms later.
                            explosionField.explode(finalConvertView);
                            Message msg = new Message();
                            msg.obj = new Object[]{data, finalConvertView};
                            handler.sendMessageDelayed(msg, 1000);
                        }
                    }
                });
            }
        });

        return convertView;
    }

    /**
     * Built without a Looper argument, so it runs on the thread that created the adapter. It
     * receives {data, rowView} and animates the row back to full scale and alpha so the reused
     * view shows again. It then deletes the cart row from the database and sends the local "ORDER"
     * broadcast; mList itself is not changed here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Object[] obj = (Object[]) msg.obj;
            CategoryDetailData data = (CategoryDetailData) obj[0];
            View convertView = (View) obj[1];
            convertView.animate().setDuration(150).setStartDelay(100).scaleX(1f).scaleY(1f).alpha(1f).start();
            SqlDbMgr.getInstance(mContext).deleteCartData(data);

            Intent sendIntent = new Intent("ORDER");
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(sendIntent);
        }
    };

    /**
     * Shows a number picker limited to 1–30 and opened at defCount. Only the positive button
     * passes the value to the listener; Close just dismisses the dialog.
     */
    private void showNumPopup(OnNumPickListener listener, int defCount) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(mContext,
                android.R.style.Theme_Holo_Light_Dialog));
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View npview = inflater.inflate(R.layout.dialog_numberpicker, null);

        // NumberPickerView
        final NumberPicker picker = (NumberPicker) npview.findViewById(R.id.numberPicker);
        picker.setMaxValue(30);   // 최대값
        picker.setMinValue(1);   // 최소값
        picker.setValue(defCount); // 초기값

        builder.setView(npview);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle(R.string.dialog_title_select_count);
        builder.setNegativeButton(R.string.button_close, null);
        builder.setPositiveButton(R.string.button_select, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) listener.onNumPickListener(picker.getValue());
            }
        });

        builder.show();
    }

    private class ViewHolder {
        public SquareImageView4Grid imageView;
        public ImageView ivDel;
        public TextView tvTitle, tvCount, tvPrice;
        public LinearLayout frameCount;
    }
}
