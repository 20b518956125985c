/*
 * Checkout screen for one store's order. It totals the products it was given, pre-fills the phone
 * and address from saved preferences, and requests the user's coupons. It keeps only the coupons
 * that fit this store and this subtotal, and offers them in a pick list. After the phone, address
 * and payment type are checked and the user confirms, it sends the order. On success it clears the
 * saved cart for the store and returns to the first pager page. setComponent must compute
 * orderPrice before the coupon response arrives, because the coupon filter compares each coupon's
 * minimum against it.
 */
package com.tornerex.u00660.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.google.gson.Gson;
import com.tornerex.u00660.R;
import com.tornerex.u00660.activity.MainActivity;
import com.tornerex.u00660.common.Common;
import com.tornerex.u00660.db.SqlDbMgr;
import com.tornerex.u00660.dto.ResponseMyCouponList;
import com.tornerex.u00660.dto.coupon.MyCouponData;
import com.tornerex.u00660.dto.store.PrdData;
import com.tornerex.u00660.dto.store.StoreData;
import com.tornerex.u00660.network.NetworkBridge;
import com.tornerex.u00660.network.NetworkMgr;
import com.tornerex.u00660.network.TR_ID;
import com.tornerex.u00660.popup.PopupDialog;
import com.tornerex.u00660.utils.CryptoUtil;
import com.tornerex.u00660.utils.LogUtil;
import com.tornerex.u00660.utils.PreferUtil;
import com.tornerex.u00660.utils.StringHandler;
import com.tornerex.u00660.utils.UIHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class StoreOrderFragment extends BaseFragment implements NetworkBridge {

    /**
     * Store and product list are read from the fragment arguments in onCreate, and most methods
     * dereference them without a null check.
     */
    private StoreData store;
    private ArrayList<PrdData> orderList;
    /**
     * Coupons that passed the filter in onReceived, in the same order as couponArr entries 1..n.
     */
    private ArrayList<MyCouponData> ableList = new ArrayList<>();
    /**
     * Labels for the coupon pick list. Index 0 is the "not selected" entry, so entry i shows
     * ableList element i-1. The array stays null until a coupon response with at least one usable
     * coupon arrives.
     */
    private String couponArr[];
    /**
     * orderPrice is the subtotal of all products. totalPrice is orderPrice minus the chosen
     * coupon's discount and is only displayed; the request sends the coupon serial, not this
     * total.
     */
    private int orderPrice = 0, totalPrice = 0;

    /**
     * Null means no coupon is applied; the order then sends an empty sn_no.
     */
    private MyCouponData selectedCouponData;

    private LinearLayout frameCoupon;
    private RelativeLayout frameCouponUse;
    private TextView tvCouponName, tvCouponOpt, tvCouponPrice;

    private TextView tvArea;

    private EditText editPhone, editAddress, editMemo;
    private TextView tvOrderPrice, tvTotalPrice;

    private RadioGroup rgType;
    private RadioGroup rgCash;
    private Button btnCancel, btnOrder, btnList;

    /**
     * The keys "store" and "orders" must match the ones read back in onCreate; both values go in
     * as Serializable.
     */
    public static StoreOrderFragment newInstance(StoreData store, ArrayList<PrdData> orderList) {

        StoreOrderFragment fragment = new StoreOrderFragment();
        Bundle args = new Bundle();
        args.putSerializable("store", store);
        args.putSerializable("orders", orderList);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            store = (StoreData) getArguments().getSerializable("store");
            orderList = (ArrayList<PrdData>) getArguments().getSerializable("orders");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_store_order, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the view fields declared above from the inflated layout, so this must run before
        // setComponent touches any of them.
        UIHelper.mappingViews(this);
        mAQuery = new AQuery(getActivity());

        setComponent();

        requestMyCouponList();
    }

    private void setComponent() {
        setTop(R.string.title_order);

        // The coupon frame starts from its layout visibility; this preference can only show it,
        // and the coupon response later shows or hides it again.
        boolean useCoupon = PreferUtil.getPreferencesBoolean(getActivity(), "PREF_USE_COUPON");
        if (useCoupon){
            frameCoupon.setVisibility(View.VISIBLE);
        }

        String address = PreferUtil.getPreferences(getActivity(), "PREF_LAST_LOCATION");
        String recentlyPhone = PreferUtil.getPreferences(getActivity(), "PREF_LAST_PHONE");
        String phone = PreferUtil.getPreferences(getActivity(), "PREF_PHONE");

        if (! Common.isNullString(address))
             editAddress.setText(address);

        // A phone saved by a previous order wins over the profile phone; the profile phone is used
        // only when no recent one exists.
        if (Common.isNullString(recentlyPhone))
            editPhone.setText(phone);
        else
            editPhone.setText(recentlyPhone);

        tvArea.setText(store.getDelivery_area());


        // Each line adds (unit price + option price) * count. For example, price 5000, option 500,
        // count 2 adds 11000. Non-numeric count or price strings throw NumberFormatException here.
        for (PrdData order : orderList){
            int count = Integer.valueOf(order.getCount());
            int price = Integer.valueOf(order.getPrice());
            int selOpt = 0;
            // An option whose idx is "-1" counts as no option and adds nothing to the price.
            if (order.getSelectedOpt() != null && ! "-1".equals(order.getSelectedOpt().getIdx()))
                selOpt = Integer.parseInt(order.getSelectedOpt().getPrice());

            orderPrice += (price + selOpt) * count;
        }

        // With no coupon selected yet, the total equals the subtotal.
        totalPrice = orderPrice;

        tvOrderPrice.setText(getString(R.string.prod_price, StringHandler.commaString(orderPrice)));
        tvTotalPrice.setText(getString(R.string.prod_price, StringHandler.commaString(totalPrice)));

        // The cash receipt choices are shown only while the cash payment type is checked.
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == R.id.rbCash) {
                    rgCash.setVisibility(View.VISIBLE);
                } else {
                    rgCash.setVisibility(View.GONE);
                }
            }
        });

        btnCancel.setOnClickListener(clickListener);
        btnOrder.setOnClickListener(clickListener);
        btnList.setOnClickListener(clickListener);
    }

    private void requestMyCouponList() {
        HashMap<String, Object> params = new HashMap<>();
        LogUtil.w("COUPON_MY_LIST");
        // Sends the request with an empty parameter map; the reply is handled in onReceived under
        // COUPON_MY_LIST.
        new NetworkMgr(getActivity(), TR_ID.COUPON_MY_LIST, params, this, false);
    }

    private void orderAction() {
        String phone = editPhone.getText().toString();
        String address = editAddress.getText().toString();
        // Only input that passes validation leads to the confirm dialog, and only its OK button
        // places the order.
        if (chkParams(phone,address)){
            PopupDialog.showConfirm(getActivity(), 0, R.string.dialog_msg_order, new PopupDialog.OnPopupCloseListener() {
                @Override
                public void OnClose(int result) {
                    if (result == PopupDialog.BUTTON_OK){
                        order();
                    }
                }
            });

        }
    }

    private void order() {
        // Dashes are stripped, so "010-1234-5678" is both saved and sent as "01012345678".
        String phone = editPhone.getText().toString().replace("-","");
        String address = editAddress.getText().toString();
        String memo = editMemo.getText().toString();
        String receipt = "";

        // Address and phone are saved before the request is sent, so they pre-fill the next order
        // even if this one fails.
        PreferUtil.setPreferences(getActivity(), "PREF_LAST_LOCATION", address);
        PreferUtil.setPreferences(getActivity(), "PREF_LAST_PHONE", phone);



        HashMap<String,Object> params = new HashMap<>();

        // products are sent as "idx:option:count" entries joined by "|"
        StringBuilder builder = new StringBuilder();
        for (int i=0; i<orderList.size(); i++){
            PrdData item = orderList.get(i);
            String idx = item.getIdx();
            // An item without a real option is sent with option "0". For example, item 12 with no
            // option and count 1, followed by item 7 with option 3 and count 2, gives
            // "12:0:1|7:3:2".
            String opt = "0";
            String count = item.getCount();
            if (item.getSelectedOpt() != null && ! "-1".equals(item.getSelectedOpt().getIdx())){
                opt = item.getSelectedOpt().getIdx();
            }

            if (i == 0){
                builder.append(idx);
                builder.append(":");
                builder.append(opt);
                builder.append(":");
                builder.append(count);
            } else {
                builder.append("|");
                builder.append(idx);
                builder.append(":");
                builder.append(opt);
                builder.append(":");
                builder.append(count);
            }
        }

        // The receipt is set only for cash; a card payment sends an empty receipt. A cash payment
        // with neither receipt button checked sends "none".
        if (rgType.getCheckedRadioButtonId() == R.id.rbCash){
            if (rgCash.getCheckedRadioButtonId() == R.id.rbCashType1){
                receipt = "deduction";
            } else if (rgCash.getCheckedRadioButtonId() == R.id.rbCashType2){
                receipt = "proof";
            } else {
                receipt = "none";
            }
        }


        params.put("store_idx", store.getIdx());
        params.put("name","");

        // Phone and address are passed through CryptoUtil.encryptoPBE before they go into the
        // request; the memo is sent as typed.
        String encryptedPhone = CryptoUtil.encryptoPBE(phone);
        LogUtil.w(" phone :  "+encryptedPhone);
        LogUtil.w(" phone :  "+encryptedPhone);
        LogUtil.w(" phone :  "+encryptedPhone);
        LogUtil.w(" phone :  "+encryptedPhone);
        LogUtil.w(" phone :  "+encryptedPhone);

        params.put("phone", encryptedPhone);

        String encryptedAddress = CryptoUtil.encryptoPBE(address);
        LogUtil.e("address2 : "+encryptedAddress);
        params.put("delivery_address", encryptedAddress);
        params.put("delivery_time", "");
        params.put("delivery_memo", memo + "");
        params.put("payment_method", rgType.getCheckedRadioButtonId() == R.id.rbCash ? "cash" : "card");
        // The server gets the selected coupon's serial, not the discounted price.
        params.put("sn_no", selectedCouponData != null ?  selectedCouponData.getSn_no() : "" );

        params.put("products", builder.toString());
        params.put("receipt", receipt);

        LogUtil.w("STORE_ORDER");
        // The reply arrives in onReceived under STORE_ORDER.
        new NetworkMgr(getActivity(), TR_ID.STORE_ORDER, params, this);


    }

    /**
     * Checks run in order (phone, then address, then payment type). The first failing check shows
     * its alert and returns false, so only one message appears per tap.
     */
    private boolean chkParams(String phone, String address) {
        if (Common.isNullString(phone)){
            PopupDialog.showAlert(getActivity(), 0, R.string.dialog_msg_input_contact, null);
            return false;
        }

        if (Common.isNullString(address)){
            PopupDialog.showAlert(getActivity(), 0, R.string.dialog_msg_input_address, null);
            return false;
        }

        // A payment type other than cash or card, including no selection at all, is rejected here.
        if (rgType.getCheckedRadioButtonId() != R.id.rbCash
                && rgType.getCheckedRadioButtonId() != R.id.rbCard){
            PopupDialog.showAlert(getActivity(), 0, R.string.dialog_msg_input_bill_type, null);
            return false;
        }

        return true;
    }


    private void showCouponList(){
        PopupDialog.showList(getActivity(), getString(R.string.dialog_title_coupon_list), couponArr, new PopupDialog.OnPopupCloseListener() {
            @Override
            public void OnClose(int result) {
                // entry 0 is "not selected", the rest map to ableList
                if (result == 0){
                    selectedCoupon(null);
                } else if (result > 0){
                    // Picking list entry 2, for example, selects ableList.get(1). A negative
                    // result leaves the current selection unchanged.
                    MyCouponData couponData = ableList.get(result - 1);
                    selectedCoupon(couponData);
                }
            }
        });
    }

    /**
     * Applies or clears a coupon. It updates the coupon rows, the displayed total and
     * selectedCouponData together so they stay consistent.
     */
    private void selectedCoupon(MyCouponData couponData){


        if (couponData != null){
            tvCouponName.setVisibility(View.VISIBLE);
            tvCouponOpt.setVisibility(View.VISIBLE);
            frameCouponUse.setVisibility(View.VISIBLE);
            tvCouponName.setText(couponData.getName());
            // The coupon is also kept as the name view's tag; the clear branch resets this tag to
            // null.
            tvCouponName.setTag(couponData);

            int minPrice = Integer.parseInt(couponData.getMin_order_amt());
            int sale = Integer.parseInt(couponData.getDc_amt());
            tvCouponOpt.setText(getString(R.string.coupon_content, StringHandler.commaString(minPrice), StringHandler.commaString(sale)));
            tvCouponPrice.setText("-" + getString(R.string.prod_price, StringHandler.commaString(couponData.getDc_amt())));

            // For a subtotal of 11000 and a discount of 2000, the total shown is 9000. The filter
            // guarantees the subtotal is at least the coupon's minimum, not at least its discount.
            totalPrice = orderPrice - sale;

            tvTotalPrice.setText(getString(R.string.prod_price, StringHandler.commaString(totalPrice)));

            selectedCouponData = couponData;

        } else {
            tvCouponName.setTag(null);
            tvCouponName.setVisibility(View.GONE);
            tvCouponOpt.setVisibility(View.GONE);
            frameCouponUse.setVisibility(View.GONE);
            // Clearing the coupon restores the total to the plain subtotal.
            totalPrice = orderPrice;

            tvTotalPrice.setText(getString(R.string.prod_price, StringHandler.commaString(totalPrice)));

            selectedCouponData = null;
        }



    }
    @Override
    public void onReceived(boolean success, TR_ID trId, JSONObject response) {
        // Failed requests are ignored here, so the UI stays as it was.
        if (!success)
            return;

        LogUtil.d("  " + trId + "  :  " + response);


        if (trId == TR_ID.STORE_ORDER){

            // The saved cart rows for this store are cleared as soon as the order succeeds, before
            // the user closes the alert.
            SqlDbMgr.getInstance(getActivity()).clearStoreDatas(store.getIdx());

            PopupDialog.showAlert(getActivity(), 0, R.string.dialog_msg_order_complete, new PopupDialog.OnPopupCloseListener() {
                @Override
                public void OnClose(int result) {
                    // Closing the completion alert removes all stacked fragments and returns to
                    // pager page 0.
                    getMain().allRemoveFragment();
                    getMain().setViewPagerPosition(0);

                }
            });


        } else if (trId == TR_ID.COUPON_MY_LIST){
            Gson gson = new Gson();
            ResponseMyCouponList resData = gson.fromJson(response.toString(), ResponseMyCouponList.class);

            ArrayList<MyCouponData> list = resData.getResponse().getData().getCoupons();
            if (list != null && list.size() > 0){
                for (MyCouponData data : list){

                    // A coupon is kept only if cp is "st", type is "on", it belongs to this store,
                    // and its minimum order amount is at or below orderPrice.
                    if (! "st".equals(data.getCp())
                            || ! "on".equals(data.getType())) {
                        continue;
                    }

                    if (! store.getIdx().equals(data.getStore_idx())){
                        continue;
                    }

                    int minAmt = Integer.parseInt(data.getMin_order_amt());
                    if (orderPrice >= minAmt){
                        ableList.add(data);
                    }
                }

                // The frame is shown whenever usable coupons exist, regardless of the
                // PREF_USE_COUPON preference checked in setComponent.
                if (ableList.size() > 0) {
                    DecimalFormat formatter = new DecimalFormat("#,###");
                    frameCoupon.setVisibility(View.VISIBLE);
                    // The array gets one extra slot for the "not selected" entry, so 3 usable
                    // coupons give 4 labels.
                    couponArr = new String[ableList.size() + 1];
                    couponArr[0] = getString(R.string.not_select);

                    for (int i = 1; i < ableList.size() + 1; i++) {
                        MyCouponData data = ableList.get(i - 1);
                        int minAmt = Integer.parseInt(data.getMin_order_amt());
                        int disAmt = Integer.parseInt(data.getDc_amt());
                        // Each label shows the coupon name, its minimum amount and its discount,
                        // with thousands separators (e.g. 10000 becomes "10,000").
                        couponArr[i] = getString(R.string.store_opt2, data.getName(), formatter.format(minAmt), formatter.format(disAmt));
                    }
                } else {
                    frameCoupon.setVisibility(View.GONE);
                }

            } else {
                frameCoupon.setVisibility(View.GONE);
            }
        } else if (trId == TR_ID.COUPON_USE){
            // A COUPON_USE reply leads straight into placing the order.
            order();
        }
    }

    /**
     * One listener serves the cancel, order and coupon-list buttons and dispatches on the view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                // Cancel goes through the activity's back handling, which assumes the host is a
                // MainActivity.
                case R.id.btnCancel:
                    ((MainActivity) getActivity()).onBackPressed();
                    break;

                case R.id.btnOrder:
                    orderAction();
                    break;

                case R.id.btnList:
                    showCouponList();
                    break;
            }
        }
    };

}
