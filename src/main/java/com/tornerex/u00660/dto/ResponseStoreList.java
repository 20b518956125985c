/*
 * Wraps one ResponseStoreListData in its response field, which is read and replaced through its
 * getter and setter.
 */
package com.tornerex.u00660.dto;

import com.tornerex.u00660.dto.store.ResponseStoreListData;

public class ResponseStoreList {
    private ResponseStoreListData response;

    public ResponseStoreListData getResponse() {
        return response;
    }

    public void setResponse(ResponseStoreListData response) {
        this.response = response;
    }
}
