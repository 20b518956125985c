/*
 * Shows the special categories as a list. When its view is created it sends a SPECIAL_CATEGORY
 * request through NetworkMgr with an empty parameter map, and onReceived parses the JSON reply
 * with Gson into CategoryData items that are added to the MainSpecialAdapter behind the list. If
 * the reply holds no categories, an alert appears, and closing it removes the stored push-category
 * preference and calls the main screen's onBackPressed. Tapping an item moves the main screen's
 * pager according to the item's feed code.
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
import com.tornerex.u00660.adapter.MainSpecialAdapter;
import com.tornerex.u00660.dto.ResponseCategory;
import com.tornerex.u00660.dto.category.CategoryData;
import com.tornerex.u00660.network.NetworkBridge;
import com.tornerex.u00660.network.NetworkMgr;
import com.tornerex.u00660.network.TR_ID;
import com.tornerex.u00660.popup.PopupDialog;
import com.tornerex.u00660.utils.LogUtil;
import com.tornerex.u00660.utils.PreferUtil;
import com.tornerex.u00660.utils.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class SpecialFragment extends BaseFragment implements NetworkBridge {
    private ListView listView;
    private MainSpecialAdapter adapter;

    public static SpecialFragment newInstance() {
        SpecialFragment fragment = new SpecialFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mainevent, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // listView gets no other assignment here, so this call must run before listView is used
        // below.
        UIHelper.mappingViews(this);

        // The adapter is created before the request is sent because onReceived adds every parsed
        // category straight into it.
        adapter = new MainSpecialAdapter(getActivity());
        requestCategoryData();

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(onItemClickListener);
    }

    private void requestCategoryData() {
        HashMap<String, Object> param = new HashMap<>();

        LogUtil.w("SPECIAL_CATEGORY");
        // Passing this as the NetworkBridge routes the reply back into onReceived with the
        // SPECIAL_CATEGORY id.
        new NetworkMgr(getActivity(), TR_ID.SPECIAL_CATEGORY, param, this, false);
    }

    @Override
    public void onReceived(boolean isSuccess, TR_ID trID, JSONObject jo) {
        // Failed replies are ignored, so the list stays empty and no alert is shown.
        if (isSuccess == true) {
            LogUtil.e("  " + trID + "  :  " + jo);

            if (trID == TR_ID.SPECIAL_CATEGORY) {
                ResponseCategory response = new Gson().fromJson(jo.toString(), ResponseCategory.class);
                ArrayList<CategoryData> list = response.getResponse().getData().getCategorys();
                HashMap map = new HashMap<>();

                for (CategoryData data : list) {
                    // Copies the full image URL into the article image field before the item
                    // reaches the adapter.
                    data.setArticle_image(data.getImg_full_url());

                    adapter.addItem(data);
                    map.put(data.getIdx(), data);
                }

                // Checked after the loop, so an empty category list adds nothing and ends with the
                // alert.
                if (list.size() == 0) {
                    PopupDialog.showAlert(getActivity(), 0, R.string.dialog_msg_ready_prod, new PopupDialog.OnPopupCloseListener() {
                        @Override
                        public void OnClose(int which) {
                            PreferUtil.removePreferences(getActivity(), "PREF_PUSH_CATEGORY");
                            getMain().onBackPressed();
                        }
                    });
                    return;

                }
            }
        }
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Feed code "101" moves the pager to position 2 and opens the first best-product
            // fragment. Code "102" moves it to position 3 and opens the second. Any other code
            // does nothing.
            if (adapter != null) {
                String idx = adapter.getItem(i).getFeed_code();

                switch (idx) {
                    case "101":
                        getMain().setViewPagerPosition(2);
                        getMain().setBestPrd01Fragment();
                        break;

                    case "102":
                        getMain().setViewPagerPosition(3);
                        getMain().setBestPrd02Fragment();
                        break;
                }
            }
        }
    };
}
