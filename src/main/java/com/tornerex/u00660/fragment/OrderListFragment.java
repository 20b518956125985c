/*
 * Shows the user's order list and lets an order be cancelled or opened. When the view is created
 * it sends an order-list request with no parameters. The reply reaches onReceived through this
 * class's NetworkBridge role, and is parsed from "$.response.data" into the adapter. While the
 * fragment is resumed, an "ORDER_CANCEL" local broadcast sends a cancel request. A successful
 * cancel shows a toast and re-requests the list. Tapping a row asks MainActivity to open the
 * detail screen for that order's idx.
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.tornerex.u00660.R;
import com.tornerex.u00660.activity.MainActivity;
import com.tornerex.u00660.adapter.OrderNewListAdapter;
import com.tornerex.u00660.dto.order.OrderNewData;
import com.tornerex.u00660.network.NetworkBridge;
import com.tornerex.u00660.network.NetworkMgr_New;
import com.tornerex.u00660.network.TR_ID;
import com.tornerex.u00660.utils.JsonPathUtil;
import com.tornerex.u00660.utils.LogUtil;
import com.tornerex.u00660.utils.ToastUtil;
import com.tornerex.u00660.utils.UIHelper;
import com.jayway.jsonpath.JsonPath;
import com.jayway.jsonpath.TypeRef;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class OrderListFragment extends BaseFragment implements NetworkBridge {

    private ListView listView;
    private TextView tvEmpty;

    private OrderNewListAdapter adapter;

    /**
     * Holds the list from the latest list reply; it is replaced on every successful list request.
     */
    private ArrayList<OrderNewData> datas;

    public OrderListFragment() {   }

    public static OrderListFragment newInstance() {
        return new OrderListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_push_list, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UIHelper.mappingViews(this);

        mAQuery = new AQuery(getActivity());

        // setComponent reads listView, so it runs after UIHelper.mappingViews.
        setComponent();
        // The request is sent after setComponent so the adapter already exists when onReceived
        // calls adapter.setList.
        requestList();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The receiver is registered here and unregistered in onPause, so cancel broadcasts are
        // handled only while the fragment is resumed.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, new IntentFilter("ORDER_CANCEL"));
    }

    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
        super.onPause();
    }

    /**
     * 각종 정보 세팅
     */
    private void setComponent() {
        setTop(R.string.title_order_list);

        adapter = new OrderNewListAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(onItemClickListener);
    }

    /**
     * 주문 내역 조회
     */
    private void requestList() {
        HashMap<String, Object> sData = new HashMap<>();

        LogUtil.w("API_NEW_CODE_ORDER_LIST_ORDER");
        // Passing this as the bridge routes the reply into onReceived with this TR_ID.
        new NetworkMgr_New(getActivity(), TR_ID.API_NEW_CODE_ORDER_LIST_ORDER, sData, this);
    }

    @Override
    public void onReceived(boolean result, TR_ID trId, JSONObject response) {
        // A failed call (result false) changes nothing, and the list keeps its previous contents.
        if (result) {
            LogUtil.e("  "+trId+"  :  "+response);

            if (trId == TR_ID.API_NEW_CODE_ORDER_LIST_ORDER) {
                TypeRef<ArrayList<OrderNewData>> tr = new TypeRef<ArrayList<OrderNewData>>() {};
                // Reads the array at "$.response.data" with the Gson-backed JsonPath configuration
                // and converts each element into an OrderNewData through the TypeRef.
                datas = JsonPath.using(JsonPathUtil.getGsonConf()).parse(response.toString()).read("$.response.data", tr);
                adapter.setList(datas);

                // The empty message is only ever made visible here; a later non-empty reply does
                // not hide it again.
                if (datas.size() == 0) {
                    tvEmpty.setText(R.string.empty_order);
                    tvEmpty.setVisibility(View.VISIBLE);
                }
            } else if (trId == TR_ID.API_NEW_CODE_ORDER_CANCEL_ORDER) {
                ToastUtil.shortToast(getActivity(), R.string.order_cancel_msg);
                // Re-requests the whole list after a successful cancel, so the cancelled order's
                // new state appears.
                requestList();
            }
        }
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (adapter != null) {
                // position comes from the ListView and indexes the same adapter the list was
                // given.
                OrderNewData data = adapter.getItem(position);
                ((MainActivity)getActivity()).setOrderDetailFragment(data.getIdx());
            }
        }
    };

    /**
     * 취소 브로드캐스트 리시버
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            HashMap<String, Object> sData = new HashMap<>();
            // The order is taken from the broadcast's "idx" string extra, while "status" is always
            // sent as "1".
            sData.put("idx", intent.getStringExtra("idx"));
            sData.put("status", "1");

            LogUtil.w("API_NEW_CODE_ORDER_CANCEL_ORDER");
            // OrderListFragment.this is needed because plain this would be the anonymous receiver,
            // which is not a NetworkBridge.
            new NetworkMgr_New(getActivity(), TR_ID.API_NEW_CODE_ORDER_CANCEL_ORDER, sData, OrderListFragment.this);
        }
    };
}
