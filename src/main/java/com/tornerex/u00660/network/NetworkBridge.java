/*
 * Callback that receives a request's success flag, TR_ID and JSON result.
 */
package com.tornerex.u00660.network;

import org.json.JSONObject;

/**
 * 네트워크 결과값을 Bridge하는 Interface
 *
 */
public interface NetworkBridge {
	public abstract void onReceived(boolean isSuccess, TR_ID trId, JSONObject jsonObject);
}
