/*
 * Shows two coupon lists, all coupons and the user's own coupons, in two frames switched by two
 * tab buttons. Each tab calls a request method that first restyles the buttons and swaps the
 * visible frame, then sends a network request with this fragment as the callback. onReceived
 * parses the JSON with Gson, prefixes each coupon's image paths with a base path chosen by its cp
 * value, and hands the list to an adapter created on first use. While the fragment is resumed, the
 * local broadcast "COUPON_REFRESH" reloads either the user's list (when a stored flag is set,
 * which it consumes) or whichever list is on screen.
 */
package com.tornerex.u00660.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.tornerex.u00660.R;
import com.tornerex.u00660.adapter.CouponListAdapter;
import com.tornerex.u00660.adapter.MyCouponListAdapter;
import com.tornerex.u00660.dto.ResponseCouponList;
import com.tornerex.u00660.dto.ResponseMyCouponList;
import com.tornerex.u00660.dto.coupon.CouponData;
import com.tornerex.u00660.dto.coupon.MyCouponData;
import com.tornerex.u00660.network.NetworkBridge;
import com.tornerex.u00660.network.NetworkMgr;
import com.tornerex.u00660.network.TR_ID;
import com.tornerex.u00660.utils.LogUtil;
import com.tornerex.u00660.utils.PreferUtil;
import com.tornerex.u00660.utils.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 쿠폰 Fragment
 */
public class CouponFragment extends BaseFragment implements NetworkBridge {
    /**
     * Tab buttons; setBtnStyle gives the selected one a highlight drawable and text color and
     * resets the other to transparent with white text.
     */
    private Button btnCoupon;
    private Button btnMyCoupon;
    //
    private FrameLayout frame1;
    /**
     * frame1 is visible for type 0 (all coupons) and frame2 for any other type, so exactly one is
     * visible after setBtnStyle.
     */
    private FrameLayout frame2;
    //
    private ListView listView;
    private ListView listViewMy;

    //

    private CouponListAdapter couponAdapter;
    /**
     * Both adapters stay null until the first non-null list of their kind arrives, which is why
     * setList, setMyList and clearList check for null.
     */
    private MyCouponListAdapter myCouponAdapter;


    public static CouponFragment newInstance() {
        return new CouponFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_coupon, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view fields are first used in setComponent, so this mapping must run before it.
        UIHelper.mappingViews(this);
        setComponent();
        // The all-coupons tab is the starting state and is loaded as soon as the view exists.
        requestCouponList();
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter("COUPON_REFRESH");
        // Registering here and unregistering in onPause limits refresh broadcasts to the time the
        // fragment is resumed.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
    }

    private void setComponent() {
        btnCoupon.setOnClickListener(clickListener);
        btnMyCoupon.setOnClickListener(clickListener);
        // Each list gets its own footer instance, because one View cannot be attached to two
        // parents.
        listView.addFooterView(getFooterView());
        listViewMy.addFooterView(getFooterView());
    }

    private View getFooterView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.item_footer_empty, null);
    }

    private View.OnClickListener clickListener =  new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Dispatch is by view id; clicks from any other view are ignored.
            switch (view.getId()) {
                case R.id.btnCoupon:
                    requestCouponList();
                    break;
                case R.id.btnMyCoupon:
                    requestMyCouponList();
                    break;

                default:
                    break;
            }
        }
    };

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The flag is one-shot: it is removed before the request, so the next broadcast
            // without a new flag falls through to refreshList.
            if (PreferUtil.getPreferencesBoolean(getActivity(), "PREF_COUPON_FLAG")) {
                PreferUtil.removePreferences(getActivity(), "PREF_COUPON_FLAG");
                requestMyCouponList();
            } else {
                refreshList();
            }
        }
    };

    private void setList(ArrayList<CouponData> list) {
        if (couponAdapter == null) {
            // First call: an anonymous adapter subclass is created that opens the coupon detail
            // screen for a tapped item.
            couponAdapter = new CouponListAdapter(getActivity(), list) {
                @Override
                public void itemClicked(CouponData item) {
                    getMain().setCouponDetailFragment(item);
                }
            };
            listView.setAdapter(couponAdapter);
        } else {
            // Later calls put the new data into the existing adapter and attach it again instead
            // of building a new one.
            couponAdapter.setList(list);
            listView.setAdapter(couponAdapter);
        }
    }

    private void setMyList(ArrayList<MyCouponData> list) {
        if (myCouponAdapter == null) {
            // Same pattern as setList, but a tapped item opens the my-coupon detail screen.
            myCouponAdapter = new MyCouponListAdapter(getActivity(), list) {
                @Override
                public void itemClicked(MyCouponData item) {
                    getMain().setMyCouponDetailFragment(item);
                }
            };
            listViewMy.setAdapter(myCouponAdapter);
        } else {
            myCouponAdapter.setList(list);
            listViewMy.setAdapter(myCouponAdapter);
        }
    }

    /**
     * 쿠폰 리스트
     */
    private void requestCouponList() {
        // The tab and frame switch right away, before any response, so the screen changes even if
        // the request fails.
        setBtnStyle(0);
        // The request sends no parameters.
        HashMap<String, Object> params = new HashMap<String, Object>();
        LogUtil.w("COUPON_LIST");
        new NetworkMgr(getActivity(), TR_ID.COUPON_LIST, params, this, false);
    }

    /**
     * 나의쿠폰 리스트
     */
    private void requestMyCouponList() {
        setBtnStyle(1);
        HashMap<String, Object> params = new HashMap<String, Object>();
        LogUtil.w("COUPON_MY_LIST");
        new NetworkMgr(getActivity(), TR_ID.COUPON_MY_LIST, params, this, false);
    }

    /**
     * 버튼, 화면 처리
     * @param type
     */
    private void setBtnStyle(int type) {
        // Both buttons are reset to the unselected look first, so only the chosen one ends up
        // highlighted.
        btnCoupon.setBackgroundColor(Color.TRANSPARENT);
        btnMyCoupon.setBackgroundColor(Color.TRANSPARENT);
        btnCoupon.setTextColor(Color.WHITE);
        btnMyCoupon.setTextColor(Color.WHITE);
        frame1.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        frame2.setVisibility(type == 0 ? View.GONE : View.VISIBLE);

        if (type == 0) {
            btnCoupon.setBackgroundResource(R.drawable.shape_btn4_p);
            // Fixed ARGB color for the selected tab's text; the same value is used on both
            // branches.
            btnCoupon.setTextColor(0xff9e122f);
        } else {
            btnMyCoupon.setBackgroundResource(R.drawable.shape_btn4_p);
            btnMyCoupon.setTextColor(0xff9e122f);
        }
    }

    private void refreshList() {
        // The current tab is inferred from whether listView is shown; when it is not, the user's
        // coupon list is reloaded.
        if (listView.isShown()) {
            requestCouponList();
        } else {
            requestMyCouponList();
        }
    }

    /**
     * Empties whichever adapters exist, whichever request returned no data.
     */
    private void clearList() {
        if (couponAdapter != null) {
            couponAdapter.clear();
        }
        if (myCouponAdapter != null) {
            myCouponAdapter.clear();
        }
    }

    @Override
    public void onReceived(boolean result, TR_ID trid, JSONObject response) {
        // Failed results are ignored, so the lists keep their previous contents.
        if (result) {
            LogUtil.d("  " + trid + "  :  " + response);

            if (trid == TR_ID.COUPON_LIST) {
                ResponseCouponList rspData = new Gson().fromJson(response.toString(), ResponseCouponList.class);
                ArrayList<CouponData> list = rspData.getResponse().getData().getCoupon_cnfs();
                // A missing coupon array clears both lists rather than leaving stale entries.
                if (list != null) {
                    for (CouponData data : list) {
                        // cp equal to "mt" selects one base path and any other value the other;
                        // for example image "a.png" becomes the chosen base followed by "a.png",
                        // and image_info gets the same prefix. The items are changed in place
                        // before they reach the adapter.
                        String url = data.getCp().equals("mt") ? "http://files.shop.example/attach_file/mt_coupon/" :
                                "http://files.shop.example/attach_file/st_coupon/";
                        String image = url + data.getImage();
                        String imageinfo = url + data.getImage_info();
                        data.setImage(image);
                        data.setImage_info(imageinfo);
                    }
                    setList(list);
                } else {
                    clearList();
                }
            } else if (trid == TR_ID.COUPON_MY_LIST) {
                ResponseMyCouponList rspData = new Gson().fromJson(response.toString(), ResponseMyCouponList.class);
                // Same handling as the coupon list, but read from the coupons array of the
                // my-coupon response.
                ArrayList<MyCouponData> list = rspData.getResponse().getData().getCoupons();
                if (list != null) {
                    for (MyCouponData data : list) {
                        String url = data.getCp().equals("mt") ? "http://files.shop.example/attach_file/mt_coupon/" :
                                "http://files.shop.example/attach_file/st_coupon/";
                        String image = url + data.getImage();
                        String imageinfo = url + data.getImage_info();
                        data.setImage(image);
                        data.setImage_info(imageinfo);
                    }
                    setMyList(list);
                } else {
                    clearList();
                }
            }
        }
    }


}
