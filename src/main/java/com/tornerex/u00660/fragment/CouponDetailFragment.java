/*
 * Shows one coupon passed in as a serialized CouponData argument and lets the user enlarge its
 * image or claim it. setComponent fills the views from couponData, hiding the minimum-order and
 * discount lines when their values are empty or "0". Tapping the claim button sends a COUPON_GET
 * request whose reply arrives in onReceived. On success, closing the alert stores PREF_COUPON_FLAG
 * as true and goes back; on failure only an alert is shown.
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
import com.tornerex.u00660.dto.coupon.CouponData;
import com.tornerex.u00660.network.NetworkBridge;
import com.tornerex.u00660.network.NetworkMgr;
import com.tornerex.u00660.network.TR_ID;
import com.tornerex.u00660.popup.PopupDialog;
import com.tornerex.u00660.utils.LogUtil;
import com.tornerex.u00660.utils.PreferUtil;
import com.tornerex.u00660.utils.UIHelper;

import java.text.DecimalFormat;
import java.util.HashMap;

import org.json.JSONObject;

public class CouponDetailFragment extends BaseFragment implements NetworkBridge {

    /**
     * Set only from the arguments in onCreate; setComponent dereferences it, so the fragment must
     * be created through newInstance with a non-null coupon.
     */
    private CouponData couponData;
    private ImageView ivCouponDetail;
    private TextView tvTitle;
    private TextView tvMinPrice;
    private TextView tvPrice;
    private TextView tvContent;
    private TextView tvUseDate;
    private Button btnGet;
    private DecimalFormat decimalFormat;

    // 프래그먼트 인스턴스 생성.
    public static CouponDetailFragment newInstance(CouponData couponData) {
        CouponDetailFragment fragment = new CouponDetailFragment();
        Bundle args = new Bundle();
        // Stored with putSerializable, so CouponData must implement Serializable; onCreate
        // restores it by cast.
        args.putSerializable("data", couponData);
        fragment.setArguments(args);
        return fragment;
    }

    // onCreate.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            couponData = (CouponData) getArguments().getSerializable("data");
        }
    }

    // onCreateView.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_coupon_detail, container, false);
    }

    // onViewCreated.
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // mapping Views.
        UIHelper.mappingViews(this);
        mAQuery = new AQuery(view);
        // Created before setComponent, which uses it. "#,###" groups digits by thousands with no
        // decimals, so 15000 prints as 15,000.
        decimalFormat = new DecimalFormat("#,###");

        // 컴포넌트 설정.
        setComponent();
    }

    // 컴포넌트 설정.
    private void setComponent() {
        mAQuery.id(ivCouponDetail).image(couponData.getImage_info(), true, true);
        tvTitle.setText(couponData.getName());
        // Amounts arrive as strings; any value other than empty or "0" must parse as an int, or
        // Integer.parseInt throws NumberFormatException.
        if (Common.isNullString(couponData.getMin_order_amt()) || "0".equals(couponData.getMin_order_amt())) {
            tvMinPrice.setVisibility(View.GONE);
        } else {
            tvMinPrice.setText(String.format(getString(R.string.coupon_min_price), decimalFormat.format(Integer.parseInt(couponData.getMin_order_amt()))));
        }
        if (Common.isNullString(couponData.getDc_amt()) || "0".equals(couponData.getDc_amt())) {
            tvPrice.setVisibility(View.GONE);
        } else {
            tvPrice.setText(String.format(getString(R.string.coupon_sale_price), decimalFormat.format(Integer.parseInt(couponData.getDc_amt()))));
        }
        tvContent.setText(couponData.getInfo());
        // The period string gets the exhale and expire dates as received, without reformatting.
        tvUseDate.setText(String.format(getString(R.string.coupon_period), couponData.getExhale_date(), couponData.getExpire_date()));
        btnGet.setOnClickListener(clickListener);
        ivCouponDetail.setOnClickListener(clickListener);
    }

    // 메뉴 클릭 리스너.
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivCouponDetail: // 쿠폰 이미지 크게 보기.
                    startZoomImg();
                    break;
                case R.id.btnGet: // 쿠폰 다운로드.
                    requestGetCoupon();
                    break;
            }
        }
    };

    // 이미지 확대하기.
    private void startZoomImg() {
        // ImageActivity receives the same image URL under the "img" extra.
        Intent i = new Intent(getActivity(), ImageActivity.class);
        i.putExtra("img", couponData.getImage_info());
        LogUtil.d("ImageActivity 넘김");
        startActivity(i);
    }

    // 쿠폰 다운로드.
    private void requestGetCoupon() {
        HashMap<String, Object> param = new HashMap<>();
        // The claim request sends the coupon's idx as cnf_idx together with its cp, and the reply
        // comes to onReceived.
        param.put("cnf_idx", couponData.getIdx());
        param.put("cp", couponData.getCp());
        LogUtil.w("COUPON_GET");
        new NetworkMgr(getActivity(), TR_ID.COUPON_GET, param, this, false);
    }

    @Override
    public void onReceived(boolean isSuccess, TR_ID id, JSONObject result) {
        // Any successful reply counts as a claim; the result content is only logged.
        if (isSuccess) {
            LogUtil.d("  " + id + "  :  " + result);
            PopupDialog.showAlert(getActivity(), 0, R.string.dialog_msg_get_coupon, new PopupDialog.OnPopupCloseListener() {
                @Override
                public void OnClose(int button) {
                    // The flag is written only when the success alert is closed, just before
                    // leaving the screen.
                    PreferUtil.setPreferencesBoolean(getActivity(), "PREF_COUPON_FLAG", true);
                    getMain().onBackPressed();
                }
            });
        } else {
            PopupDialog.showAlert(getActivity(), 0, R.string.dialog_msg_get_coupon_fail, null);
        }
    }
}
