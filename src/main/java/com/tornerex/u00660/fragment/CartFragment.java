/*
 * Shows the shopping cart: it loads the stored cart rows from the local database, lists them in a
 * grid with a delivery-fee footer, and keeps the total price label in step with the database. On
 * view creation it reads the rows, wires the buttons and the adapter, then sends every item idx to
 * the server. The reply replaces the local cart with fresh server data, drops items whose
 * sale-range check returns -1, and keeps each item's stored count. While the fragment is resumed,
 * local "ORDER" broadcasts reload the list and total, and "DELETE" broadcasts ask to empty the
 * cart. Ordering goes ahead only when the cart is non-empty and the database total reaches a
 * stored minimum.
 */
package com.tornerex.u00660.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.tornerex.u00660.R;
import com.tornerex.u00660.adapter.CartListAdapter;
import com.tornerex.u00660.common.Common;
import com.tornerex.u00660.db.SqlDbMgr;
import com.tornerex.u00660.dto.ResponseCategoryDetail;
import com.tornerex.u00660.dto.category.CategoryDetailData;
import com.tornerex.u00660.network.NetworkBridge;
import com.tornerex.u00660.network.NetworkMgr;
import com.tornerex.u00660.network.TR_ID;
import com.tornerex.u00660.popup.PopupDialog;
import com.tornerex.u00660.utils.LogUtil;
import com.tornerex.u00660.utils.PreferUtil;
import com.tornerex.u00660.utils.StringHandler;
import com.tornerex.u00660.utils.TimeUtils;
import com.tornerex.u00660.utils.UIHelper;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerButton;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 장바구니
 */
public class CartFragment extends BaseFragment implements NetworkBridge {

    /**
     * Stored cart rows keyed by idx, captured before the server sync so onReceived can copy each
     * item's previous count onto the fresh server objects.
     */
    private HashMap<String, CategoryDetailData> tmpMap;
    /**
     * A second, separate read of the database, so reversing cartList does not affect it; it only
     * feeds tmpMap.
     */
    private ArrayList<CategoryDetailData> tmpList;

    private ImageView ivOldCart;
    private ImageView ivCategory;
    private Button btnSelect;
    private Button btnOrder;
    private TextView tvTotalPrice;
    private GridViewWithHeaderAndFooter gridView;
    private ShimmerButton shimmerButton;

    private CartListAdapter adapter;

    /**
     * Rows shown in the grid, reversed from database order in setData, then replaced by the server
     * list in onReceived.
     */
    private ArrayList<CategoryDetailData> cartList;

    /**
     * Product key from preferences, used as a path segment when building image URLs.
     */
    private String idx;

    public static CartFragment newInstance() {
        CartFragment fragment = new CartFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cart, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view fields are not assigned anywhere else here, so this call must come before
        // setComponent dereferences them.
        UIHelper.mappingViews(this);
        mAQuery = new AQuery(getActivity());

        idx = PreferUtil.getPreferences(getActivity(), "PREF_PRODUCT");

        // Order matters: setData fills cartList before setComponent hands it to the adapter and
        // dataSync reads its idx values.
        setData();
        setComponent();
        dataSync();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The receiver is registered only between onResume and onPause, so "ORDER" and "DELETE"
        // broadcasts sent while the fragment is paused are not handled.
        IntentFilter filter = new IntentFilter("ORDER");
        filter.addAction("DELETE");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();

        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
    }

    private void setData() {
        cartList = SqlDbMgr.getInstance(getActivity()).selectCartDatas();
        tmpList = SqlDbMgr.getInstance(getActivity()).selectCartDatas();
        tmpMap = new HashMap<>();
        for (CategoryDetailData data : tmpList) {
            tmpMap.put(data.getIdx(), data);
        }
        // Shows rows in reverse database order; the "ORDER" handler reverses its reload the same
        // way so both paths agree.
        Collections.reverse(cartList);
    }

    private void setComponent() {
        btnSelect.setOnClickListener(clickListener);
        btnOrder.setOnClickListener(clickListener);
        shimmerButton.setOnClickListener(clickListener);
        ivCategory.setOnClickListener(clickListener);
        ivOldCart.setOnClickListener(clickListener);
        tvTotalPrice.setText(String.format(getString(R.string.prod_price),
                StringHandler.commaString(SqlDbMgr.getInstance(getActivity()).selectTotalPriceCartDatas())));

        // The anonymous subclass re-reads the total from the database on every check change, so
        // the label follows the database rather than the adapter's own list.
        adapter = new CartListAdapter(getActivity()) {
            @Override
            protected void OnCheckedChange() {
                tvTotalPrice.setText(String.format(getString(R.string.prod_price),
                        StringHandler.commaString(SqlDbMgr.getInstance(getActivity()).selectTotalPriceCartDatas())));
            }
        };
        adapter.setList(cartList);
        gridView.addFooterView(getFooterView());
        gridView.setAdapter(adapter);

        // The shine effect starts after a 1000 ms delay and each sweep takes 2000 ms.
        Shimmer shimmer = new Shimmer();
        shimmer.setStartDelay(1000);
        shimmer.setDuration(2000);
        shimmer.start(shimmerButton);

        shimmerButton.setText(R.string.button_request_order);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 500);
    }

    private void dataSync() {

        // Joins item idx values with commas, for example "3" and "7" become "3,7," and the
        // trailing comma is cut to "3,7"; an empty cart yields an empty string and no request is
        // sent, leaving the local cart as stored.
        StringBuilder idxs = new StringBuilder();
        for (CategoryDetailData data : cartList) {
            idxs = idxs.append(data.getIdx()).append(",");
        }

        String idxStr = idxs.toString();
        if (idxStr.length() > 0) {
            idxStr = idxStr.substring(0, idxStr.length() - 1);

            // 서버 싱크
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("idxs", idxStr);
            LogUtil.w("CATEGORY_DETAIL_DATA_SYNC");
            // The instance is not kept; the reply comes back through this fragment's NetworkBridge
            // onReceived with this TR_ID.
            new NetworkMgr(getActivity(), TR_ID.CATEGORY_DETAIL_DATA_SYNC, params, this);
        }
    }

    private View getFooterView() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        LinearLayout footerView = (LinearLayout) inflater.inflate(R.layout.item_footer_post, null);
        View footerEmpty = inflater.inflate(R.layout.item_footer_empty, null);
        View footerEmpty60 = inflater.inflate(R.layout.item_footer_empty_60, null);

        TextView tvPostInfo1 = (TextView) footerView.findViewById(R.id.tvPostInfo1);
        TextView tvPostInfo2 = (TextView) footerView.findViewById(R.id.tvPostInfo2);

        // All three settings are compared as strings against "0" to choose which delivery text to
        // show.
        String minPay = PreferUtil.getPreferences(getActivity(), "PREF_ORDER_MIN_PAY");
        String postPay = PreferUtil.getPreferences(getActivity(), "PREF_ORDER_POST_PAY");
        String freePay = PreferUtil.getPreferences(getActivity(), "PREF_ORDER_FREE_PAY");

        // Four combinations are handled: all non-zero shows both lines, all zero is free delivery,
        // only postPay non-zero is a flat fee, and postPay zero with the other two non-zero is
        // conditional; any other combination leaves the layout's own text.
        if (!"0".equals(minPay) && !"0".equals(postPay) && !"0".equals(freePay)) {
            tvPostInfo1.setText(String.format(
                    getString(R.string.delivery_price_type1),
                    StringHandler.commaString(minPay),
                    StringHandler.commaString(freePay),
                    StringHandler.commaString(postPay)));
            tvPostInfo2.setText(String.format(
                    getString(R.string.delivery_price_type2),
                    StringHandler.commaString(
                            PreferUtil.getPreferences(getActivity(), "PREF_ORDER_FREE_PAY"))));
        }

        // 무료배송
        if ("0".equals(minPay) && "0".equals(postPay) && "0".equals(freePay)) {
            tvPostInfo1.setVisibility(View.GONE);
            tvPostInfo2.setText(R.string.delivery_price_free);
        }

        // 정액배송
        if ("0".equals(minPay) && !"0".equals(postPay) && "0".equals(freePay)) {
            tvPostInfo1.setText(String.format(
                    getString(R.string.delivery_price_type3),
                    StringHandler.commaString(postPay)));
            tvPostInfo2.setVisibility(View.GONE);
        }

        // 조건부배송
        if (!"0".equals(minPay) && "0".equals(postPay) && !"0".equals(freePay)) {
            tvPostInfo1.setVisibility(View.GONE);
            tvPostInfo2.setText(String.format(
                    getString(R.string.delivery_price_type2),
                    StringHandler.commaString(
                            PreferUtil.getPreferences(getActivity(), "PREF_ORDER_FREE_PAY"))));
        }

        // Two spacer views go below the delivery text, inside the same footer.
        footerView.addView(footerEmpty);
        footerView.addView(footerEmpty60);

        return footerView;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnSelect:
                    // The toggle state lives only in the button label, compared with the
                    // all_select string to decide whether to select or deselect all.
                    if (btnSelect.getText().toString().equals(getString(R.string.all_select))) {
                        adapter.allSelected();
                        btnSelect.setText(R.string.all_deselect);
                    } else {
                        adapter.allDeselected();
                        btnSelect.setText(R.string.all_select);
                    }
                    break;

                case R.id.btnOrder:
                    orderAction();
                    break;

                // Same order path as btnOrder, plus an analytics event sent only when a tracker
                // exists.
                case R.id.shimmerButton:
                    orderAction();
                    if (mTracker != null) {
                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("장바구니")
                                .setAction("주문하기")
                                .build());
                    }
                    break;

                case R.id.ivCategory:
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("SHOW_CATEGORY"));
                    break;

                case R.id.ivOldCart:
                    getMain().cartBrfore();
                    break;
            }
        }
    };

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads from the database and reverses to match setData's order; the total label is
            // refreshed even when the adapter is null.
            if (intent.getAction().equals("ORDER")) {
                if (adapter != null) {
                    ArrayList<CategoryDetailData> list = SqlDbMgr.getInstance(getActivity()).selectCartDatas();
                    Collections.reverse(list);
                    adapter.setList(list);
                }
                tvTotalPrice.setText(String.format(getString(R.string.prod_price),
                        StringHandler.commaString(SqlDbMgr.getInstance(getActivity()).selectTotalPriceCartDatas())));

            } else if (intent.getAction().equals("DELETE")) {
                allDelete();
            }
        }
    };

    /**
     * 장바구니 비우기 액션
     */
    private void allDelete() {
        // Captured as final so the confirm callback deletes exactly the rows that were listed when
        // the dialog opened.
        final ArrayList<CategoryDetailData> list = adapter.getList();

        if (list.size() > 0) {

            PopupDialog.showConfirm(
                    getActivity(),
                    0,
                    R.string.dialog_msg_delete_cart,
                    new PopupDialog.OnPopupCloseListener() {
                        @Override
                        public void OnClose(int btnID) {
                            if (btnID == PopupDialog.BUTTON_OK) {
                                // The database rows are removed first, then the adapter's copy,
                                // then the cart view is refreshed.
                                SqlDbMgr.getInstance(getActivity()).deleteCartDatas(list);
                                adapter.deleteList(list);
                                refreshCart();
                            }
                        }
                    }
            );

        } else {
            PopupDialog.showAlert(getActivity(), 0, R.string.dialog_msg_empty_prod, null);
        }
    }

    /**
     * 주문하기 액션
     */
    private void orderAction() {
        ArrayList<CategoryDetailData> list = adapter.getList();
        if (list.size() > 0) {
            // The preference must hold a numeric string, since Integer.valueOf throws otherwise.
            int minPrice = Integer.valueOf(PreferUtil.getPreferences(getActivity(), "PREF_ORDER_MIN_PAY"));
            // The check uses the database total, not a sum over the adapter list; below the
            // minimum an alert quotes the minimum amount.
            if (SqlDbMgr.getInstance(getActivity()).selectTotalPriceCartDatas() >= minPrice) {
                getMain().setOrderFragment(list);
            } else {
                PopupDialog.showAlert(
                        getActivity(),
                        "",
                        String.format(getString(R.string.dialog_msg_min_price_order), StringHandler.commaString(minPrice)),
                        null
                );
            }
        } else {
            PopupDialog.showAlert(getActivity(), 0, R.string.dialog_msg_empty_cart, null);
        }
    }

    @Override
    public void onReceived(boolean isSuccess, TR_ID trID, JSONObject object) {
        // Failed replies and other transaction ids are ignored, leaving the local cart unchanged.
        if (isSuccess) {
            LogUtil.d("  " + trID + "  :  " + object);

            if (trID == TR_ID.CATEGORY_DETAIL_DATA_SYNC) {
                Gson gson = new Gson();
                ResponseCategoryDetail response = gson.fromJson(object.toString(), ResponseCategoryDetail.class);

                // 장바구니 리스트 세팅
                cartList = response.getResponse().getData().getArticles();

                // 상품 이미지 URL 세팅
                ArrayList<CategoryDetailData> list = new ArrayList<>();
                // Each image name gets the server base path and the product idx prepended; the
                // badge is prefixed only when Common.isNotNullString accepts it.
                for (CategoryDetailData data : cartList) {
                    String image = "http://shop-server.example/attach_file/article/" + idx + "/" + data.getImage();
                    String image_tn = "http://shop-server.example/attach_file/article/" + idx + "/" + data.getImage_tn();

                    data.setImage(image);
                    data.setImage_tn(image_tn);

                    if (Common.isNotNullString(data.getBadge())) {
                        data.setBadge("http://shop-server.example" + data.getBadge());
                    }

                    // 판매 기간 지난건 삭제
                    int result = TimeUtils.checkRangeDate(data.getStart_date(), data.getEnd_date());
                    // Items whose range check returns -1 are collected here and removed after the
                    // loop, because removing inside the for-each would throw
                    // ConcurrentModificationException.
                    if (result == -1) {
                        list.add(data);
                    }
                }
                cartList.removeAll(list);

                // 기존에 담겨 있던 갯수 유지
                for (CategoryDetailData data : cartList) {
                    // Restores the count saved before syncing; this relies on every returned idx
                    // being present in tmpMap.
                    data.setCount(tmpMap.get(data.getIdx()).getCount());
                }

                // 장바구니를 최신화
                SqlDbMgr.getInstance(getActivity()).clearCartDatas();
                SqlDbMgr.getInstance(getActivity()).insertCartDatas(cartList);

                // The server's order is used as is, without the reverse applied in setData.
                adapter.setList(cartList);

                refreshCart();

                // Sends the remaining item count as the event value; any exception from building
                // or sending is caught and printed.
                if (mTracker != null) {
                    try {
                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("장바구니")
                                .setAction("상품 갯수")
                                .setValue(cartList.size())
                                .build());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
