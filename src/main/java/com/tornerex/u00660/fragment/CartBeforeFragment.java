/*
 * Lists previously ordered products in a grid and copies them into the current cart, one at a time
 * through the adapter's OnAddAction hook or all at once through the shimmer button. On view
 * creation it loads the saved items, builds the adapter and footer, and sends their idx values in
 * a CATEGORY_DETAIL_DATA_SYNC request. onReceived turns image names into URLs and drops items
 * whose sale period has ended or that the server no longer returns. It then writes the result to
 * the database and reloads the grid from it. While the fragment is resumed, a local receiver
 * handles "ORDER" by reloading the list and total, and "DELETE_BEFORE" by confirming and deleting
 * all items.
 */
package com.tornerex.u00660.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.google.gson.Gson;
import com.tornerex.u00660.R;
import com.tornerex.u00660.adapter.CartBeforeGridAdapter;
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
import com.tornerex.u00660.utils.ToastUtil;
import com.tornerex.u00660.utils.UIHelper;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerButton;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class CartBeforeFragment extends BaseFragment implements NetworkBridge {
    private GridViewWithHeaderAndFooter gridView;
    private ShimmerButton shimmerButton;

    private TextView tvTotalPrice;
    private FrameLayout frameCart;
    private TextView tvBadge;
    /**
     * Counts items added since the badge was last cleared; addCartCnt resets it to 0 when the
     * total reads as zero.
     */
    private int addCnt;

    /**
     * onReceived replaces cartList with the server's list, while tmpList keeps the database
     * snapshot from setData so that items the server dropped can be found.
     */
    private ArrayList<CategoryDetailData> cartList;
    private ArrayList<CategoryDetailData> tmpList;
    private CartBeforeGridAdapter adapter;
    /**
     * Product key from "PREF_PRODUCT", placed as a path segment in the image URLs built in
     * onReceived.
     */
    private String idx;
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.shimmerButton: addAction(); break;
                case R.id.frameCart: getMain().setCartFragment(); break;
            }
        }
    };

    public static CartBeforeFragment newInstance() {
        CartBeforeFragment fragment = new CartBeforeFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cart_before, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UIHelper.mappingViews(this);

        mAQuery = new AQuery(getActivity());
        idx = PreferUtil.getPreferences(getActivity(), "PREF_PRODUCT");
        // Order matters: setComponent hands cartList to the adapter and dataSync reads it, so
        // setData must run first.
        setData();
        setComponent();
        dataSync();
    }

    @Override
    public void onResume() {
        super.onResume();
        // One filter carries both actions, and onReceive tells them apart by getAction.
        IntentFilter intentFilter = new IntentFilter("ORDER");
        intentFilter.addAction("DELETE_BEFORE");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, intentFilter);
    }
    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
        super.onPause();
    }
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("ORDER")) {
                // Guards the case where the adapter has not been built yet. The total here is the
                // bare number followed by "원", which is not the prod_price format.
                if( adapter != null ) {
                    adapter.setList(SqlDbMgr.getInstance(getActivity()).selectCartBeforeDatas());
                }
                tvTotalPrice.setText(StringHandler.commaString(SqlDbMgr.getInstance(getActivity()).selectTotalPriceCartDatas()) + "원");
            } else if (intent.getAction().equals("DELETE_BEFORE")) {
                allDelete();
            }
        }
    };

    private void setData() {
        LogUtil.v(" 이전주문 데이터 가져온다...");
        cartList = SqlDbMgr.getInstance(getActivity()).selectCartBeforeDatas();
        tmpList = SqlDbMgr.getInstance(getActivity()).selectCartBeforeDatas();
    }

    private void setComponent() {
        shimmerButton.setOnClickListener(clickListener);
        frameCart.setOnClickListener(clickListener);
        tvTotalPrice.setText(String.format(getString(R.string.prod_price), StringHandler.commaString(SqlDbMgr.getInstance(getActivity()).selectTotalPriceCartDatas())));
        // The adapter calls OnAddAction for a single item. This override plays the surface
        // animation from the given bitmap and screen location, refreshes the cart, shows a toast,
        // and updates the total and the badge.
        adapter = new CartBeforeGridAdapter(getActivity()) {
            @Override
            protected void OnAddAction(Bitmap bitmap, int[] myImageViewLocation) {
                getMain().showSurfaceAnim(bitmap, myImageViewLocation);
                refreshCart();
                ToastUtil.shortToast(getActivity(), R.string.msg_add_cart);
                tvTotalPrice.setText(String.format(getString(R.string.prod_price), StringHandler.commaString(SqlDbMgr.getInstance(getActivity()).selectTotalPriceCartDatas())));
                addCartCnt();
            }
        };
        adapter.setList(cartList);
        gridView.addFooterView(getFooterView());
        gridView.setAdapter(adapter);

        // The shine starts after a 1000 ms delay and each sweep lasts 2000 ms.
        Shimmer shimmer = new Shimmer();
        shimmer.setStartDelay(1000);
        shimmer.setDuration(2000);
        shimmer.start(shimmerButton);
    }

    private void dataSync() {
        // Runs only with saved items, which keeps the trailing-comma trim safe; ids 4 and 9 give
        // "4,9".
        if( cartList.size() > 0 ) {
            StringBuilder sbuilder = new StringBuilder();
            for( CategoryDetailData d : cartList ) {
                sbuilder.append(d.getIdx());
                sbuilder.append(",");
            }
            String idxs = sbuilder.toString();
            idxs = idxs.substring(0, idxs.length()-1);

            HashMap<String, Object> params = new HashMap<>();
            params.put("idxs", idxs);

            LogUtil.w("CATEGORY_DETAIL_DATA_SYNC");
            new NetworkMgr(getActivity(), TR_ID.CATEGORY_DETAIL_DATA_SYNC, params, CartBeforeFragment.this);
        }
    }

    /**
     * Decides the badge from the displayed total text. Any text other than empty, "0원" or "0"
     * shows the badge as "N" and adds one to addCnt; otherwise the badge hides and addCnt resets
     * to 0.
     */
    private void addCartCnt() {
        if( !tvTotalPrice.getText().toString().isEmpty() && !tvTotalPrice.getText().toString().equals("0원") && !tvTotalPrice.getText().toString().equals("0")) {
            addCnt += 1;
            tvBadge.setVisibility(View.VISIBLE);
            tvBadge.setText("N");
        } else {
            addCnt = 0;
            tvBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Stacks two empty spacer layouts vertically so the last grid row is not covered at the
     * bottom.
     */
    private View getFooterView() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        View footerEmpty = inflater.inflate(R.layout.item_footer_empty, null);
        View footerEmpty60 = inflater.inflate(R.layout.item_footer_empty_60, null);
        layout.addView(footerEmpty);
        layout.addView(footerEmpty60);
        return layout;
    }

    private void allDelete() {
        // The list is captured as final, so confirming deletes exactly the items shown when the
        // dialog opened, first from the database and then from the adapter. An empty list shows an
        // alert instead.
        final ArrayList<CategoryDetailData> list = adapter.getList();
        if( list.size() > 0 ) {
            PopupDialog.showConfirm(getActivity(), 0, R.string.dialog_msg_delete_before_cart, new PopupDialog.OnPopupCloseListener() {
                @Override
                public void OnClose(int close) {
                    if( close == PopupDialog.BUTTON_OK ) {
                        SqlDbMgr.getInstance(getActivity()).deleteCartBeforeDatas(list);
                        adapter.clear();
                    }
                }
            });
        } else {
            PopupDialog.showAlert(getActivity(), 0, R.string.dialog_msg_empty_before_cart, null);
        }
    }

    /**
     * Sets each item's count to "1" before inserting it, so the earlier quantity is not carried
     * over. The total and badge are updated after every insert: three items mean three inserts and
     * addCnt grows by three. The toast and refreshCart then run once.
     */
    private void addAction() {
        ArrayList<CategoryDetailData> list = adapter.getList();
        if( list.size() > 0 ) {
            for( CategoryDetailData d : list ) {
                d.setCount("1");
                SqlDbMgr.getInstance(getActivity()).insertCartData(d);
                tvTotalPrice.setText(String.format(getString(R.string.prod_price), StringHandler.commaString(SqlDbMgr.getInstance(getActivity()).selectTotalPriceCartDatas())));
                addCartCnt();
            }
            ToastUtil.shortToast(getActivity(), R.string.msg_add_all_cart);
            refreshCart();
        } else {
            PopupDialog.showAlert(getActivity(), 0, R.string.dialog_msg_empty_before_cart, null);
        }
    }

    @Override
    public void onReceived(boolean success, TR_ID trId, JSONObject response) {
        if( success ) {
            LogUtil.d("  " + trId + "  :  " + response);
            if (trId == TR_ID.CATEGORY_DETAIL_DATA_SYNC) {
                    ResponseCategoryDetail rspData = new Gson().fromJson(response.toString(), ResponseCategoryDetail.class);
                    // Server articles become the new cartList. Each image and thumbnail name is
                    // prefixed with the image path and idx, and the badge gets the host prefix
                    // only when it is a non-null string.
                    cartList = rspData.getResponse().getData().getArticles();
                    ArrayList<CategoryDetailData> delList = new ArrayList<>();
                    for( CategoryDetailData d : cartList ) {
                        String image = "http://image-host.example/attach_file/article/" + idx + "/" + d.getImage();
                        String image_tn = "http://image-host.example/attach_file/article/" + idx + "/" + d.getImage_tn();

                        d.setImage(image);
                        d.setImage_tn(image_tn);

                        if (Common.isNotNullString(d.getBadge())) {
                            d.setBadge("http://image-host.example" + d.getBadge());
                        }

                        // 판매 기간이 지난 상품은 삭제 대상
                        if (TimeUtils.checkRangeDate(d.getStart_date(), d.getEnd_date()) == -1) {
                            delList.add(d);
                        }
                    }

                    cartList.removeAll(delList);

                    // 서버 응답에 없는 로컬 상품도 삭제 대상
                    if( tmpList.size() != cartList.size() ) {
                        HashMap<String, String> tmpMap = new HashMap<>();
                        for( CategoryDetailData d : cartList ) {
                            tmpMap.put(d.getIdx(), "");
                        }
                        for( CategoryDetailData d : tmpList ) {
                            if( !tmpMap.containsKey(d.getIdx()) ) {
                                delList.add(d);
                            }
                        }
                    }

                    // Survivors are updated before delList is deleted, and the grid is then
                    // reloaded from the database instead of from cartList.
                    SqlDbMgr.getInstance(getActivity()).updateCartBeforeDatas(cartList);
                    SqlDbMgr.getInstance(getActivity()).deleteCartBeforeDatas(delList);

                    adapter.setList(SqlDbMgr.getInstance(getActivity()).selectCartBeforeDatas());

                    LogUtil.e("SqlDbMgr.getInstance(getActivity()).selectCartBeforeDatas()    " +  SqlDbMgr.getInstance(getActivity()).selectCartBeforeDatas());
            }
        }
    }
}
