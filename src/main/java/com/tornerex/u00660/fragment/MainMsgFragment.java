/*
 * Shows the stored push messages in a list, topped by an optional category banner fetched from the
 * server. Once the view exists, it reads the product id from preferences and requests category
 * data. That response, whether it succeeded or not, then loads the messages from the local
 * database into the adapter. Tapping a message marks it read, opens it in a dialog and broadcasts
 * "NOTI"; a long press offers delete-one or delete-all. The "NOTI" receiver is registered only
 * between onResume and onPause, and it reloads the list from the database, so changes made here
 * also refresh this screen.
 */
package com.tornerex.u00660.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.google.gson.Gson;
import com.tornerex.u00660.R;
import com.tornerex.u00660.adapter.PushListAdapter;
import com.tornerex.u00660.common.Common;
import com.tornerex.u00660.db.SqlDbMgr;
import com.tornerex.u00660.dto.ResponseCategory;
import com.tornerex.u00660.dto.category.CategoryData;
import com.tornerex.u00660.dto.push.PushData;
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

public class MainMsgFragment extends BaseFragment implements NetworkBridge {

    /**
     * Header inflated by requestList when no messages are stored; the broadcast receiver removes
     * it before reloading.
     */
    private View headerView;
    private ListView listView;
    /**
     * Latest push dialog, kept so its link listeners can dismiss it; each call to showPushPopup
     * replaces it.
     */
    private AlertDialog dialog;
    private PushListAdapter adapter;

    /**
     * Product id read from PREF_PRODUCT; it is sent as the category request's idx and used as a
     * path segment of the banner image URL.
     */
    private String idx;

    public static MainMsgFragment newInstance() {
        return new MainMsgFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_push_list, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        UIHelper.mappingViews(this);
        mAQuery = new AQuery(getActivity());
        setComponent();

        // idx must be set before requestCategoryData, which puts it into the request parameters.
        idx = PreferUtil.getPreferences(getActivity(), "PREF_PRODUCT");
        // No adapter is set here; onReceived calls requestList to set it once the request ends.
        requestCategoryData();
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Until onReceived has set an adapter, broadcasts are ignored.
            if (adapter != null) {
                if (headerView != null) {
                    // Drops the empty-message header; if the reloaded list is still empty, no new
                    // header is added.
                    listView.removeHeaderView(headerView);
                }

                ArrayList<PushData> datas = SqlDbMgr.getInstance(getActivity()).selectPushDatas();
                adapter.setList(datas);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause keeps the receiver active only while the
        // fragment is resumed, with each register paired to one unregister.
        IntentFilter filter = new IntentFilter("NOTI");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
    }

    private void requestCategoryData() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("idx", idx);
        param.put("parent_idx", "0");

        LogUtil.w("GET_CATEGORY_DATA");
        // Passing this as the bridge routes the result to onReceived.
        new NetworkMgr(getActivity(), TR_ID.GET_CATEGORY_DATA, param, this, false);
    }

    private void setComponent() {
        listView.setOnItemClickListener(onItemClickListener);
        listView.setOnItemLongClickListener(onItemLongClickListener);

        try {
            // The footer count check keeps a second footer off the list if setComponent runs
            // again; any exception is only printed.
            if (listView.getFooterViewsCount() == 0) {
                listView.addFooterView(getFooterView());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestList() {
        ArrayList<PushData> datas = SqlDbMgr.getInstance(getActivity()).selectPushDatas();

        // Non-empty gives an adapter over the stored rows; empty gives an empty-message header
        // above an empty adapter, so the header is the only message row shown.
        if (datas.size() != 0) {
            adapter = new PushListAdapter(getActivity(), datas);
            // setAdapter runs after any category header was added in onReceived, so headers are in
            // place before the adapter.
            listView.setAdapter(adapter);
        } else {
            headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_empty_msg, null, false);
            listView.addHeaderView(headerView);

            adapter = new PushListAdapter(getActivity(), new ArrayList<PushData>());
            listView.setAdapter(adapter);
        }
    }

    private void sendBrod() {
        // Delivered only within this process; this fragment's own receiver also gets it and
        // reloads the list from the database.
        Intent intent = new Intent("NOTI");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            if (adapter != null) {
                try {
                    // The list position counts header rows, so subtracting one maps the row below
                    // a single header to adapter index 0, e.g. position 1 gives item 0; any
                    // exception from the lookup is caught and printed.
                    PushData data = adapter.getItem(pos - 1);
                    if (data != null) {
                        // The read flag is set on the in-memory item first so the row redraws at
                        // once; the database update follows after the popup opens.
                        data.setRead("1");
                        adapter.notifyDataSetChanged();

                        showPushPopup(data);

                        // Stored rows are matched by date, as in the delete options.
                        SqlDbMgr.getInstance(getActivity()).updateReadPushData(data.getDate());
                        sendBrod();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
            PushData data = (PushData) parent.getItemAtPosition(pos);   // 머리글, 꼬리글은 null
            showDeletePopup(data);
            // Returning true consumes the long press, so no item click follows it.
            return true;
        }
    };

    private View getFooterView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_footer_empty, null);
        return view;
    }

    private void showDeletePopup(final PushData data) {
        // Long presses on header and footer rows arrive here as null and do nothing.
        if (data == null) return;

        // The order of list_option matters: index 0 deletes this message, index 1 clears all, and
        // any other index does nothing.
        String[] listString = getResources().getStringArray(R.array.list_option);

        PopupDialog.showList(getActivity(), "", listString, new PopupDialog.OnPopupCloseListener() {
            @Override
            public void OnClose(int index) {
                switch (index) {
                    case 0:
                        try {
                            // Deletes the stored row by date, removes the same object from the
                            // adapter, then broadcasts so the receiver reloads from the database.
                            SqlDbMgr.getInstance(getActivity()).deletePushData(data.getDate());
                            adapter.removeItem(data);
                            sendBrod();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case 1:
                        SqlDbMgr.getInstance(getActivity()).clearPushDatas();
                        adapter.clearItem();
                        sendBrod();
                        break;
                }
            }
        });
    }

    @Override
    public void onReceived(boolean isSuccess, TR_ID transactionId, JSONObject root) {
        if (isSuccess) {

            LogUtil.d("  " + transactionId + "  :  " + root);

            if (transactionId == TR_ID.GET_CATEGORY_DATA) {

                Gson gson = new Gson();
                ResponseCategory response = gson.fromJson(root.toString(), ResponseCategory.class);
                // Only the first category with status "10" adds a header, and the loop stops
                // there; e.g. statuses [20, 10, 10] add one banner, taken from the second entry.
                ArrayList<CategoryData> datas = response.getResponse().getData().getCategorys();

                for (int i = 0; i < datas.size(); i++) {
                    CategoryData data = datas.get(i);

                    // The image URL is built from the product idx and the category's article image
                    // name.
                    String fullUrl = "http://mart-host.example/attach_file/article/" + idx + "/" + data.getArticle_image();
                    String status = data.getStatus();

                    if (status.equals("10")) {
                        View categoryView = LayoutInflater.from(getActivity()).inflate(R.layout.item_category_type_10, null, false);
                        ImageView imageView = (ImageView) categoryView.findViewById(R.id.imageView);

                        // The two true flags enable AQuery's memory and file caching for the
                        // banner image.
                        mAQuery.id(imageView).image(fullUrl, true, true);

                        listView.addHeaderView(categoryView);
                        break;
                    }
                }
            }
        }
        // 분류가 없거나 요청이 실패해도 저장된 메시지는 보여준다
        requestList();
    }


    /**
     * 푸시 메시지 팝업 표시
     */
    private void showPushPopup(PushData data) {
        // A separate AQuery bound to the activity, used only for the dialog's image.
        final AQuery aQuery = new AQuery(getActivity());

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog));
        View tmpView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_push, null);
        tmpView.setFocusable(true);
        tmpView.setFocusableInTouchMode(true);

        ImageView imageView = (ImageView) tmpView.findViewById(R.id.imageView);
        TextView tvMsg = (TextView) tmpView.findViewById(R.id.tvMsg);
        ScrollView scrollView = (ScrollView) tmpView.findViewById(R.id.scrollViewPopup);

        // With an image URL, the image loads with caching and falls back to icon_comingsoon;
        // without one, the fallback icon is shown directly.
        if (Common.isNotNullString(data.getFull_image_url())) {
            aQuery.id(imageView).image(data.getFull_image_url(), true, true, 0, R.drawable.icon_comingsoon);

        } else {
            aQuery.id(imageView).image(R.drawable.icon_comingsoon);
        }

        tvMsg.setText(data.getMessage());

        String myCategory = data.getCategory();
        // Link actions are set up only when the message has a category other than "0"; otherwise
        // the dialog has just the close button. The category is stored in PREF_PUSH_CATEGORY,
        // close and cancel remove it, and the link actions leave it in place.
        if(Common.isNotNullString(myCategory) && !"0".equals(myCategory)) {
            PreferUtil.setPreferences(getActivity(), "PREF_PUSH_CATEGORY", myCategory);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // dialog is assigned by create() below, before any tap can reach this
                    // listener.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // Switches to the first pager page, then, unless PREF_USE_CART is set, calls
                    // category1DepthItemClicked with the saved event title, "10" and the saved
                    // event category.
                    getMain().setViewPagerPosition(0);
                    if (!PreferUtil.getPreferencesBoolean(getActivity(), "PREF_USE_CART")) {
                        getMain().category1DepthItemClicked(PreferUtil.getPreferences(getActivity(), "PREF_EVENT_TITLE"), "10", PreferUtil.getPreferences(getActivity(), "PREF_EVENT_CATEGORY"));

                    }
                }
            });

            // Same action as the image tap, so tapping the text also follows the link.
            tvMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    getMain().setViewPagerPosition(0);
                    if (!PreferUtil.getPreferencesBoolean(getActivity(), "PREF_USE_CART")) {
                        getMain().category1DepthItemClicked(PreferUtil.getPreferences(getActivity(), "PREF_EVENT_TITLE"), "10", PreferUtil.getPreferences(getActivity(), "PREF_EVENT_CATEGORY"));
                    }

                }
            });

            // No explicit dismiss is needed here, since AlertDialog closes itself when one of its
            // buttons is clicked.
            dialogBuilder.setPositiveButton(R.string.button_see_goo, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    getMain().setViewPagerPosition(0);
                    if (!PreferUtil.getPreferencesBoolean(getActivity(), "PREF_USE_CART")) {
                        getMain().category1DepthItemClicked(PreferUtil.getPreferences(getActivity(), "PREF_EVENT_TITLE"), "10", PreferUtil.getPreferences(getActivity(), "PREF_EVENT_CATEGORY"));
                    }
                }
            });

        }

        dialogBuilder.setView(tmpView);
        dialogBuilder.setIcon(R.mipmap.ic_launcher);
        dialogBuilder.setTitle(PreferUtil.getPreferences(getActivity(), "PREF_APP_NAME"));

        dialogBuilder.setNegativeButton(R.string.button_close, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                try {
                    // Close and cancel both clear the stored push category so it does not outlive
                    // the dialog.
                    PreferUtil.removePreferences(getActivity(), "PREF_PUSH_CATEGORY");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        dialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialoginterface) {
                try {
                    PreferUtil.removePreferences(getActivity(), "PREF_PUSH_CATEGORY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        dialog = dialogBuilder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {

                // The dialog's buttons are only available once it is shown, hence resizing them in
                // onShow; the one-argument setTextSize uses sp units.
                Button okBtn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                Button cancelBtn = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                okBtn.setTextSize(17);
                cancelBtn.setTextSize(17);

            }
        });
        dialog.show();

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // The window attributes are copied and overridden after show(), widening the dialog to
        // full screen width while its height wraps the content.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
    }
}
