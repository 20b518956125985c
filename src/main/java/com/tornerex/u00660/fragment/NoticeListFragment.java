/*
 * Shows the notice list. Once its view exists, it binds views, sets the title and row-click
 * handler, then asks the network layer for the notice list, sending a stored preference as idx.
 * The reply arrives in onReceived, is parsed with Gson and handed to a new adapter on listView. An
 * empty-list message is revealed when the data is empty. Tapping a row passes that row's item to
 * MainActivity to show its detail.
 */
package com.tornerex.u00660.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.google.gson.Gson;
import com.tornerex.u00660.R;
import com.tornerex.u00660.activity.MainActivity;
import com.tornerex.u00660.adapter.NoticeListAdapterNew;
import com.tornerex.u00660.dto.ResponseNoticeList;
import com.tornerex.u00660.dto.notice.ResponseNoticeListData;
import com.tornerex.u00660.network.NetworkBridge;
import com.tornerex.u00660.network.NetworkMgr_New;
import com.tornerex.u00660.network.TR_ID;
import com.tornerex.u00660.utils.LogUtil;
import com.tornerex.u00660.utils.PreferUtil;
import com.tornerex.u00660.utils.UIHelper;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 공지업데이트 화면
 */
public class NoticeListFragment extends BaseFragment implements NetworkBridge {

    // views are bound by field name in UIHelper.mappingViews
    private TextView tvEmpty;
    private ListView listView;

    /**
     * Stays null until a successful notice response arrives, and the click listener checks it, so
     * taps before then do nothing.
     */
    private NoticeListAdapterNew adapter;

    public NoticeListFragment() {
        // Required empty public constructor
    }

    public static NoticeListFragment newInstance() {
        NoticeListFragment fragment = new NoticeListFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_push_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        UIHelper.mappingViews(this);
        mAQuery = new AQuery(getActivity());
        setComponent();

        // Runs after mappingViews and setComponent, so listView is bound before any reply can
        // reach onReceived.
        requestList();
    }

    private void setComponent() {
        setTop(R.string.title_notice);
        listView.setOnItemClickListener(onItemClickListener);
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            if (adapter != null) {
                // getItem(position) gives the tapped row's notice item; the host activity must be
                // a MainActivity for the following cast to succeed.
                ResponseNoticeListData.ResponseNoticeListData_ noticeData = adapter.getItem(position);

                ((MainActivity) getActivity()).setNoticeDetailFragment(noticeData);
            }
        }
    };

    /**
     * 공지 목록 가져오기
     */
    private void requestList() {
        HashMap<String, Object> params = new HashMap<>();

        // The idx sent is whatever PreferUtil holds under PREF_NOTICE_IDX, read again on each
        // request.
        params.put("idx", PreferUtil.getPreferences(getActivity(), "PREF_NOTICE_IDX"));
        LogUtil.w("API_NEW_CODE_NOTICE_INVEN");
        // The manager instance is not kept; because this fragment is passed as the NetworkBridge,
        // the outcome comes back through onReceived.
        new NetworkMgr_New(getActivity(), TR_ID.API_NEW_CODE_NOTICE_INVEN, params, this);
    }

    @Override
    public void onReceived(boolean isSuccess, TR_ID trId, JSONObject json) {
        // Failed responses are dropped without touching the list or the empty message.
        if (!isSuccess) {
            return;
        }
        LogUtil.e("  " + trId + "  :  " + json);
        if (trId == TR_ID.API_NEW_CODE_NOTICE_INVEN) {
            ResponseNoticeList response = new Gson().fromJson(json.toString(), ResponseNoticeList.class);
            // Each successful reply builds a fresh adapter from the whole parsed response,
            // replacing any earlier one.
            adapter = new NoticeListAdapterNew(getActivity(), response);
            listView.setAdapter(adapter);
            // Only a zero-size data list shows tvEmpty; a non-empty list leaves its visibility as
            // the layout set it.
            if (response.getResponse().getData().size() == 0) {
                tvEmpty.setText(R.string.empty_notice);
                tvEmpty.setVisibility(View.VISIBLE);
            }
        }
    }
}
