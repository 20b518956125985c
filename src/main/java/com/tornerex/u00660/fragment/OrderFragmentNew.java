/*
 * Builds an order checkout screen from a list of cart items passed in its arguments: it shows each
 * item's line total, prefills contact, address and point fields from saved preferences, and
 * computes the order price, delivery fee and total. When the view is created it makes a per-order
 * code and asks the server for the user's coupons. The coupon reply filters the usable ones, fills
 * the picker labels and applies the first one, which lowers the total. Once cash or card is
 * chosen, the order button validates the fields and checks the configured ordering window, asking
 * for confirmation outside it, then sends the order request with encrypted fields. A successful
 * order reply logs the order, moves the items from the cart to the previous-order store and shows
 * a completion popup that routes to the order list or back to the first page.
 */
package com.tornerex.u00660.fragment;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.tornerex.u00660.R;
import com.tornerex.u00660.activity.MainActivity;
import com.tornerex.u00660.common.Common;
import com.tornerex.u00660.db.SqlDbMgr;
import com.tornerex.u00660.dto.ResponseMyCouponList;
import com.tornerex.u00660.dto.category.CategoryDetailData;
import com.tornerex.u00660.dto.coupon.MyCouponData;
import com.tornerex.u00660.network.NetworkBridge;
import com.tornerex.u00660.network.NetworkMgr;
import com.tornerex.u00660.network.NetworkMgr_New;
import com.tornerex.u00660.network.TR_ID;
import com.tornerex.u00660.popup.PopupDialog;
import com.tornerex.u00660.utils.CryptoUtil;
import com.tornerex.u00660.utils.ImageUtils;
import com.tornerex.u00660.utils.LogCollect;
import com.tornerex.u00660.utils.LogUtil;
import com.tornerex.u00660.utils.PreferUtil;
import com.tornerex.u00660.utils.StringHandler;
import com.tornerex.u00660.utils.SystemUtil;
import com.tornerex.u00660.utils.TimeUtils;
import com.tornerex.u00660.utils.ToastUtil;
import com.tornerex.u00660.utils.UIHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every network reply arrives in onReceived, which branches on the transaction id of the finished
 * request.
 */
public class OrderFragmentNew extends BaseFragment implements NetworkBridge {

    /**
     * Bundle key that newInstance writes the item list under and onCreate reads it back from.
     */
    private static final String ARG_PARAM1 = "param1";
    private LinearLayout order_list_layout;
    /**
     * Items to order, each holding its count and unit price as numeric strings. They are read by
     * setComponent, both order builders and the cart update after a successful order.
     */
    private ArrayList<CategoryDetailData> orderList;
    private RadioGroup rgCash;
    /**
     * Set to true by the cash button and to false by the card button. It decides the pay type and
     * whether a receipt type from rgCash is sent. chkParams blocks ordering until one of the two
     * buttons is selected, so the initial false never reaches a request on its own.
     */
    private boolean cashCheck = false;
    private TextView tvTotalPrice;
    private EditText editMemo;
    private Button btnCancel, btnOrder, btnList;
    private EditText editPoint;
    private EditText editAddress;
    private EditText editTime;
    private EditText editPhone;
    private LinearLayout frameCoupon;
    private RelativeLayout frameCouponUse;
    private TextView tvCouponName, tvCouponOpt, tvCouponPrice;
    /**
     * Coupons that passed the filter in the coupon-list reply. Entry i here matches label i+1 in
     * couponArr.
     */
    private ArrayList<MyCouponData> ableList = new ArrayList<MyCouponData>();
    /**
     * Picker labels. Slot 0 is the not-select entry and slots 1..n describe the ableList entries.
     * This array is only filled when a coupon reply yields at least one usable coupon.
     */
    private String[] couponArr;
    /**
     * Built once per view creation. It is sent with the new order and with the success log.
     */
    private String orderCode;
    private LinearLayout framePhone;
    private TextView tvTime;
    private TextView tvArea;
    /**
     * Sum of count times unit price over orderList, before delivery and coupon.
     */
    private int orderPrice = 0;
    /**
     * Delivery fee taken from preferences, set to zero once a nonzero free-delivery threshold is
     * reached.
     */
    private int postPrice;
    /**
     * orderPrice plus postPrice, minus the discount of the applied coupon if there is one.
     */
    private int totalPrice = 0;
    private TextView tvCashTypeGuide;
    private LinearLayout frameType;
    private NestedScrollView scrollView;
    private TextView tvMemoTitle;
    private LayoutInflater mInflater;
    private Button fragment_order_new_cash_button;
    private Button fragment_order_new_card_button;
    private TextView tvPostNotice;
    private LinearLayout framePostNotice;

    public OrderFragmentNew() {
        // Required empty public constructor
    }

    /**
     * Stores the list as a Serializable argument so the fragment can rebuild it from its
     * arguments.
     */
    public static OrderFragmentNew newInstance(ArrayList<CategoryDetailData> orderList) {
        OrderFragmentNew fragment = new OrderFragmentNew();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, orderList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Unchecked cast that expects the list placed by newInstance. setComponent calls
            // size() on orderList, so these arguments must be present.
            orderList = (ArrayList<CategoryDetailData>) getArguments().getSerializable(ARG_PARAM1);
        }

        // Inflater used by setComponent to build one row per item.
        mInflater = LayoutInflater.from(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_order_new, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view fields above are never assigned elsewhere in this class, so this call must fill
        // them before setComponent uses them.
        UIHelper.mappingViews(this);
        mAQuery = new AQuery(getActivity());

        // Example: device id abc at millis 12345 gives ORDER_660_abc_12345.
        orderCode = "ORDER_660_" + SystemUtil.getDeviceId(getActivity()) + "_" + System.currentTimeMillis();

        // Prices are computed here before the coupon request is sent, so the coupon filter in
        // onReceived can compare against orderPrice.
        setComponent();

        requestMyCouponList();
    }

    private void setComponent() {
        setTop(R.string.title_order);

        // One row is added per item. Count and price are parsed with parseInt, so a non-numeric
        // string throws NumberFormatException. Example: count 3 and price 1500 show a line price
        // of 4,500 through the prod_price format.
        for (int i = 0; i < orderList.size(); i++) {
            View orderView = mInflater.inflate(R.layout.item_order_list, null, false);
            TextView tvOrderArticle = (TextView) orderView.findViewById(R.id.item_order_list_article);
            TextView tvOrderArticleCount = (TextView) orderView.findViewById(R.id.item_order_list_article_count);
            TextView tvOrderArticlePrice = (TextView) orderView.findViewById(R.id.item_order_list_article_price);

            tvOrderArticle.setText(orderList.get(i).getTitle());
            tvOrderArticleCount.setText(orderList.get(i).getCount() + " 개");

            int count = Integer.parseInt(orderList.get(i).getCount());
            int orderPriceOnly = Integer.parseInt(orderList.get(i).getPrice());
            int price = count * orderPriceOnly;
            tvOrderArticlePrice.setText(String.format(getString(R.string.prod_price), StringHandler.commaString(price)));
            order_list_layout.addView(orderView);
        }

        // The flag only shows the coupon frame. The coupon reply may hide it or show it again
        // later.
        if(PreferUtil.getPreferencesBoolean(getActivity(), "PREF_USE_COUPON"))
        {
            frameCoupon.setVisibility(View.VISIBLE);
        }
        framePhone.setVisibility(View.GONE);
        tvMemoTitle.setText(R.string.add_prod);
        editMemo.setHint(R.string.hint_add_prod);

        // 현금영수증 선택 안내문구 표시 -
        tvCashTypeGuide.setVisibility(View.VISIBLE);

        // Prefills from the values saved by the last order. Point and phone fall back to the
        // user's own phone when nothing was saved.
        String lastLocation = PreferUtil.getPreferences(getActivity(), "PREF_LAST_LOCATION");
        String lastPoint = PreferUtil.getPreferences(getActivity(), "PREF_LAST_POINT");
        String lastPhone = PreferUtil.getPreferences(getActivity(), "PREF_LAST_PHONE");
        String myPhone = PreferUtil.getPreferences(getActivity(), "PREF_PHONE");

        if(!Common.isNullString(lastLocation)){
            editAddress.setText(lastLocation);
        }

        if(Common.isNullString(lastPoint)){
            editPoint.setText(myPhone);
        }else{
            editPoint.setText(lastPoint);
        }

        if(Common.isNullString(lastPhone)){
            editPhone.setText(myPhone);
        }else{
            editPhone.setText(lastPhone);
        }

        tvArea.setText(PreferUtil.getPreferences(getActivity(), "PREF_ORDER_AREA"));
        tvTime.setText(PreferUtil.getPreferences(getActivity(), "PREF_ORDER_START_TIME") + "~" + PreferUtil.getPreferences(getActivity(), "PREF_ORDER_END_TIME"));

        // Integer.valueOf throws if either preference is not a numeric string, so both must be
        // stored before this screen opens.
        int freePay = Integer.valueOf(PreferUtil.getPreferences(getActivity(), "PREF_ORDER_FREE_PAY"));
        int postPay = Integer.valueOf(PreferUtil.getPreferences(getActivity(), "PREF_ORDER_POST_PAY"));
        postPrice = postPay;

        // Recomputes the same item sum shown in the rows, this time into the field used by the
        // coupon filter and the request.
        orderPrice = 0;
        for (CategoryDetailData categoryDetailData : orderList) {
            int count = Integer.valueOf(categoryDetailData.getCount());
            int price = Integer.valueOf(categoryDetailData.getPrice());
            orderPrice += (count * price);
        }

        // A threshold of zero turns free delivery off. Example: threshold 20000 and fee 3000; an
        // order of 25000 gets postPrice 0 and a total of 25000, while an order of 15000 totals
        // 18000.
        if(freePay != 0) {
            if (orderPrice >= freePay) {
                postPrice = 0;
            }
        }

        totalPrice = orderPrice + postPrice;
        tvTotalPrice.setText(getString(R.string.prod_price, StringHandler.commaString(orderPrice + postPrice)));

        // The cash and card buttons work as a two-way toggle through their selected state, which
        // chkParams checks. Cash also reveals the receipt-type radio group.
        fragment_order_new_cash_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.e("현금결제 버튼 클릭..");

                fragment_order_new_cash_button.setTextColor(getResources().getColor(R.color.white));
                fragment_order_new_card_button.setTextColor(getResources().getColor(R.color.C_9e122f));

                fragment_order_new_cash_button.setSelected(true);
                fragment_order_new_card_button.setSelected(false);

                rgCash.setVisibility(View.VISIBLE);
                cashCheck = true;

                // Scrolls so the bottom of the payment-type block comes into view.
                scrollView.smoothScrollTo(0, frameType.getBottom());
            }
        });

        // Mirror of the cash handler. It hides the receipt choices, so a receipt type is neither
        // shown nor sent for card.
        fragment_order_new_card_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.e("카드 결제 버튼 클릭..");

                fragment_order_new_card_button.setTextColor(getResources().getColor(R.color.white));
                fragment_order_new_cash_button.setTextColor(getResources().getColor(R.color.C_9e122f));

                fragment_order_new_cash_button.setSelected(false);
                fragment_order_new_card_button.setSelected(true);

                rgCash.setVisibility(View.GONE);
                cashCheck = false;

                scrollView.smoothScrollTo(0, frameType.getBottom());
            }
        });

        btnCancel.setOnClickListener(clickListener);
        btnOrder.setOnClickListener(clickListener);
        btnList.setOnClickListener(clickListener);

        // Lets the memo field scroll its own text inside the scroll view: the parent is told not
        // to intercept touches until the finger lifts. Returning false keeps the normal EditText
        // handling.
        editMemo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.editMemo) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });

        // The notice block only appears when a notice text is stored.
        if(Common.isNotNullString(PreferUtil.getPreferences(getActivity(), "PREF_ORDER_NOTICE")))
        {
            framePostNotice.setVisibility(View.VISIBLE);
            tvPostNotice.setText(PreferUtil.getPreferences(getActivity(), "PREF_ORDER_NOTICE"));
        }

        // Phone is shown dimmed and cannot be edited, so its value comes only from preferences.
        editPhone.setEnabled(false);
        ImageUtils.setAlpha(editPhone, 0.7f);
    }

    /**
     * The reply comes back to onReceived under COUPON_MY_LIST. No parameters are sent.
     */
    private void requestMyCouponList() {
        HashMap<String, Object> param = new HashMap<String, Object>();
        LogUtil.w("COUPON_MY_LIST");

        new NetworkMgr(getActivity(), TR_ID.COUPON_MY_LIST, param, this, false);
    }


    /**
     * Shared handler for the coupon list, cancel and order buttons, chosen by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnList:
                    showCouponList();
                    break;
                case R.id.btnCancel:
                    ((MainActivity) getActivity()).onBackPressed();

                    // mTracker may be null, so each analytics event is guarded.
                    if (mTracker != null) {
                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("주문")
                                .setAction("취소")
                                .build());
                    }

                    break;
                case R.id.btnOrder:
                    LogUtil.e("주문하기 버튼 클릭.");
                    orderAction();

                    if (mTracker != null) {
                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("주문")
                                .setAction("주문하기")
                                .build());
                    }
                    break;
            }
        }
    };

    /**
     * Reads the coupon that selectedCoupon stored as the name view's tag. That tag is null when no
     * coupon is chosen, so a coupon must be selected first. The COUPON_USE reply leads to newOrder
     * in onReceived.
     */
    private void requestUseCoupon() {
        MyCouponData couponData = (MyCouponData) tvCouponName.getTag();
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("sn_no", couponData.getSn_no());
        param.put("cp", couponData.getCp());
        LogUtil.w("COUPON_USE");
        new NetworkMgr(getActivity(), TR_ID.COUPON_USE, param, this, false);
    }

    /**
     * Validates the fields, then places the order at once inside the ordering window, or after a
     * confirmation popup outside it. Only the three strings passed to chkParams are used here.
     */
    private void orderAction()
    {
        String phone = editPhone.getText().toString();
        String point = editPoint.getText().toString();
        String address = editAddress.getText().toString();
        String deliveryTime = editTime.getText().toString();

        if (chkParams(phone, point, address)) {

            LogUtil.e("주문팝업 .. ");

            if (checkOrderTime()) {
                newOrder();
            } else {
                // Outside the window, the message depends on whether the current time is still
                // before the start time.
                String startTime = PreferUtil.getPreferences(getActivity(), "PREF_ORDER_START_TIME");
                String endTime = PreferUtil.getPreferences(getActivity(), "PREF_ORDER_END_TIME");

                LogUtil.e(" 배송시간 지남으로 인한 다음 날 배송 팝업");
                LogUtil.e(" startTime " + startTime);
                LogUtil.e(" endTime " + endTime);

                //현재 시간 구하기
                long now = System.currentTimeMillis();
                Date date = new Date(now);

                //시분 4자리 포멧
                SimpleDateFormat sdfCurrent = new SimpleDateFormat("HHmm");
                String hhmm = sdfCurrent.format(date);

                LogUtil.e(" hhmm " + hhmm);

                String message = "";
                message = getString(R.string.dialog_msg_order_success2);
                // The start time must be digits with optional colons, or parseInt throws. Example:
                // start 09:00 becomes 900. At 07:30, hhmm 0730 parses to 730, so 900 > 730 picks
                // the success3 text; at 22:10, 2210 is later and success2 stays.
                int iStartTime = Integer.parseInt(startTime.replace(":", ""));
                int iHHMM = Integer.parseInt(hhmm);
                if (iStartTime > iHHMM) {
                    message = getString(R.string.dialog_msg_order_success3);
                }
                // The start time is passed as the format argument of whichever message was chosen.
                // Only the OK button goes on to newOrder.
                PopupDialog.showConfirm(getActivity(), "", String.format(message, startTime),
                        new PopupDialog.OnPopupCloseListener() {
                            @Override
                            public void OnClose(int result) {
                                if (result == PopupDialog.BUTTON_OK) {
                                    newOrder();
                                }
                            }
                        });
            }
        }
    }

    /**
     * Writes the order as a plain-text summary and sends it with the ORDER transaction. It has
     * labelled lines for point, payment, address, delivery time and an optional memo, a divider,
     * one line per item, another divider, the coupon if one is shown, and the total. Like
     * newOrder, it saves address, point and phone as the last used values first.
     */
    private void order() {
        String phone = editPhone.getText().toString();
        String point = editPoint.getText().toString();
        String address = editAddress.getText().toString();
        String deliveryTime = editTime.getText().toString();
        String memo = editMemo.getText().toString();

        PreferUtil.setPreferences(getActivity(), "PREF_LAST_LOCATION", address);
        PreferUtil.setPreferences(getActivity(), "PREF_LAST_POINT", point);
        PreferUtil.setPreferences(getActivity(), "PREF_LAST_PHONE", phone);

        HashMap<String, Object> param = new HashMap<String, Object>();

        StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.order_point)).append(point).append("\n");

        if (cashCheck) {
            sb.append(getString(R.string.order_bill_type_cash)).append("\n");

            // A receipt line is added only when one of the three radio buttons is checked;
            // otherwise there is none.
            switch (rgCash.getCheckedRadioButtonId()) {
                case R.id.rbCashType1:
                    sb.append(getString(R.string.order_bill_type_cash1)).append("\n");
                    break;
                case R.id.rbCashType2:
                    sb.append(getString(R.string.order_bill_type_cash2)).append("\n");
                    break;
                case R.id.rbCashType3:
                    sb.append(getString(R.string.order_bill_type_cash3)).append("\n");
                    break;
            }
        } else {
            sb.append(getString(R.string.order_bill_type_card)).append("\n");
        }

        sb.append(getString(R.string.order_addr)).append(address).append("\n");
        sb.append(getString(R.string.order_delivery_time)).append(deliveryTime).append("\n");

        if (Common.isNotNullString(memo)) {
            sb.append(getString(R.string.order_memo)).append(memo).append("\n");
        }

        sb.append("--------------------------------------------------------").append("\n");

        for (CategoryDetailData categoryDetailData : orderList) {
            int count = Integer.valueOf(categoryDetailData.getCount());
            int price = Integer.valueOf(categoryDetailData.getPrice());

            sb.append(getString(R.string.order_prod)).append(categoryDetailData.getTitle());
            sb.append(getString(R.string.order_unit_price)).append(StringHandler.commaString(price)).append(getString(R.string.order_currency));
            sb.append(getString(R.string.order_count)).append(count);
            // Example line values: unit 1500 and count 3 give a price of 4,500.
            sb.append(getString(R.string.order_price)).append(StringHandler.commaString(count * price)).append(getString(R.string.order_currency)).append("\n");
        }

        sb.append("--------------------------------------------------------").append("\n");


        // isShown is true only when the frame and all its ancestors are visible. selectedCoupon
        // sets the coupon field whenever it makes this frame visible.
        if (frameCouponUse.isShown()) {
            sb.append(getString(R.string.order_coupon));
            String selectedCouponPrice = tvCouponPrice.getText().toString();
            sb.append(selectedCouponPrice);
            sb.append(" [ " + selectedCoupon.getSn_no() + " ]");
            sb.append("\n");
        }

        // Takes the total from the already formatted label, so it includes any coupon discount.
        sb.append(getString(R.string.order_total_price)).append(tvTotalPrice.getText().toString()).append("\n");

        // The same encrypted phone is sent as both name and phone.
        String encPhone = CryptoUtil.encryptoPBE(phone);
        LogUtil.w(" phone :  " + encPhone);
        LogUtil.w(" phone :  " + encPhone);
        LogUtil.w(" phone :  " + encPhone);
        LogUtil.w(" phone :  " + encPhone);
        LogUtil.w(" phone :  " + encPhone);

        param.put("name", encPhone);
        param.put("phone", encPhone);
        param.put("title", getString(R.string.order_title));
        param.put("question", sb.toString());

        LogUtil.w("ORDER");
        new NetworkMgr(getActivity(), TR_ID.ORDER, param, this);
    }

    /**
     * Sends the structured order. It is called from the in-window path, the confirmation popup and
     * the COUPON_USE reply. Reply handling happens in onReceived under
     * API_NEW_CODE_ORDER_RECEPTION_ORDER.
     */
    private void newOrder()
    {
        String phone = editPhone.getText().toString();
        String point = editPoint.getText().toString();
        String address = editAddress.getText().toString();
        String deliveryTime = editTime.getText().toString();
        String memo = editMemo.getText().toString();

        // Saved before the request is sent, so the next checkout prefills these values even if the
        // request fails.
        PreferUtil.setPreferences(getActivity(), "PREF_LAST_LOCATION", address);
        PreferUtil.setPreferences(getActivity(), "PREF_LAST_POINT", point);
        PreferUtil.setPreferences(getActivity(), "PREF_LAST_PHONE", phone);

        HashMap<String, Object> param = new HashMap<String, Object>();

        // Item counts go into one JSON object keyed by item idx, wrapped in a one-element array.
        // Example: idx 11 with count 2 and idx 12 with count 1 give [{"11":"2","12":"1"}], with no
        // fixed key order. A repeated idx keeps only the last count.
        JSONArray jsonArray = new JSONArray();
        JSONObject paramObject = new JSONObject();

        try {
            for (CategoryDetailData categoryDetailData : orderList) {
                paramObject.put(categoryDetailData.getIdx(), categoryDetailData.getCount());
            }

            jsonArray.put(paramObject);
        }catch (JSONException e){
            e.printStackTrace();
        }

        String encPhone = CryptoUtil.encryptoPBE(phone);
        LogUtil.w(" phone :  " + encPhone);

        param.put("phone", encPhone);
        param.put("order_product", jsonArray.toString());
        // Prices are the values computed in setComponent and selectedCoupon, sent as decimal
        // strings.
        param.put("total_price", String.valueOf(totalPrice));
        param.put("order_price", String.valueOf(orderPrice));
        param.put("delivery_pay", String.valueOf(postPrice));

        // Cash sends pay type 1 with tax_deduct set to deduction, proof or none by the checked
        // radio button. Card sends 2 and no tax_deduct.
        if(cashCheck) {
            param.put("pay_type", "1"); //현금
            param.put("tax_deduct", rgCash.getCheckedRadioButtonId() == R.id.rbCashType1 ? "deduction"
                    : rgCash.getCheckedRadioButtonId() == R.id.rbCashType2 ? "proof" : "none");
        }
        else
        {
            param.put("pay_type", "2"); //카드
        }

        // Address and point are encrypted like the phone. Memo and delivery time are sent as
        // typed.
        String enAddr = CryptoUtil.encryptoPBE(address);
        LogUtil.e("address2 : " + enAddr);
        param.put("delivery_address", enAddr);

        param.put("order_request", memo);

        String encPoint = CryptoUtil.encryptoPBE(point);
        LogUtil.w(" point2 :  " + encPoint);
        param.put("point_number", encPoint);

        param.put("delivery_time", deliveryTime);

        param.put("order_code", orderCode);

        // Coupon serial and idx are added only while the coupon frame is on screen.
        if(frameCouponUse.isShown())
        {
            param.put("sn_no", selectedCoupon.getSn_no());
            param.put("coupon_idx", selectedCoupon.getIdx());
        }

        LogUtil.w("API_NEW_CODE_ORDER_RECEPTION_ORDER");
        new NetworkMgr_New(getActivity(), TR_ID.API_NEW_CODE_ORDER_RECEPTION_ORDER, param, this);
    }

    /**
     * Checks phone, point, address, then payment type, in that order, and stops at the first
     * failure, so only one message shows at a time. A missing payment type scrolls to and shakes
     * the payment block and shows a toast instead of a dialog.
     */
    private boolean chkParams(String phone, String point, String address) {
        if (Common.isNullString(phone)) {
            PopupDialog.showAlert(getActivity(), 0, R.string.dialog_msg_input_contact, null);
            return false;
        }

        if (Common.isNullString(point)) {
            PopupDialog.showAlert(getActivity(), 0, R.string.dialog_msg_input_point, null);
            return false;
        }

        if (Common.isNullString(address)) {
            PopupDialog.showAlert(getActivity(), 0, R.string.dialog_msg_input_address, null);
            return false;
        }

        if(!fragment_order_new_cash_button.isSelected() && !fragment_order_new_card_button.isSelected())
        {
            scrollView.smoothScrollTo(0, frameType.getTop());

            // An animation failure is caught, so validation still reaches the toast and returns
            // false.
            try
             {
                 YoYo.with(Techniques.Shake)
                         .duration(1500)
                         .playOn(frameType);
             }catch (Exception e){
                 e.printStackTrace();
             }

            ToastUtil.longToastCenter(getActivity(), getString(R.string.dialog_msg_input_bill_type));
            return false;
        }

        return true;
    }

    /**
     * 주문시간 확인
     */
    private boolean checkOrderTime() {
        // Joins the date part from TimeUtils.getLogTime in mode 3 with the stored start and end
        // times plus seconds. Example: a window of 09:00 to 21:00 gives that date followed by
        // 09:00:00 and 21:00:00, which isInDate then checks against.
        String startTime = PreferUtil.getPreferences(getActivity(), "PREF_ORDER_START_TIME");
        String endTime = PreferUtil.getPreferences(getActivity(), "PREF_ORDER_END_TIME");

        long now = System.currentTimeMillis();
        String dateTime = TimeUtils.getLogTime(now, 3);

        String startDatetime = dateTime + " " + startTime + ":00";
        String endDatetime = dateTime + " " + endTime + ":00";

        return TimeUtils.isInDate(startDatetime, endDatetime);
    }

    @Override
    public void onReceived(boolean success, TR_ID trid, JSONObject response) {
        // Only successful replies are handled; failed ones fall through with no action.
        if (success) {
            LogUtil.d("  " + trid + "  :  " + response);

            if (trid == TR_ID.API_NEW_CODE_ORDER_RECEPTION_ORDER)
            {
                try
                {
                    //로깅주문 로그
                    JSONObject paramLog = new JSONObject();
                    // orderCode and totalPrice go to the order log. A JSON failure is only
                    // printed, and the order flow continues.
                    paramLog.put("orderCode", orderCode);
                    paramLog.put("totalPrice", totalPrice);

                    LogCollect.sendOrder(getActivity(), paramLog.toString());

                }catch (JSONException e)
                {
                    e.printStackTrace();
                }

                // The ordered items leave the cart and are stored as previous-order data before
                // the cart display is refreshed.
                SqlDbMgr.getInstance(getActivity()).deleteCartDatas(orderList);
                SqlDbMgr.getInstance(getActivity()).putCartBeforeDatas(orderList);

                refreshCart();

                // OK removes this screen and opens the order list. Any other result clears all
                // fragments and returns to the first pager page.
                PopupDialog.showConfirm(getActivity(), 0, R.string.dialog_msg_order_complete,
                        new PopupDialog.OnPopupCloseListener() {
                            @Override
                            public void OnClose(int result) {
                                if (result == PopupDialog.BUTTON_OK) {
                                    getMain().removeOrderFragment();
                                    getMain().setOrderListFragment();
                                } else
                                {
                                    getMain().allRemoveFragment();
                                    getMain().setViewPagerPosition(0);
                                }
                            }
                        });

                if (mTracker != null) {
                    mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("주문")
                            .setAction("주문성공")
                            .build());
                }
            }
            else if (trid == TR_ID.COUPON_MY_LIST) {
                Gson gson = new Gson();
                // The JSON reply is turned back into a string and parsed by Gson into the
                // coupon-list DTO.
                ResponseMyCouponList myCoupons = gson.fromJson(response.toString(), ResponseMyCouponList.class);

                ArrayList<MyCouponData> myCouponList = myCoupons.getResponse().getData().getCoupons();
                if (myCouponList != null && myCouponList.size() > 0) {
                    // Cleared before refilling, so a repeated reply does not duplicate entries.
                    ableList.clear();
                    for (MyCouponData couponData : myCouponList) {
                        // A coupon is usable when cp is mt, type is on or onoff, and its minimum
                        // order amount is not above orderPrice. Example: a minimum of 10000 passes
                        // with orderPrice 12000 and is dropped with 8000. parseInt throws if
                        // min_order_amt is not numeric.
                        if ("mt".equals(couponData.getCp())) {
                            if ("on".equals(couponData.getType()) || "onoff".equals(couponData.getType())) {
                                int minOrderPrice = Integer.parseInt(couponData.getMin_order_amt());
                                if(orderPrice >= minOrderPrice) {
                                    ableList.add(couponData);
                                }
                            }
                        }
                    }

                    if (ableList.size() > 0) {
                        DecimalFormat format = new DecimalFormat("#,###");
                        frameCoupon.setVisibility(View.VISIBLE);
                        // One extra slot is reserved for the not-select entry at index 0.
                        couponArr = new String[ableList.size() + 1];
                        couponArr[0] = getString(R.string.not_select);

                        for (int i = 1; i < ableList.size() + 1; i++) {
                            MyCouponData couponData = ableList.get(i - 1);
                            int minOrderPrice = Integer.parseInt(couponData.getMin_order_amt());
                            int dcPrice = Integer.parseInt(couponData.getDc_amt());
                            // Each label is the coupon name, then a line with the minimum and
                            // discount formatted with grouping commas.
                            couponArr[i] = couponData.getName() + "\n" + getString(R.string.coupon_content, format.format(minOrderPrice), format.format(dcPrice));
                        }

                        // The first usable coupon is applied automatically, which lowers
                        // totalPrice.
                        selectedCoupon(ableList.get(0));
                    } else
                    {
                        frameCoupon.setVisibility(View.GONE);
                    }
                } else {
                    frameCoupon.setVisibility(View.GONE);
                }
            }
            else if (trid == TR_ID.COUPON_USE) {
                // Once the coupon use is confirmed, the order is sent with the coupon fields still
                // attached.
                newOrder();
            }
        }
    }

    /**
     * couponArr is filled by the coupon reply. A picker result of 0 clears the coupon, and a
     * result i above 0 maps to ableList entry i-1. Negative results change nothing.
     */
    private void showCouponList() {
        PopupDialog.showList(getActivity(), getString(R.string.dialog_title_coupon_list), couponArr, new PopupDialog.OnPopupCloseListener() {
            @Override
            public void OnClose(int index) {
                if (index == 0) {
                    selectedCoupon(null);
                } else if (index > 0) {
                    selectedCoupon(ableList.get(index - 1));
                }
            }
        });
    }

    /**
     * Coupon applied to the current total, or null when none. order and newOrder read it while the
     * coupon frame is visible.
     */
    private MyCouponData selectedCoupon;

    /**
     * Applies or clears a coupon and recomputes totalPrice from orderPrice and postPrice each
     * time, so switching coupons never stacks discounts. Example: an order of 15000, delivery of
     * 3000 and a discount of 2000 give 16000; clearing gives 18000 again.
     */
    private void selectedCoupon(MyCouponData couponData) {
        if (couponData != null) {
            tvCouponName.setVisibility(View.VISIBLE);
            tvCouponOpt.setVisibility(View.VISIBLE);
            frameCouponUse.setVisibility(View.VISIBLE);

            tvCouponName.setText(couponData.getName());
            // The tag keeps the coupon for requestUseCoupon.
            tvCouponName.setTag(couponData);

            int minOrderPrice = Integer.parseInt(couponData.getMin_order_amt());
            int dcPrice = Integer.parseInt(couponData.getDc_amt());
            tvCouponOpt.setText(getString(R.string.coupon_content, StringHandler.commaString(minOrderPrice), StringHandler.commaString(dcPrice)));
            // The discount label is formatted straight from the dc_amt string, while the total
            // below uses the parsed value.
            tvCouponPrice.setText(getString(R.string.prod_price, StringHandler.commaString(couponData.getDc_amt())));

            totalPrice = orderPrice + postPrice;

            totalPrice -= dcPrice;
            tvTotalPrice.setText(getString(R.string.prod_price, StringHandler.commaString(totalPrice)));
            selectedCoupon = couponData;
        } else {
            // Clearing the tag, the field and the frame together keeps the request builders from
            // adding coupon data.
            tvCouponName.setTag(null);
            tvCouponName.setVisibility(View.GONE);
            tvCouponOpt.setVisibility(View.GONE);
            frameCouponUse.setVisibility(View.GONE);

            selectedCoupon = null;
            totalPrice = orderPrice + postPrice;
            tvTotalPrice.setText(getString(R.string.prod_price, StringHandler.commaString(totalPrice)));
        }
    }
}
