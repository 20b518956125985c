/*
 * Shows the detail screen for the one order whose idx was passed to newInstance. The idx travels
 * through the fragment arguments to onCreate. onViewCreated then binds views, sets the title and
 * phone formatting, and requests the order detail with that idx. onReceived reads the response's
 * data object into OrderDetailData, fills the number, time, status, contact, memo and price
 * fields, and has OrderPrdViewUtil render the products into orderPrdFrame.
 */
package com.tornerex.u00660.fragment;

import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.tornerex.u00660.R;
import com.tornerex.u00660.dto.order.OrderDetailData;
import com.tornerex.u00660.dto.order.OrderNewData;
import com.tornerex.u00660.network.NetworkBridge;
import com.tornerex.u00660.network.NetworkMgr_New;
import com.tornerex.u00660.network.TR_ID;
import com.tornerex.u00660.utils.JsonPathUtil;
import com.tornerex.u00660.utils.LogUtil;
import com.tornerex.u00660.utils.OrderPrdViewUtil;
import com.tornerex.u00660.utils.StringHandler;
import com.tornerex.u00660.utils.UIHelper;
import com.jayway.jsonpath.JsonPath;

import java.util.HashMap;

import org.json.JSONObject;

public class OrderDetailFragment extends BaseFragment implements NetworkBridge {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "idx";

    // views are bound by field name in UIHelper.mappingViews
    private TextView tvOrderNum;
    private TextView tvOrderTime;
    private TextView tvOrderStatus;
    private LinearLayout orderPrdFrame;
    private TextView tvOrderPhone;
    private TextView tvOrderAddress;
    private TextView tvOrderMemo;
    private TextView tvOrderPricePrd;
    private TextView tvOrderPricePost;
    private TextView tvOrderPriceTotal;
    private TextView tvOrderPriceSale;

    /**
     * Order idx from the arguments; it stays null when the fragment has no arguments, and is sent
     * as-is in the request.
     */
    private String idx;

    public OrderDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param idx Parameter 1. 주문번호
     * @return A new instance of fragment OrderDetailFragment.
     */
    public static OrderDetailFragment newInstance(String idx) {
        OrderDetailFragment fragment = new OrderDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, idx);
        // Keeping idx in the arguments Bundle rather than only in a field lets the framework
        // restore it when it recreates the fragment.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            idx = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_order_detail_new, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        UIHelper.mappingViews(this);
        mAQuery = new AQuery(getActivity());
        setComponent();

        requestData();
    }

    private void setComponent() {
        setTop(R.string.title_order_list);

        // The watcher is attached before the request goes out, so the phone text set in onReceived
        // is formatted by it.
        tvOrderPhone.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
    }

    /**
     * 주문 데이타를 요청합니다.
     */
    private void requestData() {
        HashMap<String, Object> params = new HashMap<>();

        params.put("idx", idx);
        LogUtil.w("API_NEW_CODE_ORDER_DETAIL_LIST_ORDER");
        // The result is delivered to onReceived with this TR_ID, the only id that method handles.
        new NetworkMgr_New(getActivity(), TR_ID.API_NEW_CODE_ORDER_DETAIL_LIST_ORDER, params, this);
    }

    @Override
    public void onReceived(boolean isSuccess, TR_ID trId, JSONObject json) {
        // On failure nothing is filled in, so the layout's default texts remain.
        if (!isSuccess) {
            return;
        }
        LogUtil.d("  " + trId + "  :  " + json);
        if (trId == TR_ID.API_NEW_CODE_ORDER_DETAIL_LIST_ORDER) {
            // JsonPath, configured by JsonPathUtil.getGsonConf, maps only the object at
            // response.data onto OrderDetailData and ignores the wrapper fields around it.
            OrderDetailData orderDetailData = JsonPath.using(JsonPathUtil.getGsonConf()).parse(json.toString()).read("$.response.data", OrderDetailData.class);
            OrderNewData order = orderDetailData.getOrder();

            // The order number is the first ten characters of regdate with hyphens removed,
            // followed by idx. For example, a regdate starting with 1a-2b-3c4d and idx 57 gives
            // 1a2b3c4d57. regdate must be at least ten characters long, or substring throws.
            tvOrderNum.setText(order.getRegdate().substring(0, 10).replace("-", "") + order.getIdx());
            tvOrderTime.setText(order.getRegdate());
            tvOrderStatus.setText(order.getStatus_string());
            tvOrderPhone.setText(order.getPhone());
            tvOrderAddress.setText(order.getDelivery_address());
            tvOrderMemo.setText(order.getOrder_request());
            // Each amount goes through StringHandler.commaString and then into the prod_price
            // format string; the delivery fee, total and discount lines below follow the same
            // pattern.
            tvOrderPricePrd.setText(getString(R.string.prod_price, StringHandler.commaString(order.getOrder_price())));
            tvOrderPricePost.setText(getString(R.string.prod_price, StringHandler.commaString(order.getDelivery_pay())));
            tvOrderPriceTotal.setText(getString(R.string.prod_price, StringHandler.commaString(order.getTotal_price())));
            // With no coupon, the discount line shows the prod_price format with a literal 0
            // instead of a formatted amount.
            if(orderDetailData.getCoupon() != null) {
                tvOrderPriceSale.setText(getString(R.string.prod_price, StringHandler.commaString(orderDetailData.getCoupon().getDiscount_amount())));
            }else{
                tvOrderPriceSale.setText(getString(R.string.prod_price, "0"));
            }

            // Product rows are built last, by OrderPrdViewUtil, from getProducts into
            // orderPrdFrame.
            OrderPrdViewUtil.getPrdView(getActivity(), orderPrdFrame, orderDetailData.getProducts());
        }
    }
}
