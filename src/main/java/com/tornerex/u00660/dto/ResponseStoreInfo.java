/*
 * Wraps one ResponseStoreInfoData in its response field, which is read and replaced through its
 * getter and setter.
 */
package com.tornerex.u00660.dto;

import com.tornerex.u00660.dto.store.ResponseStoreInfoData;

public class ResponseStoreInfo {
    private ResponseStoreInfoData response;

    public ResponseStoreInfoData getResponse() {
        return response;
    }

    public void setResponse(ResponseStoreInfoData response) {
        this.response = response;
    }
}
