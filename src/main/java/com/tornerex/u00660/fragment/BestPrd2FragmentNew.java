/*
 * Shows best products grouped by parent category in an expandable list, with a cart total bar
 * above it. On view creation it requests the product list through NetworkMgr_New, loads the local
 * cart from SqlDbMgr, wires the click listener, shows the total and sends the cart's idx values in
 * a sync request. Both network results reach onReceived because the fragment passes itself as the
 * NetworkBridge. A non-empty product response goes to setInit, which groups the articles, builds
 * the adapter, expands every group and adds a footer spacer through setBanner. While the fragment
 * is resumed, two local broadcasts refresh the total, and one hides the badge while the other
 * shows it.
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
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.google.gson.Gson;
import com.tornerex.u00660.R;
import com.tornerex.u00660.adapter.BestPrd2FragmentNewExpandableAdapter;
import com.tornerex.u00660.adapter.CartListAdapter;
import com.tornerex.u00660.db.SqlDbMgr;
import com.tornerex.u00660.dto.category.CategoryDetailData;
import com.tornerex.u00660.dto.store.StoreData;
import com.tornerex.u00660.dto2.bestprdnew.BestPrdArrayData;
import com.tornerex.u00660.dto2.bestprdnew.ResponseBestPrdNew;
import com.tornerex.u00660.dto2.bestprdnew.ResponseBestPrdNewResponseDataArticles;
import com.tornerex.u00660.dto2.bestprdnew.ResponseBestPrdNewResponseDataArticlesDepth;
import com.tornerex.u00660.network.NetworkBridge;
import com.tornerex.u00660.network.NetworkMgr;
import com.tornerex.u00660.network.NetworkMgr_New;
import com.tornerex.u00660.network.TR_ID;
import com.tornerex.u00660.popup.PopupDialog;
import com.tornerex.u00660.utils.LogUtil;
import com.tornerex.u00660.utils.PreferUtil;
import com.tornerex.u00660.utils.StringHandler;
import com.tornerex.u00660.utils.UIHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONObject;

public class BestPrd2FragmentNew extends BaseFragment implements NetworkBridge {
    private ExpandableListView fragment_bestprd2_expandable_listview;
    private FrameLayout fragment_bestprd2_frameLayout;
    private TextView fragment_bestprd2_frameLayout_textview;
    private StoreData data;
    private CartListAdapter adapter;
    private ArrayList<CategoryDetailData> cartList;
    private ArrayList<CategoryDetailData> tmpList;
    private HashMap<String, CategoryDetailData> tmpMap;
    /**
     * Product key read from the "PREF_PRODUCT" preference; setInit passes it to the expandable
     * adapter.
     */
    private String idx;




    private RelativeLayout framePriceDetail;
    private TextView tvTotalPrice;
    private ImageView ivCart;
    private TextView tvBadge;
    private ImageView ivCategory;
    private LayoutInflater mInflater; // 뷰를 붙이기 위한 인플레이터


    /**
     * Picks the action by view id; setComponent attaches this listener to ivCategory and ivCart.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivCart:
                    getMain().removeSearch2DFragment();
                    getMain().setCartFragment();
                    break;
                case R.id.ivOldCart:
                    getMain().cartBrfore();
                    break;
                case R.id.ivCategory:
                    // The category panel is opened indirectly: a local "SHOW_CATEGORY" broadcast
                    // goes out, and only a receiver registered for that action reacts to it.
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("SHOW_CATEGORY"));
                    break;
                case R.id.bestprd_2_relative_imageView_plus_add:
                    setTopPoint();
                    break;
            }
        }
    };

    /**
     * Reads the cart total from the database on every call, formats it with thousands separators
     * into the prod_price string, and shows the price bar only for a non-zero total. The
     * getActivity check skips all of this when the fragment is not attached, because getString and
     * the database lookup both need the activity.
     */
    public void setTopPoint(){
        if( getActivity() != null) {
            String price = String.format(getString(R.string.prod_price), StringHandler.commaString(SqlDbMgr.getInstance(getActivity()).selectTotalPriceCartDatas()));
            tvTotalPrice.setText(price);

            // Zero is detected on the formatted text, so the bar hides only when prod_price
            // renders a zero total exactly as "0원".
            if (!price.equals("0원")) {
                mAQuery.id(framePriceDetail).visible();
            } else {
                mAQuery.id(framePriceDetail).gone();
            }
        }
    }


    public static BestPrd2FragmentNew newInstance() {
        BestPrd2FragmentNew fragment = new BestPrd2FragmentNew();
        return fragment;
    }



    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Handles "PRICE_REFRESH": refreshes the total and hides the new-item badge. The receiver
     * below handles "PRICE_REFRESH_NEW" the same way but shows the badge.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setTopPoint();
            mAQuery.id(tvBadge).gone();

        }
    };

    private BroadcastReceiver broadcastReceiver_new = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setTopPoint();
            mAQuery.id(tvBadge).visible();
        }
    };


    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so price broadcasts sent while the fragment
        // is paused are not delivered to it.
        IntentFilter intentFilter = new IntentFilter("PRICE_REFRESH");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, intentFilter);
        IntentFilter intentFilter_new = new IntentFilter("PRICE_REFRESH_NEW");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver_new, intentFilter_new);

    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver_new);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bestprd2_new, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UIHelper.mappingViews(this);
        // mAQuery must exist before setComponent runs, because setTopPoint uses it to show or hide
        // the price bar.
        mAQuery = new AQuery(view);

        // Read before the request starts, so setInit has it when it builds the adapter.
        idx = PreferUtil.getPreferences(getActivity(), "PREF_PRODUCT");

        mInflater = LayoutInflater.from(getContext());



        LogUtil.e("OnView Create   " );
        // The empty-state frame stays visible until onReceived swaps in the list or writes the
        // no-products message.
        fragment_bestprd2_frameLayout.setVisibility(View.VISIBLE);
        mAQuery.id(framePriceDetail).gone();


        requestBestPrd2();

        setData();
        setComponent();
        dataSync();
    }

    private void requestBestPrd2() {


        HashMap<String, Object> params = new HashMap<>();
        LogUtil.e("API_NEW_CODE_BEST2_ARTICLE_LIST_PRODUCT");


        // The parameter map is empty; the TR_ID alone selects the request, and the result is
        // delivered to onReceived.
        new NetworkMgr_New(getContext(), TR_ID.API_NEW_CODE_BEST2_ARTICLE_LIST_PRODUCT, params, this, false);
    }

    /**
     * Groups the articles by depth p_idx, keeping groups in order of first appearance. Each
     * article is matched against the existing groups by a linear scan. For example, articles with
     * p_idx A, B, A give two groups: A holding the first and third, and B holding the second. A
     * new group gets its first article through setArticle, and later matches are appended to
     * getArticles().
     */
    private void setInit(ResponseBestPrdNew response ) {
        LogUtil.e("set INIT");
        LogUtil.e("총 개수 : " + response.getResponse().getData().getArticles().size());

        ArrayList<BestPrdArrayData> bestlist = new ArrayList<>();

        // 같은 상위 분류(p_idx)끼리 상품을 묶는다
        for(int i=0;i<response.getResponse().getData().getArticles().size();i++){

            ResponseBestPrdNewResponseDataArticles childData = response.getResponse().getData().getArticles().get(i);

            ResponseBestPrdNewResponseDataArticlesDepth depthData = response.getResponse().getData().getArticles().get(i).getDepth();

            // With no groups yet the scan is skipped and a group is created directly. The else
            // branch does the same work as the checkForAdd path.
            if(bestlist.size() !=0){
                boolean checkForAdd = true;

                for(int j=0;j<bestlist.size();j++){
                        if(depthData.getP_idx().equals(bestlist.get(j).getDepth().getP_idx())){
                            bestlist.get(j).getArticles().add(childData);
                            checkForAdd = false;
                            break;
                        }
                }
                if(checkForAdd){
                    BestPrdArrayData prdData = new BestPrdArrayData();
                    prdData.setDepth(depthData);
                    prdData.setArticle(childData);
                    bestlist.add(prdData);
                }
            }else{
                BestPrdArrayData prdData = new BestPrdArrayData();
                prdData.setDepth(depthData);
                prdData.setArticle(childData);
                bestlist.add(prdData);

            }




        }

        // The fragment is set as the adapter's bridge, so requests the adapter starts also report
        // back to onReceived.
        BestPrd2FragmentNewExpandableAdapter adapter = new BestPrd2FragmentNewExpandableAdapter(getContext(), bestlist, idx);
        adapter.setNetworkBridge(this);


        for(int i=0; i<adapter.getGroupCount() ; i++){
            for (int j=0; j<adapter.getChildrenCount(i) ; j++){

            }

        }


        fragment_bestprd2_expandable_listview.setAdapter(adapter);

       // Each group is expanded only after setAdapter, because expandGroup works on the adapter's
       // groups.
       for(int i=0; i< bestlist.size(); i++){
           fragment_bestprd2_expandable_listview.expandGroup(i);
        }
        setBanner();
    }

    /**
     * Handles only successful responses; a failed request changes nothing on screen. Any other
     * TR_ID, including the CATEGORY_DETAIL_DATA_SYNC that dataSync starts, is only logged.
     */
    @Override
    public void onReceived(boolean success, TR_ID trId, JSONObject response) {
        if( success ) {
            LogUtil.e("  " + trId + " :=: " + response);
            if( trId == TR_ID.API_NEW_CODE_BEST2_ARTICLE_LIST_PRODUCT) {
                // Gson maps the whole JSON body. The size check below assumes the response, data
                // and articles objects are all present.
                ResponseBestPrdNew rspData = new Gson().fromJson(response.toString(), ResponseBestPrdNew.class);

                // An empty article list hides the list, shows the frame with a no-products message
                // and skips setInit.
                if (rspData.getResponse().getData().getArticles().size() > 0) {
                    Toast.makeText(getContext(), "전단상품 불러오기가 완료 되었습니다.", Toast.LENGTH_LONG).show();
                    fragment_bestprd2_expandable_listview.setVisibility(View.VISIBLE);
                    fragment_bestprd2_frameLayout.setVisibility(View.GONE);


                    setInit(rspData);
                } else {
                    fragment_bestprd2_expandable_listview.setVisibility(View.GONE);
                    fragment_bestprd2_frameLayout.setVisibility(View.VISIBLE);
                    fragment_bestprd2_frameLayout_textview.setText("등록된 상품이 없습니다.");

                }


            }


            // 공백 데이터 연산
            if( trId == TR_ID.API_G00001){
                LogUtil.e("  " + trId + "  : 공백데이터 연산 ============================================ ");
            }
        }
    }



    /**
     * Picks the footer spacer: item_footer_empty_5 when the banner list is null or empty, or when
     * getBannerVisible is false, and item_footer_empty otherwise. It then appends the spacer to
     * the fragment_bestprd2_banner container, which needs getView to be non-null.
     */
    public void setBanner(){
        View viewSpace;



        LogUtil.e("setBANNER   : " + getMain().getBESTPRD2_BANNER_CODE_P0610().size() +  "     getBESTPRD2_BANNER_CODE_P0610  "  );
        if( getMain().getBESTPRD2_BANNER_CODE_P0610() == null || getMain().getBESTPRD2_BANNER_CODE_P0610().size() < 1){

            LogUtil.e("getMain().bannerDatas      :" + getMain().getHOME_BANNER_CODE_P0101().size());

            // With a null parent, the inflated item's root layout parameters are not applied;
            // addView gives it the container's default parameters.
            viewSpace = mInflater.inflate(R.layout.item_footer_empty_5, null, false);
        }else{

            LogUtil.e("getMain().bannerDatas      :" + getMain().getHOME_BANNER_CODE_P0101().size());
            if(getMain().getBannerVisible()) {
                LogUtil.e("getMain().bannerDatas      :" + getMain().getBannerVisible());
                viewSpace = mInflater.inflate(R.layout.item_footer_empty, null, false);

            }else{
                LogUtil.e("getMain().bannerDatas      :" + getMain().getBannerVisible());
                viewSpace = mInflater.inflate(R.layout.item_footer_empty_5, null, false);

            }

        }


        RelativeLayout bestprd2_relative_banner = (RelativeLayout)getView().findViewById(R.id.fragment_bestprd2_banner);
        bestprd2_relative_banner.addView(viewSpace);
    }



    /**
     * Loads the cart twice from the database. cartList is reversed, so its order is the opposite
     * of the query order. tmpList keeps the query order, and tmpMap indexes it by idx, where a
     * repeated idx keeps the last entry.
     */
    private void setData() {
        cartList = SqlDbMgr.getInstance(getActivity()).selectCartDatas();
        tmpList = SqlDbMgr.getInstance(getActivity()).selectCartDatas();
        tmpMap = new HashMap<>();
        for(CategoryDetailData d : tmpList ) {
            tmpMap.put(d.getIdx(), d);
        }
        Collections.reverse(cartList);
    }




    private void setComponent() {
        ivCategory.setOnClickListener(clickListener);
        ivCart.setOnClickListener(clickListener);
        setTopPoint();

    }



    /**
     * Joins the cart idx values in cartList order and trims the trailing comma: idx 12 then 7
     * gives "12,7," and then "12,7". An empty cart leaves the string empty, so no sync request is
     * sent.
     */
    private void dataSync() {

        StringBuilder sbuilder = new StringBuilder();

        for( CategoryDetailData d : cartList ) {
            sbuilder.append(d.getIdx());
            sbuilder.append(",");
        }

        String idxs = sbuilder.toString();
        if( idxs.length() > 0 ) {
            idxs = idxs.substring(0, idxs.length()-1);

            HashMap<String, Object> params = new HashMap<>();
            params.put("idxs", idxs);

            LogUtil.w("CATEGORY_DETAIL_DATA_SYNC");
            new NetworkMgr(getActivity(), TR_ID.CATEGORY_DETAIL_DATA_SYNC, params, BestPrd2FragmentNew.this);
        }
    }

    /**
     * Orders only when the list is non-empty and the database total reaches the
     * "PREF_ORDER_MIN_PAY" preference. For example, a minimum of 10000 and a total of 8500 shows
     * the minimum-price alert with "10,000". Integer.valueOf throws NumberFormatException if that
     * preference is not numeric.
     */
    private void orderAction() {
        ArrayList<CategoryDetailData> list = adapter.getList();
        if( list.size() > 0 ) {
            int minPrice = Integer.valueOf(PreferUtil.getPreferences(getActivity(), "PREF_ORDER_MIN_PAY"));
            int price = SqlDbMgr.getInstance(getActivity()).selectTotalPriceCartDatas();
            if( price >= minPrice ) {
                getMain().setOrderFragment(list);
            } else {
                PopupDialog.showAlert(getActivity(), "", String.format(getString(R.string.dialog_msg_min_price_order), StringHandler.commaString(minPrice)),  null);
            }
        } else {
            PopupDialog.showAlert(getActivity(), 0, R.string.dialog_msg_empty_cart, null);
        }
    }
}
