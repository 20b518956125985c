/*
 * Shows a three-column grid of second-level category entries together with a cart total bar,
 * inside MainActivity. The entry list comes from setCategoryData, which also stores it in the
 * arguments bundle so that onCreate can read it back after the fragment is recreated.
 * setLayoutInit reads that list once the views are bound, so datas must be non-null by
 * onViewCreated. While resumed, the fragment listens for local "ORDER" broadcasts and recomputes
 * the total from the local cart database. Tapping an entry reports it to MainActivity and may show
 * an alert about the entry's date range.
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
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.tornerex.u00660.R;
import com.tornerex.u00660.activity.MainActivity;
import com.tornerex.u00660.adapter.CategoryDepth2AdapterNew;
import com.tornerex.u00660.common.Common;
import com.tornerex.u00660.custom.CustomGridView;
import com.tornerex.u00660.db.SqlDbMgr;
import com.tornerex.u00660.dto2.mainactivity.ResponseMainActivityResponseDataCategorysSub;
import com.tornerex.u00660.network.NetworkBridge;
import com.tornerex.u00660.network.TR_ID;
import com.tornerex.u00660.popup.PopupDialog;
import com.tornerex.u00660.utils.LogUtil;
import com.tornerex.u00660.utils.PreferUtil;
import com.tornerex.u00660.utils.StringHandler;
import com.tornerex.u00660.utils.TimeUtils;
import com.tornerex.u00660.utils.UIHelper;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Also implements NetworkBridge, but its onReceived callback does nothing.
 */
public class CategoryDepth2FragmentNew extends BaseFragment implements NetworkBridge {
    //표시화면 View
    private CustomGridView gridView;

    //합계 View 선언
    private RelativeLayout framePriceDetail;
    /**
     * Shown when the cart-before table is empty; fades out three seconds after setBottomBtn runs.
     */
    private TextView tvBubble01;
    /**
     * Shown instead of tvBubble01 when the cart-before table has rows, and fades out the same way.
     */
    private TextView tvBubble02;
    private FrameLayout frameCart;
    private TextView tvTotalPrice;
    private ImageView ivCategory;
    private ImageView ivOldCart;
    private TextView tvBadge;

    //데이터선언
    private CategoryDepth2AdapterNew adapter;

    private String parentIdx;
    private String title;
    private View guideView;

    /**
     * Value of the PREF_PRODUCT preference, read in onViewCreated and passed as the first argument
     * of every category2DepthItemClicked call.
     */
    private String idx;
    /**
     * Counts ORDER broadcasts since the displayed total was last empty or zero; addCartCnt resets
     * it to 0.
     */
    private int addCnt;
    private ArrayList<ResponseMainActivityResponseDataCategorysSub> datas;

    /**
     * Only parentIdx and title go into the arguments here; the entry list is added later by
     * setCategoryData.
     */
    public static CategoryDepth2FragmentNew newInstance(String parentIdx, String title) {
        CategoryDepth2FragmentNew fr = new CategoryDepth2FragmentNew();

        Bundle args = new Bundle();
        args.putString("parentIdx", parentIdx);
        args.putString("title", title);
        fr.setArguments(args);

        return fr;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            parentIdx = getArguments().getString("parentIdx");
            title     = getArguments().getString("title");
            // On a first creation this is null unless setCategoryData has already run; after
            // recreation the list comes back from the stored bundle.
            datas     = (ArrayList<ResponseMainActivityResponseDataCategorysSub>) getArguments().getSerializable("datas");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_depth2, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before setComponent, which dereferences the bound view fields; they are null
        // until this call.
        UIHelper.mappingViews(this);
        mAQuery = new AQuery(view);

        idx = PreferUtil.getPreferences(getActivity(), "PREF_PRODUCT");

        setComponent();
        setLayoutInit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered in onResume and removed in onPause, so the total only refreshes while the
        // fragment is resumed.
        IntentFilter intentFilter = new IntentFilter("ORDER");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
    }

    private void setComponent() {
        gridView.setNumColumns(3);
        mAQuery.id(gridView).margin(7.0F, 7.0F, 7.0F, 0.0F);
        gridView.setOnItemClickListener(onItemClickListener);

        if (Common.isNotNullString(title)) setTop(title);

        frameCart.setOnClickListener(clickListener);
        ivCategory.setOnClickListener(clickListener);
        ivOldCart.setOnClickListener(clickListener);

        // The cart total from SqlDbMgr gets comma grouping and is then placed into the prod_price
        // format string.
        tvTotalPrice.setText(String.format(getString(R.string.prod_price), StringHandler.commaString(SqlDbMgr.getInstance(getActivity()).selectTotalPriceCartDatas())));

        // If PREF_USE_CART is false, the price bar and both bubbles are hidden and setBottomBtn is
        // skipped.
        if (!PreferUtil.getPreferencesBoolean(getActivity(), "PREF_USE_CART")) {
            mAQuery.id(framePriceDetail).gone();
            tvBubble01.setVisibility(View.GONE);
            tvBubble02.setVisibility(View.GONE);

        } else {
            setBottomBtn();
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 1000);
    }

    private void setBottomBtn() {
        // Only one bubble stays visible, chosen by whether any cart-before rows exist.
        if (SqlDbMgr.getInstance(getActivity()).selectCartBeforeDatas().size() > 0) {
            tvBubble01.setVisibility(View.GONE);
            try {
                tvBubble02.animate().setStartDelay(3000).setDuration(1000).alpha(0).start();
            } catch (Exception e) { e.printStackTrace(); }
        } else {
            tvBubble02.setVisibility(View.GONE);
            try {
                tvBubble01.animate().setStartDelay(3000).setDuration(1000).alpha(0).start();
            } catch (Exception e) { e.printStackTrace(); }
        }
    }

    /**
     * Decides from the text already on screen, so the caller must update tvTotalPrice first. For
     * example, "0원" hides the badge and resets the count, while any other non-empty text
     * increments addCnt and shows "N".
     */
    private void addCartCnt() {
        if (tvTotalPrice.getText().toString().isEmpty() || tvTotalPrice.getText().toString().equals("0원") ||
                tvTotalPrice.getText().toString().equals("0")) {
            addCnt = 0;
            tvBadge.setVisibility(View.GONE);
        } else {
            addCnt++;
            tvBadge.setVisibility(View.VISIBLE);
            tvBadge.setText("N");
        }
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (adapter != null) {
                ResponseMainActivityResponseDataCategorysSub categoryData = adapter.getItem(position);
                LogUtil.e("CategoryData    :" + categoryData);

                // Runs before the date check, so MainActivity is notified even when the ended or
                // date-range alert is then shown.
                getMain().category2DepthItemClicked(idx, categoryData.getIdx(), categoryData.getTitle());

                // A result of -1 shows the ended message and 1 shows the date message; any other
                // code shows no popup.
                int checkCode = TimeUtils.checkRangeDate(categoryData.getStart_date(), categoryData.getEnd_date());
                if (checkCode == -1) {
                    PopupDialog.showAlert(getActivity(), 0, R.string.dialog_msg_event_ended, null);
                } else if (checkCode == 1) {
                    String desc = "";
                    // Compares the first ten characters of both dates, so both strings need at
                    // least ten characters. If they are equal, the one-date message is used;
                    // otherwise the message shows both start and end.
                    if (categoryData.getStart_date().substring(0, 10).equals(categoryData.getEnd_date().substring(0, 10))) {
                        desc = String.format(getString(R.string.dialog_msg_event_date_1), TimeUtils.changeDateFormat(categoryData.getStart_date()));
                    } else {
                        desc = String.format(getString(R.string.dialog_msg_event_date_2), TimeUtils.changeDateFormat(categoryData.getStart_date()), TimeUtils.changeDateFormat(categoryData.getEnd_date()));
                    }
                    PopupDialog.showAlert(getActivity(), "", desc, null);
                }

            }
        }

    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // All three views share this listener, and the view id decides which MainActivity
            // action runs.
            switch (v.getId()) {
                case R.id.frameCart:
                    getMain().setCartFragment();
                    break;
                case R.id.ivCategory:
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("SHOW_CATEGORY"));
                    break;
                case R.id.ivOldCart:
                    getMain().setViewPagerPosition(2);
                    break;
            }
        }
    };

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again even though the filter only registers "ORDER".
            if (intent.getAction().equals("ORDER")) {
                // Same formatting as in setComponent; addCartCnt must follow so that it reads the
                // new text.
                tvTotalPrice.setText(String.format(getString(R.string.prod_price), StringHandler.commaString(SqlDbMgr.getInstance(getActivity()).selectTotalPriceCartDatas())));
                addCartCnt();
            }
        }
    };

    private View getFooterView() {
        // Inflated with no parent, so layout params from the root of the footer layout are not
        // applied.
        return LayoutInflater.from(getActivity()).inflate(R.layout.item_footer_empty_60, null);
    }

    /**
     * Needs the arguments bundle that newInstance sets; setLayoutInit reads the list only when the
     * view is created.
     */
    public void setCategoryData(ArrayList<ResponseMainActivityResponseDataCategorysSub> categoryData) {
        this.datas = categoryData;
        getArguments().putSerializable("datas", categoryData);   // 화면이 다시 만들어져도 남는다
    }

    private void setLayoutInit() {
        // An empty list shows a "not ready" alert, and closing it calls MainActivity's
        // onBackPressed.
        if (datas.size() == 0) {
            PopupDialog.showAlert(getActivity(), 0, R.string.dialog_msg_ready_prod, new PopupDialog.OnPopupCloseListener() {
                @Override
                public void OnClose(int id) {
                    getMain().onBackPressed();
                }
            });
        } else if (datas.size() == 1) {
            ((MainActivity) getActivity()).category2DepthItemClicked(idx, datas.get(0).getIdx(), datas.get(0).getTitle());
            // The sole entry is reported to MainActivity at once, but the grid adapter is only
            // attached 700 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Guards against the fragment having been detached during the delay.
                    if (getActivity() != null) {
                        adapter = new CategoryDepth2AdapterNew(getActivity(), datas);
                        gridView.setAdapter(adapter);
                    }
                }
            }, 700);
        } else {
            // Only the multi-entry case gets the footer, and it is added before setAdapter.
            gridView.addFooterView(getFooterView(), null, false);
            adapter = new CategoryDepth2AdapterNew(getActivity(), datas);
            gridView.setAdapter(adapter);
        }
    }

    @Override
    public void onReceived(boolean success, TR_ID trId, JSONObject jsonObject) {

    }
}
