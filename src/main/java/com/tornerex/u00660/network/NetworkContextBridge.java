package com.tornerex.u00660.network;

import android.content.Context;

import org.json.JSONObject;

/**
 * 네트워크 결과값을 결과를 요청한 context로 브릿지하는 Interface
 *
 */
public interface NetworkContextBridge {
	/**
	 * Like NetworkBridge, but also passes the Context that made the request.
	 */
	public abstract void onReceived(Context context, boolean isSuccess, TR_ID trId, JSONObject jsonObject);
}
