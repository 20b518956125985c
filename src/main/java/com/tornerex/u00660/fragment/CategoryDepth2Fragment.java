/*
 * Shows the second category level under a parent category: it requests the child categories from
 * the server, fills a three-column grid, and on a tap notifies the main activity and warns when
 * the item's sale range check fails. The parent idx and title arrive as fragment arguments, and
 * the product idx comes from preferences. A bottom bar shows the cart total from the database,
 * refreshed on local "ORDER" broadcasts while resumed, with an "N" badge whenever that total is
 * non-zero. When the cart preference is off, the price bar and both hint bubbles are hidden. A
 * reply with no categories backs out, and one with a single category opens it straight away.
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
import com.tornerex.u00660.adapter.CategoryDepth2Adapter;
import com.tornerex.u00660.common.Common;
import com.tornerex.u00660.custom.CustomGridView;
import com.tornerex.u00660.db.SqlDbMgr;
import com.tornerex.u00660.dto.category.CategoryData;
import com.tornerex.u00660.network.NetworkBridge;
import com.tornerex.u00660.network.NetworkMgr_New;
import com.tornerex.u00660.network.TR_ID;
import com.tornerex.u00660.popup.PopupDialog;
import com.tornerex.u00660.utils.JsonPathUtil;
import com.tornerex.u00660.utils.LogUtil;
import com.tornerex.u00660.utils.PreferUtil;
import com.tornerex.u00660.utils.StringHandler;
import com.tornerex.u00660.utils.TimeUtils;
import com.tornerex.u00660.utils.UIHelper;
import com.jayway.jsonpath.JsonPath;
import com.jayway.jsonpath.TypeRef;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Description : 카테고리 레벨 2
 */
public class CategoryDepth2Fragment extends BaseFragment implements NetworkBridge {

    private String title;
    private CustomGridView gridView;
    private TextView tvTotalPrice;
    private FrameLayout frameCart;
    private ImageView ivCategory;
    private ImageView ivOldCart;
    private RelativeLayout framePriceDetail;
    private String idx;
    private CategoryDepth2Adapter adapter;

    private View guideView;
    private TextView tvBubble01;
    private TextView tvBubble02;

    /**
     * Sent to the server as parent_idx to pick which child categories are listed.
     */
    private String parentIdx;
    private TextView tvBadge;
    /**
     * Grows by one on each "ORDER" broadcast with a non-zero total and resets to 0 otherwise.
     */
    private int addCnt;

    /**
     * param1 is the parent idx and param2 the title; they are stored as arguments so onCreate can
     * read them back.
     */
    public static CategoryDepth2Fragment newInstance(String param1, String param2) {
        CategoryDepth2Fragment fragment = new CategoryDepth2Fragment();
        Bundle args = new Bundle();
        args.putString("parentIdx", param1);
        args.putString("title", param2);
        fragment.setArguments(args);
        return fragment;
    }

    public CategoryDepth2Fragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            parentIdx = getArguments().getString("parentIdx");
            title = getArguments().getString("title");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.layout_depth2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UIHelper.mappingViews(this);
        // AQuery is bound to this fragment's view, which the margin and gone calls below rely on.
        mAQuery = new AQuery(view);

        idx = PreferUtil.getPreferences(getActivity(), "PREF_PRODUCT");

        // Listeners and labels are set up before the request, so the grid exists when onReceived
        // sets its adapter.
        setComponent();
        requestCategoryData();
    }

    @Override
    public void onResume() {
        super.onResume();

        IntentFilter filter = new IntentFilter("ORDER");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();

        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
    }

    private void setComponent() {

        gridView.setNumColumns(3);

        // margin을 이렇게 주는것은 바람직x
        mAQuery.id(gridView).margin(7, 7, 7, 0);
        gridView.setOnItemClickListener(onItemClickListener);

        // The top title is set only when Common.isNotNullString accepts it.
        if (Common.isNotNullString(title)) {
            setTop(title);
        }

        frameCart.setOnClickListener(clickListener);
        ivCategory.setOnClickListener(clickListener);
        ivOldCart.setOnClickListener(clickListener);
        tvTotalPrice.setText(String.format(getString(R.string.prod_price),
                StringHandler.commaString(SqlDbMgr.getInstance(getActivity()).selectTotalPriceCartDatas())));

        // With the cart preference on, one hint bubble fades; otherwise the price bar and both
        // bubbles are hidden.
        if (PreferUtil.getPreferencesBoolean(getActivity(), "PREF_USE_CART")) {
            setBottomBtn();
        } else {
            mAQuery.id(framePriceDetail).gone();
            tvBubble01.setVisibility(View.GONE);
            tvBubble02.setVisibility(View.GONE);
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 1000);
    }

    private void requestCategoryData() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("idx", idx);
        params.put("parent_idx", parentIdx);
        LogUtil.w("API_NEW_CODE_CATEGORY_ARTICLE_LIST_PRODUCT");
        new NetworkMgr_New(getActivity(), TR_ID.API_NEW_CODE_CATEGORY_ARTICLE_LIST_PRODUCT, params, this);
    }

    /**
     * Stored previous-cart rows decide which bubble shows: with any rows, bubble 1 is hidden and
     * bubble 2 fades to alpha 0 over 1000 ms after a 3000 ms delay; with none it is the reverse.
     * The fade changes only alpha, so the view keeps its place in the layout.
     */
    private void setBottomBtn() {
        if (SqlDbMgr.getInstance(getActivity()).selectCartBeforeDatas().size() > 0) {
            tvBubble01.setVisibility(View.GONE);
            try {
                tvBubble02.animate().setStartDelay(3000).setDuration(1000).alpha(0).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            tvBubble02.setVisibility(View.GONE);
            try {
                tvBubble01.animate().setStartDelay(3000).setDuration(1000).alpha(0).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (adapter != null) {
                // 레벨3을 체크
                CategoryData data = adapter.getItem(position);

                LogUtil.e("CategoryData    :" + data);

                // The main activity is notified before the date check, so it acts on the tap even
                // when an alert follows.
                getMain().category2DepthItemClicked(idx, data.getIdx(), data.getTitle());

                // 판매시간이 아닌 경우 알림
                int result = TimeUtils.checkRangeDate(data.getStart_date(), data.getEnd_date());
                if (result == -1) {
                    PopupDialog.showAlert(
                            getActivity(), 0, R.string.dialog_msg_event_ended, null);

                } else if (result == 1) {

                    String message;

                    // 시작날자와 종료날짜가 같을 경우
                    if (data.getStart_date().substring(0, 10).equals(data.getEnd_date().substring(0, 10))) {

                        message = String.format(
                                getString(R.string.dialog_msg_event_date_1),
                                TimeUtils.changeDateFormat(data.getStart_date()));

                    } else {

                        message = String.format(
                                getString(R.string.dialog_msg_event_date_2),
                                TimeUtils.changeDateFormat(data.getStart_date()),
                                TimeUtils.changeDateFormat(data.getEnd_date()));
                    }

                    PopupDialog.showAlert(
                            getActivity(), "", message, null);
                }
            }
        }
    };

    private void addCartCnt() {
        // The badge reads the label text, so these literals must match what prod_price produces
        // for a zero or empty total.
        if (!tvTotalPrice.getText().toString().isEmpty() &&
                !tvTotalPrice.getText().toString().equals("0원") &&
                !tvTotalPrice.getText().toString().equals("0")) {
            addCnt++;
            tvBadge.setVisibility(View.VISIBLE);
            tvBadge.setText("N");
        } else {
            addCnt = 0;
            tvBadge.setVisibility(View.GONE);
        }
    }

    private View getFooterView() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View footerView = inflater.inflate(R.layout.item_footer_empty_60, null);
        return footerView;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.frameCart:
                    getMain().setCartFragment();
                    break;

                case R.id.ivCategory:
                    // 부모 액티비티(메인)에게 카테고리를 다시 보여줄것을 요청
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("SHOW_CATEGORY"));
                    break;

                case R.id.ivOldCart:
                    // Moves the main activity's pager to page index 2.
                    getMain().setViewPagerPosition(2);
                    break;
            }
        }
    };

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("ORDER")) {
                // The label is updated before addCartCnt, which reads the new text to decide on
                // the badge.
                tvTotalPrice.setText(String.format(getString(R.string.prod_price),
                        StringHandler.commaString(SqlDbMgr.getInstance(getActivity()).selectTotalPriceCartDatas())));

                addCartCnt();
            }
        }
    };

    @Override
    public void onReceived(boolean isSuccess, TR_ID trID, JSONObject object) {
        if (isSuccess) {
            LogUtil.e("  " + trID + "  :  " + object);
            if (trID == TR_ID.API_NEW_CODE_CATEGORY_ARTICLE_LIST_PRODUCT) {
                // Reads the array at $.response.data.categorys straight into a typed list, using
                // the Gson configuration from JsonPathUtil.
                final ArrayList<CategoryData> datas = JsonPath.using(JsonPathUtil.getGsonConf()).parse(object.toString()).read("$.response.data.categorys", new TypeRef<ArrayList<CategoryData>>() {
                });
                // Each article image name gets the server base path and the product idx prepended.
                for (CategoryData data : datas) {
                    data.setArticle_image("http://shop-server.example/attach_file/article/"
                            + idx + "/" + data.getArticle_image());
                }

                // An empty result shows an alert, and closing it with any button goes back.
                if (datas.size() == 0) {
                    PopupDialog.showAlert(
                            getActivity(),
                            0,
                            R.string.dialog_msg_ready_prod,
                            new PopupDialog.OnPopupCloseListener() {
                                @Override
                                public void OnClose(int btnID) {
                                    getMain().onBackPressed();
                                }
                            }
                    );
                } else if (datas.size() == 1) {

                    ((MainActivity) getActivity()).category2DepthItemClicked(
                            idx, datas.get(0).getIdx(), datas.get(0).getTitle());

                    // With one category the main activity opens it at once; the adapter is set 700
                    // ms later and only if the fragment still has an activity, since it may have
                    // been detached by then.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() != null) {
                                adapter = new CategoryDepth2Adapter(getActivity(), datas);
                                gridView.setAdapter(adapter);
                            }
                        }
                    }, 700);

                } else {
                    // The spacer footer is added as non-selectable, and only in the multi-category
                    // branch.
                    gridView.addFooterView(getFooterView(), null, false);
                    adapter = new CategoryDepth2Adapter(getActivity(), datas);
                    gridView.setAdapter(adapter);
                }
            }

        }
    }
}
