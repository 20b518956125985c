/*
 * Shows the cart for one store. The StoreData passed in through newInstance's arguments supplies
 * the store index, and both the cart items and their total price are read from the local SqlDbMgr
 * database by that index. The item list is loaded once when the view is created. The total price
 * is reloaded whenever a local STORE_CHANGE broadcast arrives, and the fragment listens for that
 * broadcast only between onResume and onPause. Pressing order checks that the cart is not empty,
 * that the current time lies within the store's hours, and that the total reaches the store's
 * minimum delivery amount. Only then does it pass the store and its items to the main screen's
 * order step.
 */
package com.tornerex.u00660.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.tornerex.u00660.R;
import com.tornerex.u00660.adapter.StoreCartListAdapter;
import com.tornerex.u00660.db.SqlDbMgr;
import com.tornerex.u00660.dto.store.PrdData;
import com.tornerex.u00660.dto.store.StoreData;
import com.tornerex.u00660.popup.PopupDialog;
import com.tornerex.u00660.utils.StringHandler;
import com.tornerex.u00660.utils.TimeUtils;
import com.tornerex.u00660.utils.UIHelper;

import java.util.ArrayList;

public class StoreCartFragment extends BaseFragment {
    /**
     * The store this cart belongs to. Its idx keys every database query in this fragment.
     */
    private StoreData data;

    private ListView listView;
    private TextView tvTotalPrice;
    private Button btnOrder;

    private StoreCartListAdapter adapter;
    private ArrayList<PrdData> cartList;

    /**
     * Cached by setPrice, and orderAction compares this cached value against the minimum delivery
     * amount.
     */
    private int totalPrice;

    public static StoreCartFragment newInstance(StoreData data) {
        StoreCartFragment fragment = new StoreCartFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            data = (StoreData) getArguments().getSerializable("data");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_store_cart, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before setComponent, which uses btnOrder, tvTotalPrice and listView.
        UIHelper.mappingViews(this);

        // setData must come first because setComponent hands cartList to the adapter.
        setData();
        setComponent();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered here and unregistered in onPause, so price updates are only handled while the
        // fragment is resumed.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter("STORE_CHANGE"));
    }

    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        super.onPause();
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the total is re-read on a change. The item list keeps the rows it was given in
            // setComponent.
            setPrice();
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btnOrder:
                    orderAction();
                    break;
            }
        }
    };

    private void setData() {
        cartList = SqlDbMgr.getInstance(getActivity()).selectStoreDatas(data.getIdx());
    }

    private void setComponent() {
        btnOrder.setOnClickListener(clickListener);

        setPrice();

        // The footer is added before the adapter is set, which older ListView versions require.
        listView.addFooterView(getFooterView());

        adapter = new StoreCartListAdapter(getActivity());
        listView.setAdapter(adapter);
        adapter.setList(cartList);
    }

    private void setPrice() {
        // The total is summed by the database for this store's idx rather than from the adapter's
        // rows.
        totalPrice = SqlDbMgr.getInstance(getActivity()).selectStorePrdTotalPrice(data.getIdx());
        tvTotalPrice.setText(StringHandler.commaString(totalPrice));
    }

    private View getFooterView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_footer_empty_60, null);
        return view;
    }

    private void allDelete() {
        if (adapter.getList().size() > 0) {
            PopupDialog.showConfirm(getActivity(), 0, R.string.dialog_msg_delete_cart, new PopupDialog.OnPopupCloseListener() {
                @Override
                public void OnClose(int which) {
                    if (which == PopupDialog.BUTTON_OK) {
                        SqlDbMgr.getInstance(getActivity()).clearStoreDatas(data.getIdx());
                        adapter.deleteAll();
                        cartList.clear();
                        setPrice();
                    }
                }
            });

        }
        else {
            PopupDialog.showAlert(getActivity(), 0, R.string.dialog_msg_empty_prod, null);
        }
    }

    private void orderAction() {
        ArrayList<PrdData> list = adapter.getList();
        if (list.size() > 0) {
            // The opening-hours check comes before the price check. A closed store is therefore
            // reported even when the total is also below the minimum.
            if (checkOrderTime() == false) {
                PopupDialog.showAlert(getActivity(), 0, R.string.dialog_msg_store_not_work_time, null);
                return;
            }

            // min_delivery is a string. Integer.valueOf throws NumberFormatException if it is not
            // a plain integer.
            int min_price = Integer.valueOf(data.getMin_delivery());
            // For example, with a minimum of 10000, a total of 10000 proceeds to the order step. A
            // total of 9500 instead shows an alert containing the comma-formatted minimum.
            if (totalPrice >= min_price) {
                getMain().storeOrderFragment(data, list);
            }
            else {
                PopupDialog.showAlert(getActivity(), "", getString(R.string.dialog_msg_min_price_order, StringHandler.commaString(min_price)), null);
            }
        }
        else {
            PopupDialog.showAlert(getActivity(), 0, R.string.dialog_msg_empty_cart, null);
        }
    }

    /**
     * Prefixes the store's open and close times with today's date from TimeUtils.getLogTime(time,
     * 3), separated by a space. TimeUtils.isInDate then decides whether the current moment lies
     * between the two resulting strings.
     */
    private boolean checkOrderTime() {
        String startTime = data.getOpen_time();

        String endTime = data.getClose_time();

        long time = System.currentTimeMillis();
        String today = TimeUtils.getLogTime(time, 3);

        StringBuilder builder = new StringBuilder();
        builder.append(today).append(" ").append(startTime);
        String start = builder.toString();

        // A fresh builder is used so the end string does not carry the start string's text.
        builder = new StringBuilder();
        builder.append(today).append(" ").append(endTime);
        String end = builder.toString();

        return TimeUtils.isInDate(start, end);
    }
}
