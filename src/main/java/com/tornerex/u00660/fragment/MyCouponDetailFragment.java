/*
 * Shows one of the user's coupons, passed in as a serialized MyCouponData argument, and lets the
 * user redeem it. onCreate unpacks the argument, and onViewCreated maps the views and fills them
 * from the coupon. A tap on the use button asks for confirmation before requestUseCoupon posts the
 * coupon's serial number and cp value. The reply arrives in onReceived, which reports success and
 * then leaves the screen, or reports failure. Tapping the image opens it full screen in
 * ImageActivity.
 */
package com.tornerex.u00660.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.tornerex.u00660.R;
import com.tornerex.u00660.activity.ImageActivity;
import com.tornerex.u00660.common.Common;
import com.tornerex.u00660.dto.coupon.MyCouponData;
import com.tornerex.u00660.network.NetworkBridge;
import com.tornerex.u00660.network.NetworkMgr;
import com.tornerex.u00660.network.TR_ID;
import com.tornerex.u00660.popup.PopupDialog;
import com.tornerex.u00660.utils.LogUtil;
import com.tornerex.u00660.utils.UIHelper;

import java.text.DecimalFormat;
import java.util.HashMap;

import org.json.JSONObject;

@SuppressWarnings("ALL")
public class MyCouponDetailFragment extends BaseFragment implements NetworkBridge {

    private ImageView ivCouponDetail;
    private Button btnGet, btnOnline;
    private TextView tvTitle, tvContent, tvNo, tvUseDate, tvPrice, tvMinPrice, tvTalkbox;

    /**
     * Set only from the arguments in onCreate, yet setComponent and the request read it without a
     * null check, so the fragment must be built through newInstance.
     */
    private MyCouponData couponData;
    private DecimalFormat decimalFormat;

    public static MyCouponDetailFragment newInstance(MyCouponData data) {
        MyCouponDetailFragment fragment = new MyCouponDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            couponData = (MyCouponData) getArguments().getSerializable("data");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_coupon_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UIHelper.mappingViews(this);
        mAQuery = new AQuery(view);
        // Groups thousands with commas, so an amount of 15000 is shown as "15,000".
        decimalFormat = new DecimalFormat("#,###");
        setComponent();
    }

    private void setComponent() {
        // The two true flags ask AQuery to cache the loaded image both in memory and on file.
        mAQuery.id(ivCouponDetail).image(couponData.getImage_info(), true, true);
        tvTitle.setText(couponData.getName());
        // A null-like or "0" amount hides the row; any other value must be a plain integer string,
        // since Integer.parseInt throws on text such as "1,000" or "12.5".
        if (Common.isNullString(couponData.getMin_order_amt()) || "0".equals(couponData.getMin_order_amt())) {
            tvMinPrice.setVisibility(View.GONE);
        } else {
            int price = Integer.parseInt(couponData.getMin_order_amt());
            tvMinPrice.setText(String.format(getString(R.string.coupon_min_price), decimalFormat.format(price)));
        }
        if (Common.isNullString(couponData.getDc_amt()) || "0".equals(couponData.getDc_amt())) {
            tvPrice.setVisibility(View.GONE);
        } else {
            int price = Integer.parseInt(couponData.getDc_amt());
            tvPrice.setText(String.format(getString(R.string.coupon_sale_price), decimalFormat.format(price)));
        }
        tvContent.setText(couponData.getInfo());
        tvUseDate.setText(String.format(getString(R.string.coupon_period), couponData.getExhale_date(), couponData.getExpire_date()));
        tvNo.setText(String.format("No. %s", couponData.getSn_no()));
        tvNo.setVisibility(View.VISIBLE);
        // Online coupons (type "on") swap the use button for btnOnline; other types keep btnGet,
        // relabel it and show the talk box. getType must not return null here.
        if (couponData.getType().equals("on")) {
            btnGet.setVisibility(View.GONE);
            btnOnline.setVisibility(View.VISIBLE);
        } else {
            btnGet.setText(R.string.button_coupon_use);
            tvTalkbox.setVisibility(View.VISIBLE);
        }
        // btnGet gets its listener even when it is hidden for online coupons; a GONE view cannot
        // be tapped, so the listener only acts for other coupon types.
        btnGet.setOnClickListener(clickListener);
        ivCouponDetail.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnGet:
                    confirmUseCoupon();
                    break;
                case R.id.ivCouponDetail:
                    startZoomImg();
                    break;
            }
        }
    };

    private void startZoomImg() {
        Intent intent = new Intent(getActivity(), ImageActivity.class);
        intent.putExtra("img", couponData.getImage_info());
        LogUtil.d("이미지 액티비티 넘김");
        startActivity(intent);
    }

    private void confirmUseCoupon() {
        PopupDialog.showConfirm(getActivity(), 0, R.string.dialog_msg_coupon_use, new PopupDialog.OnPopupCloseListener() {
            @Override
            public void OnClose(int result) {
                // Only the OK button sends the request; any other result just closes the dialog.
                if (result == PopupDialog.BUTTON_OK) {
                    requestUseCoupon();
                }
            }
        });
    }

    private void requestUseCoupon() {
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("sn_no", couponData.getSn_no());
        param.put("cp", couponData.getCp());
        LogUtil.w("COUPON_USE");
        new NetworkMgr(getActivity(), TR_ID.COUPON_USE, param, this, false);
    }

    @Override
    public void onReceived(boolean success, TR_ID trId, JSONObject json) {
        // On success, the user must close the alert before getMain().onBackPressed() leaves the
        // detail screen; on failure the screen stays open.
        if (success) {
            LogUtil.d("  " + trId + "  :  " + json);
            PopupDialog.showAlert(getActivity(), 0, R.string.dialog_msg_coupon_used, new PopupDialog.OnPopupCloseListener() {
                @Override
                public void OnClose(int result) {
                    getMain().onBackPressed();
                }
            });
        } else {
            PopupDialog.showAlert(getActivity(), 0, R.string.dialog_msg_coupon_use_fail, null);
        }
    }
}
