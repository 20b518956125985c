/*
 * Builds the checkout screen for a list of cart items passed in through the arguments bundle. On
 * view creation it fills the delivery fields from saved preferences, sums the item prices into
 * orderPrice, applies the free-delivery rule, and then asks the server for the user's coupons. The
 * coupon reply is handled in onReceived, which filters the coupons, builds the picker labels and
 * applies the first usable coupon to totalPrice. Pressing order validates the input and checks the
 * delivery window, asking for confirmation when outside it, before sending a NEW_ORDER request
 * built from the price fields and the selected coupon. A successful NEW_ORDER reply logs the
 * purchase, moves the items from the cart to the previous-cart store and navigates away.
 */
package com.tornerex.u00660.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 주문하기 Fragment
 * 
 */
public class OrderFragment extends BaseFragment implements 
														   NetworkBridge
{

    /**
     * Bundle key under which newInstance stores the item list and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";

    private EditText editPhone;
    private EditText editMemo;
    private EditText editPoint;
    private EditText editAddress;
    private EditText editTime;

    private Button btnCancel;
    private Button btnOrder;

    private ScrollView scrollView;

    private RadioGroup rgType;
    private RadioGroup rgCash;
    
    private TextView tvOrderPrice;
    private TextView tvPostPrice;
    private TextView tvTotalPrice;

    private TextView tvArea;
    private TextView tvTime;
    private TextView tvCashTypeGuide;

    private LinearLayout frameType;
    
    private LinearLayout frameCoupon;
    private RelativeLayout frameCouponUse;
    
    private LinearLayout framePostNotice;
    private LinearLayout framePhone;
    
    private TextView tvCouponName;
    private TextView tvCouponOpt;
    private TextView tvCouponPrice;
    private Button btnList;
    
    /**
     * Coupon whose discount is currently in totalPrice; only selectedCoupon sets or clears it, and
     * newOrder reads it while the coupon row is shown.
     */
    private MyCouponData selectedCoupon;
    
    /**
     * Coupons from the last reply that passed the filter in onReceived; entry i here matches
     * couponArr entry i + 1, because couponArr slot 0 is the "no coupon" label.
     */
    private ArrayList<MyCouponData> ableList = new ArrayList<MyCouponData>();
    /**
     * Picker labels built in onReceived; stays null until a reply with at least one usable coupon
     * arrives.
     */
    private String[] couponArr;
    
    private TextView tvMemoTitle;

    /**
     * Sum of count * price over orderList, computed once in setComponent; coupon minimum amounts
     * in onReceived are compared against it.
     */
    private int orderPrice = 0;
    /**
     * orderPrice + postPrice, minus the discount of the selected coupon if there is one;
     * recomputed in setComponent and in selectedCoupon.
     */
    private int totalPrice = 0;
    /**
     * Delivery fee from preferences, forced to 0 in setComponent once the free-delivery threshold
     * is reached.
     */
    private int postPrice;
    private ArrayList<CategoryDetailData> orderList;

    private TextView tvPostNotice;
    /**
     * Sent with NEW_ORDER and with the purchase log; built once per view creation, so repeated
     * order attempts on the same screen reuse the same code.
     */
    private String orderCode;

    /**
     * The list travels as a Serializable in the arguments, so it is restored with the fragment;
     * onCreate casts it back into orderList.
     */
    public static OrderFragment newInstance(ArrayList<CategoryDetailData> param1) {
        OrderFragment fragment = new OrderFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public OrderFragment() {
    }

    @SuppressWarnings("unchecked")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment has to be created through newInstance: without arguments orderList stays
        // null, and the loop over it in setComponent would throw a NullPointerException.
        if (getArguments() != null) {
        	orderList = (ArrayList<CategoryDetailData>) getArguments().getSerializable(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_order, container, false);
    }

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		UIHelper.mappingViews(this);
		mAQuery = new AQuery(getActivity());
		// With device id X and current time T in milliseconds, the code is "ORDER_660_X_T".
		orderCode = "ORDER_660_" + SystemUtil.getDeviceId(getActivity()) + "_" + System.currentTimeMillis();
		setComponent();
		// Sent after setComponent because the reply's minimum-amount filter compares against
		// orderPrice, which setComponent computes.
		requestMyCouponList();
	}

	private void setComponent() {
		setTop(R.string.title_order);
		
		// The coupon frame may be hidden again by onReceived when the server returns no usable
		// coupon.
		if (PreferUtil.getPreferencesBoolean(getActivity(), "PREF_USE_COUPON")) {
			frameCoupon.setVisibility(View.VISIBLE);
		}
		framePhone.setVisibility(View.GONE);

		tvMemoTitle.setText(R.string.add_prod);
		editMemo.setHint(R.string.hint_add_prod);
		tvCashTypeGuide.setVisibility(View.VISIBLE);
		
		String lastLocation = PreferUtil.getPreferences(getActivity(), "PREF_LAST_LOCATION");
		String lastPoint = PreferUtil.getPreferences(getActivity(), "PREF_LAST_POINT");
		String lastPhone = PreferUtil.getPreferences(getActivity(), "PREF_LAST_PHONE");
		String phone = PreferUtil.getPreferences(getActivity(), "PREF_PHONE");
		if (!Common.isNullString(lastLocation))
			editAddress.setText(lastLocation);
		// Point and phone prefer the values saved by the last order and fall back to the
		// registered phone number.
		if (Common.isNullString(lastPoint)) {
			editPoint.setText(phone);
		} else {
			editPoint.setText(lastPoint);
		}
		if (Common.isNullString(lastPhone)) {
			editPhone.setText(phone);
		} else {
			editPhone.setText(lastPhone);
		}

		tvArea.setText(PreferUtil.getPreferences(getActivity(), "PREF_ORDER_AREA"));
		tvTime.setText(PreferUtil.getPreferences(getActivity(), "PREF_ORDER_START_TIME") + "~" + PreferUtil.getPreferences(getActivity(), "PREF_ORDER_END_TIME"));

		// Both fee preferences must hold integer strings; Integer.valueOf throws
		// NumberFormatException otherwise, and the same applies to each item's count and price
		// below.
		int freePay = Integer.valueOf(PreferUtil.getPreferences(getActivity(), "PREF_ORDER_FREE_PAY"));

		postPrice = Integer.valueOf(PreferUtil.getPreferences(getActivity(), "PREF_ORDER_POST_PAY"));
		
		orderPrice = 0;
		for (CategoryDetailData data : orderList) {
			int count = Integer.valueOf(data.getCount());
			int price = Integer.valueOf(data.getPrice());
			orderPrice += count * price;
		}

		tvOrderPrice.setText(getString(R.string.prod_price, StringHandler.commaString(orderPrice)));

		// Delivery is free only when freePay is nonzero and orderPrice reaches it. With freePay
		// 30000 and a fee of 3000, an orderPrice of 25000 keeps the fee (total 28000), while 30000
		// clears it (total 30000). A freePay of 0 means the fee is always charged.
		if (!(freePay == 0 || orderPrice < freePay))
			postPrice = 0;

		tvPostPrice.setText(getString(R.string.prod_price, StringHandler.commaString(postPrice)));
		totalPrice = orderPrice + postPrice;
		tvTotalPrice.setText(getString(R.string.prod_price, StringHandler.commaString(orderPrice + postPrice)));

		// Cash sub-options are visible only while the cash button is checked; order reads rgCash
		// only in that case.
		rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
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

		// Lets the multi-line memo field scroll inside the ScrollView: a touch stops the parent
		// from intercepting, and ACTION_UP allows it again. Returning false leaves the EditText's
		// own touch handling intact.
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
		
		if (Common.isNotNullString(PreferUtil.getPreferences(getActivity(), "PREF_ORDER_NOTICE"))) {
			framePostNotice.setVisibility(View.VISIBLE);
			tvPostNotice.setText(PreferUtil.getPreferences(getActivity(), "PREF_ORDER_NOTICE"));
		}
		// The phone field is read-only and dimmed to 70% alpha; its prefilled value is still read
		// and validated when ordering.
		editPhone.setEnabled(false);
		ImageUtils.setAlpha(editPhone, 0.7f);
	}
	
	/**
	 * Sends an empty parameter map; the reply comes back in onReceived as COUPON_MY_LIST.
	 */
	private void requestMyCouponList() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		LogUtil.w("COUPON_MY_LIST");
		new NetworkMgr(getActivity(), TR_ID.COUPON_MY_LIST, params, this, false);		
	}
	
	private void requestUseCoupon() {
		// The coupon comes from tvCouponName's tag, which selectedCoupon sets and clears, so this
		// needs a coupon to be selected. Its COUPON_USE reply makes onReceived call newOrder.
		MyCouponData coupon = (MyCouponData) tvCouponName.getTag();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("sn_no", coupon.getSn_no());
		params.put("cp", coupon.getCp());
		LogUtil.w("COUPON_USE");
		new NetworkMgr(getActivity(), TR_ID.COUPON_USE, params, this, false);	
	}

	/**
	 * Validation failures end here with a message. Inside the delivery window the order goes out
	 * at once. Outside it, a confirm dialog formatted with the start time is shown, and only its
	 * OK button places the order.
	 */
	private void orderAction() {
		String phone = editPhone.getText().toString();
		String point = editPoint.getText().toString();
		String address = editAddress.getText().toString();
		String time = editTime.getText().toString();

		if (chkParams(phone, point, address, time)) {
			LogUtil.e("주문팝업 .. ");
			if (checkOrderTime()) {
				newOrder();
			} else {
				final String startTime = PreferUtil.getPreferences(getActivity(), "PREF_ORDER_START_TIME");
				final String endTime = PreferUtil.getPreferences(getActivity(), "PREF_ORDER_END_TIME");
				LogUtil.e(" 배송시간 지남으로 인한 다음 날 배송 팝업");
				LogUtil.e(" startTime " + startTime);
				LogUtil.e(" endTime " + endTime);
				PopupDialog.showConfirm(getActivity(), "", String.format(getString(R.string.dialog_msg_order_success3), startTime), 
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
	 * Composes a multi-line text summary: point, payment method, address, time, memo if any, a
	 * separator, one line per item with unit price, count and subtotal, another separator,
	 * delivery fee, coupon if its row is shown, and total. It sends the summary as TR_ID.ORDER
	 * with the encrypted phone as both name and phone.
	 */
	private void order() {
		String phone = editPhone.getText().toString();
		String point = editPoint.getText().toString();
		String address = editAddress.getText().toString();
		String time = editTime.getText().toString();
		String memo = editMemo.getText().toString();

		PreferUtil.setPreferences(getActivity(), "PREF_LAST_LOCATION", address);
		PreferUtil.setPreferences(getActivity(), "PREF_LAST_POINT", point);
		PreferUtil.setPreferences(getActivity(), "PREF_LAST_PHONE", phone);

		HashMap<String, Object> params = new HashMap<String, Object>();
		StringBuilder orderBuilder = new StringBuilder();

		orderBuilder.append(getString(R.string.order_point)).append(point).append("\n");

		if (rgType.getCheckedRadioButtonId() == R.id.rbCash) {

			orderBuilder.append(getString(R.string.order_bill_type_cash)).append("\n");
			// If no cash sub-option is checked, no line is appended for it.
			switch (rgCash.getCheckedRadioButtonId()) {
			case R.id.rbCashType1:
				orderBuilder.append(getString(R.string.order_bill_type_cash1)).append("\n");
				break;
			case R.id.rbCashType2:
				orderBuilder.append(getString(R.string.order_bill_type_cash2)).append("\n");
				break;
			case R.id.rbCashType3:
				orderBuilder.append(getString(R.string.order_bill_type_cash3)).append("\n");
				break;
			}
		} else {
			orderBuilder.append(getString(R.string.order_bill_type_card)).append("\n");
		}

		orderBuilder.append(getString(R.string.order_addr)).append(address).append("\n");
		orderBuilder.append(getString(R.string.order_delivery_time)).append(time).append("\n");
		if (Common.isNotNullString(memo)) orderBuilder.append(getString(R.string.order_memo)).append(memo).append("\n");
		orderBuilder.append("--------------------------------------------------------").append("\n");

		for (CategoryDetailData data : orderList) {
			int count = Integer.valueOf(data.getCount());
			int price = Integer.valueOf(data.getPrice());
			orderBuilder.append(getString(R.string.order_prod)).append(data.getTitle()).append(getString(R.string.order_unit_price)).append(StringHandler.commaString(price)).append(getString(R.string.order_currency))
					.append(getString(R.string.order_count)).append(count).append(getString(R.string.order_price)).append(StringHandler.commaString(count * price))
					.append(getString(R.string.order_currency)).append("\n");
		}

		orderBuilder.append("--------------------------------------------------------").append("\n");
		// These amounts come from the TextViews, so they are the comma-formatted strings shown on
		// screen rather than the int fields.
		orderBuilder.append(getString(R.string.order_delivery_price)).append(tvPostPrice.getText().toString()).append("\n");
		if (frameCouponUse.isShown()) {
			orderBuilder.append(getString(R.string.order_coupon)).append(tvCouponPrice.getText().toString()).append(" [ " + selectedCoupon.getSn_no() + " ]").append("\n");
		}
		orderBuilder.append(getString(R.string.order_total_price)).append(tvTotalPrice.getText().toString()).append("\n");

		String encryptedPhone = CryptoUtil.encryptoPBE(phone);
		LogUtil.w(" phone :  " + encryptedPhone );
		LogUtil.w(" phone :  " + encryptedPhone );
		LogUtil.w(" phone :  " + encryptedPhone );
		LogUtil.w(" phone :  " + encryptedPhone );
		LogUtil.w(" phone :  " + encryptedPhone );
		
		params.put("name", encryptedPhone);
		params.put("phone", encryptedPhone);
		params.put("title", getString(R.string.order_title));
		params.put("question", orderBuilder.toString());
		LogUtil.w("ORDER");
		new NetworkMgr(getActivity(), TR_ID.ORDER, params, this);
	}
	
	private void newOrder() {
		String phone = editPhone.getText().toString();
		String point = editPoint.getText().toString();
		String address = editAddress.getText().toString();
		String time = editTime.getText().toString();
		String memo = editMemo.getText().toString();
		
		PreferUtil.setPreferences(getActivity(), "PREF_LAST_LOCATION", address);
		PreferUtil.setPreferences(getActivity(), "PREF_LAST_POINT", point);
		PreferUtil.setPreferences(getActivity(), "PREF_LAST_PHONE", phone);

		HashMap<String, Object> params = new HashMap<String, Object>();
		// The items go out as a JSON array holding one object whose keys are item idx values and
		// whose values are their counts. For example, idx 12 with count 2 and idx 7 with count 1
		// give one object mapping 12 to 2 and 7 to 1. An idx that repeats keeps only its last
		// count.
		JSONArray jsonArray = new JSONArray();
		JSONObject jsonObj = new JSONObject();
		
		try {
			for (CategoryDetailData data : orderList) {
				jsonObj.put(data.getIdx(), data.getCount());
			}
			jsonArray.put(jsonObj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		String encryptedPhone = CryptoUtil.encryptoPBE(phone);
		LogUtil.w(" phone :  " + encryptedPhone );
		LogUtil.w(" phone :  " + encryptedPhone );
		LogUtil.w(" phone :  " + encryptedPhone );
		LogUtil.w(" phone :  " + encryptedPhone );
		LogUtil.w(" phone :  " + encryptedPhone );
		
		params.put("phone", encryptedPhone);
		params.put("order_product", jsonArray.toString());
		// Amounts are sent as decimal strings; totalPrice already has any coupon discount
		// subtracted, while order_price and delivery_pay do not.
		params.put("total_price", String.valueOf(totalPrice));
		params.put("order_price", String.valueOf(orderPrice));
		params.put("delivery_pay", String.valueOf(postPrice));
		// "1" when cash is checked, "2" for anything else; chkParams has already made sure one of
		// the two buttons is checked.
		params.put("pay_type", rgType.getCheckedRadioButtonId() == R.id.rbCash ? "1" : "2");
		// Phone, address and point go through encryptoPBE; the memo and the delivery time are sent
		// as typed.
		params.put("delivery_address", CryptoUtil.encryptoPBE(address));
		params.put("order_request", memo);
		
		String encryptedPoint = CryptoUtil.encryptoPBE(point);
		LogUtil.w(" point2 :  " + encryptedPoint );
		LogUtil.w(" point2 :  " + encryptedPoint );
		LogUtil.w(" point2 :  " + encryptedPoint );
		LogUtil.w(" point2 :  " + encryptedPoint );
		LogUtil.w(" point2 :  " + encryptedPoint );
		
		params.put("point_number", encryptedPoint);
		params.put("delivery_time", time);
		params.put("order_code", orderCode);
		
		// isShown is true only when this view and all its ancestors are visible. Only
		// selectedCoupon with a non-null coupon makes frameCouponUse visible, so selectedCoupon is
		// set whenever these fields are added.
		if (frameCouponUse.isShown()){
			params.put("sn_no", selectedCoupon.getSn_no());
			params.put("coupon_idx", selectedCoupon.getIdx());
		}
		
		LogUtil.w("NEW_ORDER");
		new NetworkMgr(getActivity(), TR_ID.NEW_ORDER, params, this);
	}
	
	/**
	 * Checks phone, point, address and payment type in that order and stops at the first failure.
	 * The first three show an alert dialog. A missing payment type scrolls to frameType, shakes it
	 * for 1.5 seconds and shows a centred long toast. The delivery time is not checked, so an
	 * empty time passes.
	 */
	private boolean chkParams(String phone, String point, String address, String time) {
		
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
		
		if (rgType.getCheckedRadioButtonId() != R.id.rbCash && rgType.getCheckedRadioButtonId() != R.id.rbCard) {
			scrollView.smoothScrollTo(0, frameType.getTop());
			// An animation error is caught so the method still shows the toast and returns false.
			try {
				YoYo.with(Techniques.Shake).duration(1500).playOn(frameType);
			} catch (Exception e) {
				e.printStackTrace();
			}
			ToastUtil.longToastCenter(getActivity(), getString(R.string.dialog_msg_input_bill_type));
			return false;
		}
		return true;
	}
	
	private boolean checkOrderTime()
	{
		final String startTime = PreferUtil.getPreferences(getActivity(), "PREF_ORDER_START_TIME");
		final String endTime = PreferUtil.getPreferences(getActivity(), "PREF_ORDER_END_TIME");

		// Today's date string from TimeUtils format 3 is joined to each preference time plus
		// ":00". With preferences "09:00" and "21:00", the bounds become "<date> 09:00:00" and
		// "<date> 21:00:00", and the result comes from isInDate.
		String today = TimeUtils.getLogTime(System.currentTimeMillis(), 3);
		return TimeUtils.isInDate(today + " " + startTime + ":00", today + " " + endTime + ":00");
	}
	
	/**
	 * One listener for three buttons, dispatched by view id. The analytics event for ordering is
	 * sent on every press, whether or not validation passed.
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
				if (mTracker != null) {
					mTracker.send(new HitBuilders.EventBuilder().setCategory("주문").setAction("취소").build());
				}
				break;
			case R.id.btnOrder:
				LogUtil.e("주문하기 버튼 클릭.");
				orderAction();
				if (mTracker != null) {
					mTracker.send(new HitBuilders.EventBuilder().setCategory("주문").setAction("주문하기").build());
				}
				break;
			}
		}
	};
	
	/**
	 * Result 0 is the "no coupon" slot and clears the selection. A positive result r selects
	 * ableList.get(r - 1) because of that slot, and a negative result leaves the selection
	 * unchanged.
	 */
	private void showCouponList() {
		PopupDialog.showList(getActivity(), getString(R.string.dialog_title_coupon_list), couponArr, new PopupDialog.OnPopupCloseListener() {
			
			@Override
			public void OnClose(int result) {
				if ( result == 0) {
					selectedCoupon(null);
				} else if( result > 0){
					selectedCoupon(ableList.get(result - 1));
				}
			}
		});
	}
	
	/**
	 * totalPrice is recomputed from orderPrice + postPrice each time, so switching coupons never
	 * stacks discounts. With orderPrice 20000, postPrice 3000 and a discount of 2000, the total
	 * becomes 21000, and choosing no coupon restores 23000. No lower bound is applied, so a
	 * discount larger than the sum gives a negative total.
	 */
	private void selectedCoupon(MyCouponData coupon) {
		if (coupon != null) {
			tvCouponName.setVisibility(View.VISIBLE);
			tvCouponOpt.setVisibility(View.VISIBLE);
			frameCouponUse.setVisibility(View.VISIBLE);
			tvCouponName.setText(coupon.getName());
			// The tag carries the coupon object for requestUseCoupon.
			tvCouponName.setTag(coupon);
			int minPrice = Integer.parseInt(coupon.getMin_order_amt());
			int dcPrice = Integer.parseInt(coupon.getDc_amt());
			tvCouponOpt.setText(getString(R.string.coupon_content, StringHandler.commaString(minPrice), StringHandler.commaString(dcPrice)));
			tvCouponPrice.setText(getString(R.string.prod_price, StringHandler.commaString(coupon.getDc_amt())));
			totalPrice = orderPrice + postPrice;
			totalPrice = totalPrice - dcPrice;
			tvTotalPrice.setText(getString(R.string.prod_price, StringHandler.commaString(totalPrice)));
			selectedCoupon = coupon;
		} else {
			tvCouponName.setTag(null);
			tvCouponName.setVisibility(View.GONE);
			tvCouponOpt.setVisibility(View.GONE);
			frameCouponUse.setVisibility(View.GONE);
			selectedCoupon = null;
			totalPrice = orderPrice + postPrice;
			tvTotalPrice.setText(getString(R.string.prod_price, StringHandler.commaString(totalPrice)));
		}
	}
	
	@Override
	public void onReceived(boolean isSuccess, TR_ID trId, JSONObject jsonObj) {
		if (isSuccess) {
			LogUtil.d("  " + trId + "  :  " + jsonObj);
			if (trId == TR_ID.NEW_ORDER) {
				
				//배송주문완료후 구매 로그
				try{
					// The purchase log records orderCode and the discounted totalPrice.
					JSONObject logData = new JSONObject();
					logData.put("orderCode", orderCode);
					logData.put("totalPrice", totalPrice);
                    LogCollect.sendOrder(getActivity(), logData.toString());
				}catch(JSONException e)	{
					e.printStackTrace();
				}

				// Deleting and then storing the same list moves the ordered items out of the cart
				// into the previous-cart store.
				SqlDbMgr.getInstance(getActivity()).deleteCartDatas(orderList);
				SqlDbMgr.getInstance(getActivity()).putCartBeforeDatas(orderList);
				refreshCart();
				// OK removes this fragment and opens the order list; any other result switches the
				// pager to position 0.
				PopupDialog.showConfirm(getActivity(), 0, R.string.dialog_msg_order_complete, 
					new PopupDialog.OnPopupCloseListener() {
						@Override
						public void OnClose(int result) {
							if (result == PopupDialog.BUTTON_OK) {
								getMain().removeOrderFragment();
								getMain().setOrderListFragment();
							} else {
								getMain().setViewPagerPosition(0);
							}
						}
					});
				if (mTracker != null) {
					mTracker.send(new HitBuilders.EventBuilder().setCategory("주문").setAction("주문성공").build());
				}
			} else if (trId == TR_ID.COUPON_MY_LIST) {
				Gson gson = new Gson();
				// Parses the whole reply with Gson and walks response, data and coupons without
				// null checks on the intermediate objects.
				ResponseMyCouponList listData = gson.fromJson(jsonObj.toString(), ResponseMyCouponList.class);
				ArrayList<MyCouponData> list = listData.getResponse().getData().getCoupons();
				
				if (list != null && list.size() > 0) {
					// ableList is cleared only when the reply has coupons; otherwise it keeps
					// earlier entries while the frame is hidden.
					ableList.clear();
					for (MyCouponData coupon : list) {
						// A coupon is usable when cp is "mt", type is "on" or "onoff", and
						// orderPrice reaches its minimum. With orderPrice 15000, a minimum of
						// 20000 is skipped and a minimum of 10000 is kept.
						if ("mt".equals(coupon.getCp())) {
							if ("on".equals(coupon.getType()) || "onoff".equals(coupon.getType())) {
								int minPrice = Integer.parseInt(coupon.getMin_order_amt());
								if (orderPrice >= minPrice) {
									ableList.add(coupon);
								}
							}
						}
					}
					if (ableList.size() > 0) {
						DecimalFormat df = new DecimalFormat("#,###");
						frameCoupon.setVisibility(View.VISIBLE);
						// One extra slot for the "no coupon" label at index 0. The other labels
						// are the name, a newline and the coupon text with amounts formatted as
						// #,###, so 10000 shows as 10,000.
						couponArr =  new String[ableList.size() + 1];
						couponArr[0] = getString(R.string.not_select);
						for (int i = 1; i < ableList.size() + 1; i++) {
							MyCouponData coupon = ableList.get(i - 1);
							int minPrice = Integer.parseInt(coupon.getMin_order_amt());
							int dcPrice = Integer.parseInt(coupon.getDc_amt());
							couponArr[i] = coupon.getName() + "\n" + getString(R.string.coupon_content, df.format(minPrice), df.format(dcPrice));
						}
						// The first usable coupon is applied automatically, so the shown total is
						// already discounted before the user opens the list.
						selectedCoupon(ableList.get(0));
					} else {
						frameCoupon.setVisibility(View.GONE);
					}
				} else {
					frameCoupon.setVisibility(View.GONE);
				}
				
			}  else if (trId == TR_ID.COUPON_USE) {
				// A successful coupon-use reply goes on to place the order.
				newOrder();
			}
		}
	}

}
