/*
 * Lists push messages stored in the local SQL database, leaving out rows whose state is "D".
 * Tapping a row marks it read and opens a detail dialog, and a long press offers to delete that
 * row or every listed row. Each change sends a local "NOTI" broadcast. While resumed, the fragment
 * also listens for "NOTI" and rebuilds the list, so its own broadcasts reload it from the
 * database. Coupon requests are sent with this fragment as the network bridge, and their results
 * come back through onReceived.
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
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.google.gson.Gson;
import com.tornerex.u00660.R;
import com.tornerex.u00660.adapter.PushListAdapter;
import com.tornerex.u00660.common.Common;
import com.tornerex.u00660.db.SqlDbMgr;
import com.tornerex.u00660.dto.ResponsePushList;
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

public class PushListFragment extends BaseFragment implements NetworkBridge {

    /**
     * Empty-message header from the last empty load; requestList adds it when the filtered list is
     * empty and removes it once rows exist.
     */
    private View headerView;
    private PushListAdapter adapter;
    private ListView listView;
    /**
     * Most recently built push dialog, kept so the image and text click handlers can dismiss it
     * before navigating.
     */
    private AlertDialog dialog;
    /**
     * The item is marked read in memory first so the row redraws at once. The read flag is then
     * saved by the item's date, and the broadcast makes requestList rebuild the adapter from the
     * database.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (adapter != null) {
                PushData pushData = adapter.getItem(position);
                if (pushData != null) {
                    pushData.setRead("1");
                    adapter.notifyDataSetChanged();
                    showPushPopup(pushData);
                    SqlDbMgr.getInstance(getActivity()).updateReadPushData(pushData.getDate());
                    sendBrod();
                }
            }
        }
    };

    /**
     * Returning true consumes the long press, so the normal item click does not also fire.
     */
    private AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            final PushData pushData = adapter.getItem(position);
            if (pushData != null) {
                showDeletePopup(pushData);
            }
            return true;
        }
    };

    public static PushListFragment newInstance() {
        return new PushListFragment();
    }

    public PushListFragment() {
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
        // 뷰 매핑 처리
        UIHelper.mappingViews(PushListFragment.this);
        mAQuery = new AQuery(getActivity());

        // Listeners and the footer are attached before requestList sets the first adapter.
        setComponent();
        requestList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration lasts only from onResume to onPause, and onResume does not call
        // requestList, so a NOTI sent while paused is not acted on.
        IntentFilter intentFilter = new IntentFilter("NOTI");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
    }

    private void setComponent() {
        listView.setOnItemClickListener(onItemClickListener);
        listView.setOnItemLongClickListener(onItemLongClickListener);
        try {
            // The count check stops a second empty footer being added if setComponent runs again
            // on the same ListView.
            if (listView.getFooterViewsCount() == 0) {
                listView.addFooterView(getFooterView());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: if the database returns three rows and one has state "D", two rows are shown and
     * any empty header is removed; if all three are "D", the empty header is added once.
     */
    private void requestList() {
        // 리스트 받기 .
        ArrayList<PushData> list = SqlDbMgr.getInstance(getActivity()).selectPushDatas();
        // Deleted rows are collected first and removed after the loop, because removing from the
        // list while iterating it would throw ConcurrentModificationException.
        ArrayList<PushData> delList = new ArrayList<>();
        for (PushData pushData : list) {
            if (pushData.getState().equals("D")) {
                delList.add(pushData);
            }
        }
        list.removeAll(delList);
        if (list.size() != 0) {
            if (headerView != null)
                listView.removeHeaderView(headerView);
        } else {
            // The header count check keeps repeated empty reloads from stacking several
            // empty-message headers.
            if (listView.getHeaderViewsCount() == 0) {
                headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_empty_msg, null, false);
                try {
                    listView.addHeaderView(headerView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // A new adapter is built on every reload, so positions always index the freshly loaded
        // list.
        adapter = new PushListAdapter(getActivity(), list);
        listView.setAdapter(adapter);
    }

    /**
     * Reaches this fragment's own receiver while it is resumed, plus any other local receiver
     * registered for "NOTI".
     */
    private void sendBrod() {
        Intent intent = new Intent("NOTI");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    private View getFooterView() {
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_footer_empty, null);
        return footerView;
    }

    /**
     * Option index 0 deletes the pressed row, 1 deletes every row now in the adapter, and 2
     * cancels; the labels come from R.array.list_option. The adapter is changed directly, then the
     * broadcast triggers a reload from the database.
     */
    private void showDeletePopup(final PushData data) {
        String[] arrays = getResources().getStringArray(R.array.list_option);
        PopupDialog.showList(getActivity(), "", arrays, new PopupDialog.OnPopupCloseListener() {
            @Override
            public void OnClose(int selected) {
                switch (selected) {
                    case 0:
                        SqlDbMgr.getInstance(getActivity()).updateStateDelPushData(data.getIdx());
                        adapter.removeItem(data);
                        sendBrod();
                        break;
                    case 1:
                        // The whole adapter list is passed to the database before clearItem
                        // empties it, so this order must stay.
                        SqlDbMgr.getInstance(getActivity()).updateStateDelPushData(adapter.getList());
                        adapter.clearItem();
                        sendBrod();
                        break;
                    case 2:
                        // 취소.
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onReceived(boolean success, TR_ID id, JSONObject data) {
        if (success) {
            LogUtil.d("  " + id + "  :  " + data);
            if (id == TR_ID.GET_PUSH_LIST) {
                Gson gson = new Gson();
                ResponsePushList responsePushList = gson.fromJson(data.toString(), ResponsePushList.class);

                // Depends on the JSON having a response, then data, then pushs nesting, as mapped
                // by ResponsePushList.
                ArrayList<PushData> list = responsePushList.getResponse().getData().getPushs();
                adapter = new PushListAdapter(getActivity(), list);
                listView.setAdapter(adapter);
            } else if (id == TR_ID.COUPON_GET) {
                PopupDialog.showAlert(getActivity(), 0, R.string.dialog_msg_get_coupon, null);
            }
        } else {
            if (id == TR_ID.COUPON_GET) {
                PopupDialog.showAlert(getActivity(), 0, R.string.dialog_msg_get_coupon_fail, null);
            }
        }
        Intent intent = new Intent("NOTI");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    /**
     * The image is hidden when there is no image URL. Clicking the image or the text closes the
     * dialog and navigates by category. The positive button either claims a coupon or navigates.
     */
    public void showPushPopup(final PushData pushData) {
        AQuery aQ = new AQuery(getActivity());
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog));

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_push, null);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        ImageView ivImage = (ImageView) view.findViewById(R.id.imageView);
        TextView tvMsg = (TextView) view.findViewById(R.id.tvMsg);

        if (Common.isNotNullString(pushData.getFull_image_url())) {
            // AQuery caches the image in memory and on file, uses a target width of 0 so no
            // downsampling is requested, and shows icon_comingsoon if loading fails.
            aQ.id(ivImage).image(pushData.getFull_image_url(), true, true, 0, R.drawable.icon_comingsoon);
        } else {
            ivImage.setVisibility(View.GONE);
        }

        tvMsg.setText(pushData.getMessage());
        int msgResId = R.string.button_see_goo;
        // Any type containing "coupon", for example "A_coupon", switches the positive button label
        // to the coupon text.
        if (!TextUtils.isEmpty(pushData.getType()) && pushData.getType().contains("coupon")) {
            msgResId = R.string.button_coupon_receive;
        }

        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These handlers run only after create() below has assigned the dialog field, but
                // the null check still guards against a click before that.
                if (dialog != null) {
                    dialog.dismiss();
                }
                goBestPrd(pushData.getCategory());
            }
        });
        tvMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                goBestPrd(pushData.getCategory());
            }
        });

        dialogBuilder.setNegativeButton(R.string.button_close, null);
        dialogBuilder.setPositiveButton(msgResId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Repeats the label test so the button's action always matches its label.
                if (!TextUtils.isEmpty(pushData.getType()) && pushData.getType().contains("coupon")) {
                    // 쿠폰 받기.
                    requestReceiveCoupon(pushData);
                } else {
                    goBestPrd(pushData.getCategory());
                }
            }
        });
        dialogBuilder.setView(view);
        dialogBuilder.setIcon(R.mipmap.ic_launcher);
        dialogBuilder.setTitle(PreferUtil.getPreferences(getActivity(), "PREF_APP_NAME"));

        dialog = dialogBuilder.create();
        // The dialog's buttons only exist once it is shown, so their text size is set in the show
        // listener.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                positiveButton.setTextSize(17);
                negativeButton.setTextSize(17);
            }
        });
        dialog.show();

        // 사이즈 조절
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // copyFrom keeps the window's other attributes, and only the width and height are
        // overridden. This is applied after show() so it acts on the live window.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

    }

    /**
     * onBackPressed runs first to leave this screen, then a pager page is chosen. With
     * PREF_USE_CART set, category "0" goes to page 0 and any other category, null included, goes
     * to page 3. Without it, page 2 is used for every category.
     */
    private void goBestPrd(String category) {
        getMain().onBackPressed();
        if (PreferUtil.getPreferencesBoolean(getActivity(), "PREF_USE_CART")) {
            if ("0".equals(category)) {
                LogUtil.d("홈화면..");
                getMain().setViewPagerPosition(0);
            } else {
                LogUtil.d("전단상품.");
                getMain().setViewPagerPosition(3);
            }
        } else {
            LogUtil.d("인기상품");
            getMain().setViewPagerPosition(2);
        }
    }

    // 쿠폰 받기.
    private void requestReceiveCoupon(PushData pushData) {
        HashMap<String, Object> mapData = new HashMap<>();
        mapData.put("pushIdx", pushData.getIdx());
        mapData.put("cnf_idx", pushData.getUseIdx());
        // Strips the suffix from the type, so "A_coupon" sends cp "A".
        mapData.put("cp", pushData.getType().replace("_coupon", ""));

        LogUtil.w("COUPON_GET");

        // This fragment is passed as the NetworkBridge, and its onReceived handles the COUPON_GET
        // result.
        new NetworkMgr(getActivity(), TR_ID.COUPON_GET, mapData, PushListFragment.this, false);
    }

    /**
     * Reloads from the database on every "NOTI", including broadcasts this fragment sends itself.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            requestList();
        }
    };
}
