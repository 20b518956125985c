/*
 * Lists the child categories of a parent category and routes taps to other screens. onCreate reads
 * the parent index from the arguments, and onViewCreated reads the product index from preferences,
 * creates the adapter and requests category data with both indexes. onReceived prefixes each
 * item's article image and fills the adapter. It then handles, in order, an empty result (popup,
 * then back), a pending push category stored in preferences, and a one-shot flag that opens the
 * first in-date category. Tapping an item switches the pager or opens the sub-category screen,
 * then may show a popup about the item's dates.
 */
package com.tornerex.u00660.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.tornerex.u00660.R;
import com.tornerex.u00660.adapter.MainEventAdapter;
import com.tornerex.u00660.common.Common;
import com.tornerex.u00660.dto.ResponseCategory;
import com.tornerex.u00660.dto.category.CategoryData;
import com.tornerex.u00660.network.NetworkBridge;
import com.tornerex.u00660.network.NetworkMgr;
import com.tornerex.u00660.network.TR_ID;
import com.tornerex.u00660.popup.PopupDialog;
import com.tornerex.u00660.utils.LogUtil;
import com.tornerex.u00660.utils.PreferUtil;
import com.tornerex.u00660.utils.TimeUtils;
import com.tornerex.u00660.utils.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EventFragment extends BaseFragment implements NetworkBridge{

    /**
     * Bundle key under which newInstance stores the parent index.
     */
    private static final String ARG_PARAM1 = "param1";

    /**
     * Sent as parent_idx; stays null when the fragment has no arguments.
     */
    private String parentIdx;

    private MainEventAdapter adapter;

    private ListView listView;

    /**
     * Product index read from the PREF_PRODUCT preference; used in the request, in the image path
     * and in every navigation call.
     */
    private String idx;

    /**
     * The index is placed in the arguments Bundle so that it survives when the framework recreates
     * the fragment.
     */
    public static EventFragment newInstance(String param1) {
        EventFragment fragment = new EventFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Android needs a public no-argument constructor to recreate fragments.
     */
    public EventFragment() {  }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            parentIdx = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mainevent, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UIHelper.mappingViews(this);
        idx = PreferUtil.getPreferences(getActivity(), "PREF_PRODUCT");
        // The adapter is created before the request because onReceived adds items straight into
        // it.
        adapter = new MainEventAdapter(getActivity());
        requestCategoryData();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(onItemClickListener);
    }

    private void requestCategoryData() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("idx", idx);
        params.put("parent_idx", parentIdx);
        LogUtil.w("GET_CATEGORY_DATA");
        new NetworkMgr(getActivity(), TR_ID.GET_CATEGORY_DATA, params, this, false);
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (adapter != null) {
                final CategoryData categoryData = adapter.getItem(position);
                LogUtil.e("CategoryData : " + categoryData);
                LogUtil.e("categoryData.getTitle() : " + categoryData.getTitle());
                // The PREF_USE_CART flag only changes which pager page a fixed-title item opens, 3
                // when set and 2 otherwise; the other branch is the same in both cases.
                if(PreferUtil.getPreferencesBoolean(getActivity(), "PREF_USE_CART")) {
                    if ("전단상품".equals(categoryData.getTitle())) {
                        LogUtil.e("전단상품 : 3");
                        getMain().setViewPagerPosition(3);
                    } else {
                        LogUtil.d("이전 카테고리 삭제하고 소분류 화면 이동한다");
                        // The current event fragment is removed before the sub-category screen is
                        // opened.
                        getMain().removeEventFragment();
                        getMain().category2DepthItemClicked(idx, categoryData.getIdx(), categoryData.getTitle());
                    }
                } else {
                    if ("전단상품".equals(categoryData.getTitle())) {
                        LogUtil.e("전단상품 : 2");
                        getMain().setViewPagerPosition(2);
                    } else {
                        LogUtil.d("이전 카테고리 삭제하고 소분류 화면 이동한다");
                        getMain().removeEventFragment();
                        getMain().category2DepthItemClicked(idx, categoryData.getIdx(), categoryData.getTitle());
                    }
                }

                // Runs after the navigation above. A result of -1 shows an ended-event alert, 1
                // shows the event dates, and any other value shows no popup.
                int range = TimeUtils.checkRangeDate(categoryData.getStart_date(), categoryData.getEnd_date());
                if (range == -1) {
                    PopupDialog.showAlert(getActivity(), 0, R.string.dialog_msg_event_ended, null);
                } else if (range == 1) {
                    // The first ten characters of start and end are compared; if they match, the
                    // single-date message is used with the start only, otherwise the two-date
                    // message is used with both.
                    String dateForm = categoryData.getStart_date().substring(0, 10).equals(categoryData.getEnd_date().substring(0, 10)) ?
                        String.format(getString(R.string.dialog_msg_event_date_1),
                            TimeUtils.changeDateFormat(categoryData.getStart_date())) :
                        String.format(getString(R.string.dialog_msg_event_date_2),
                            TimeUtils.changeDateFormat(categoryData.getStart_date()), TimeUtils.changeDateFormat(categoryData.getEnd_date()));

                    PopupDialog.showAlert(getActivity(), "", dateForm, null);
                }

            }
        }
    };

    @Override
    public void onReceived(boolean result, TR_ID trid, JSONObject response) {
        if (result) {
            LogUtil.e("  " + trid + "  :  " + response);
            if (trid == TR_ID.GET_CATEGORY_DATA) {
                ResponseCategory responseCategory = new Gson().fromJson(response.toString(), ResponseCategory.class);
                ArrayList<CategoryData> list = responseCategory.getResponse().getData().getCategorys();

                // Maps each category idx to its item so a pushed category id can be found in this
                // response.
                Map<String, CategoryData> map = new HashMap<String, CategoryData>();
                for (CategoryData data : list) {
                    // The article image becomes a fixed base path, then idx, then "/", then the
                    // original file name.
                    data.setArticle_image("http://files.shop.example/attach_file/article/" + idx + "/" + data.getArticle_image());
                    adapter.addItem(data);
                    map.put(data.getIdx(), data);
                }

                // Empty result: closing the alert drops any pending push category and goes back,
                // and the return skips both checks below.
                if (list.size() == 0) {
                    PopupDialog.showAlert(getActivity(), 0, R.string.dialog_msg_ready_prod, new PopupDialog.OnPopupCloseListener() {
                        @Override
                        public void OnClose(int result) {
                            PreferUtil.removePreferences(getActivity(), "PREF_PUSH_CATEGORY");
                            getMain().onBackPressed();
                        }
                    });
                    return;
                }

                // 푸시 받은 경우에 이동 처리
                String categoryIdx = PreferUtil.getPreferences(getActivity(), "PREF_PUSH_CATEGORY");
                // The pending push id is consumed whether or not it matches; navigation happens
                // only when this response contains that id.
                if (Common.isNotNullString(categoryIdx)) {
                    PreferUtil.removePreferences(getActivity(), "PREF_PUSH_CATEGORY");
                    if (map.containsKey(categoryIdx)) {
                        getMain().category2DepthItemClicked(idx, categoryIdx, map.get(categoryIdx).getTitle());
                    }
                }

                // One-shot flag: opens the first category in list order for which
                // TimeUtils.isInDate returns true. This can run after the push navigation above in
                // the same response.
                if (PreferUtil.getPreferencesBoolean(getActivity(), "PREF_EVENT_TODAY")) {
                    PreferUtil.removePreferences(getActivity(), "PREF_EVENT_TODAY");
                    for (CategoryData data : list) {
                        if (TimeUtils.isInDate(data.getStart_date(), data.getEnd_date())) {
                            getMain().category2DepthItemClicked(idx, data.getIdx(), data.getTitle());
                            break;
                        }
                    }
                }
            }
        }
    }
}
