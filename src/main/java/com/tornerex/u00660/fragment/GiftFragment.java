/*
 * Shows whether the user has already received a gift and lets them claim it. On view creation it
 * requests the gift state. A response that parses gives the receive date and shows the "already
 * received" panel, while a Gson syntax error shows the request panel. The button asks for
 * confirmation, sends the receive request, and when the success alert is closed the state is
 * requested again so the panel updates.
 */
package com.tornerex.u00660.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tornerex.u00660.R;
import com.tornerex.u00660.dto.ResponseGift;
import com.tornerex.u00660.network.NetworkBridge;
import com.tornerex.u00660.network.NetworkMgr;
import com.tornerex.u00660.network.TR_ID;
import com.tornerex.u00660.popup.PopupDialog;
import com.tornerex.u00660.utils.LogUtil;
import com.tornerex.u00660.utils.PreferUtil;
import com.tornerex.u00660.utils.UIHelper;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 선물 받기 Fragment
 */
public class GiftFragment extends BaseFragment implements NetworkBridge {
    private Button btnGift;

    /**
     * Two panels; each of setAlreadyView and setReqView leaves exactly one of them visible.
     */
    private RelativeLayout frameStateReq;
    private RelativeLayout frameStateAlready;
    //
    private TextView tvReceiveTime;


    public static GiftFragment newInstance() {
        return new GiftFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gift, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UIHelper.mappingViews(this);
        setComponent();
        requestGiftState();
    }

    private void setComponent() {
        btnGift.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener =  new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // Only the gift button is handled; it opens a confirmation dialog instead of
                // sending the request directly.
                case R.id.btnGift:
                    showConfirm();
                    break;

                default:
                    break;
            }
        }
    };

    private void requestGiftState() {
        HashMap<String, Object> params = new HashMap<>();
        LogUtil.w("GIFT_STATE");
        new NetworkMgr(getActivity(), TR_ID.GIFT_STATE, params, this, true);
    }

    private void requestGiftReceive() {
        HashMap<String, Object> params = new HashMap<>();
        LogUtil.w("GIFT_RECEIVE");
        new NetworkMgr(getActivity(), TR_ID.GIFT_RECEIVE, params, this, true);
    }

    private void setAlreadyView(String regdate) {
        frameStateReq.setVisibility(View.GONE);
        frameStateAlready.setVisibility(View.VISIBLE);
        // The message is formatted with the app name from preferences and the receive date from
        // the response.
        tvReceiveTime.setText(getString(R.string.gift_already, PreferUtil.getPreferences(getActivity(), "PREF_APP_NAME"), regdate));
    }

    private void setReqView() {
        frameStateReq.setVisibility(View.VISIBLE);
        frameStateAlready.setVisibility(View.GONE);

    }

    private void showConfirm() {
        PopupDialog.showConfirm(getActivity(), R.string.dialog_title_gift, R.string.dialog_msg_get_gift, new PopupDialog.OnPopupCloseListener() {
            @Override
            public void OnClose(int result) {
                // Only the OK button goes on to the receive request; any other close does nothing.
                if (result == PopupDialog.BUTTON_OK) {
                    requestGiftReceive();
                }
            }
        });
    }

    @Override
    public void onReceived(boolean result, TR_ID trid, JSONObject response) {
        if (result) {
            LogUtil.d("  " + trid + "  :  " + response);

            if (trid == TR_ID.GIFT_STATE) {
                // Only a JsonSyntaxException selects the request view; a successful parse always
                // selects the "already received" view.
                try {
                    ResponseGift rspData = new Gson().fromJson(response.toString(), ResponseGift.class);
                    String regdate = rspData.getResponse().getData().getGift_receive().getRegdate();
                    setAlreadyView(regdate);
                } catch (JsonSyntaxException e) {
                    setReqView();
                }
            } else if (trid == TR_ID.GIFT_RECEIVE) {
                // After a successful claim, closing the alert requests the state again, which
                // switches the screen to the "already received" panel.
                PopupDialog.showAlert(getActivity(), 0, R.string.dialog_msg_process_success, new PopupDialog.OnPopupCloseListener() {
                    @Override
                    public void OnClose(int result) {
                        requestGiftState();
                    }
                });
            }
        }
    }


}
