/*
 * On each broadcast, asks the server for pushes with an empty parameter map and hands a successful
 * reply to MainActivity.receivePushs. goAsync keeps the broadcast open while the network call
 * runs. onReceived then closes it whether the call succeeded or not.
 */
package com.tornerex.u00660.fcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tornerex.u00660.activity.MainActivity;
import com.tornerex.u00660.network.NetworkContextBridge;
import com.tornerex.u00660.network.NetworkMgr_New;
import com.tornerex.u00660.network.TR_ID;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 매시간 PUSH_CHECK 알람 (MainActivity.setPushCheck): 시작할 때처럼 push 목록을 받아 새 push 를 알린다.
 */
public class PushCheckReceiver extends BroadcastReceiver implements NetworkContextBridge {
    private PendingResult mPendingResult;   // 응답이 올 때까지 살아 있는다

    @Override
    public void onReceive(Context context, Intent intent) {
        mPendingResult = goAsync();
        // The receiver passes itself as the callback, so the reply arrives in onReceived below.
        new NetworkMgr_New(context, TR_ID.API_NEW_CODE_PUSH_SEND_PUSH, new HashMap<String, Object>(), this, false);
    }

    @Override
    public void onReceived(Context context, boolean isSuccess, TR_ID trId, JSONObject jsonObject) {
        if (isSuccess) {
            MainActivity.receivePushs(context, jsonObject);
        }
        // This is reached on success and on failure alike, so the pending broadcast is always
        // released.
        mPendingResult.finish();
    }
}
