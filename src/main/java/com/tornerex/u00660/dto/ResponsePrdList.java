/*
 * Wraps one ResponsePrdListData in its response field, which is read and replaced through its
 * getter and setter.
 */
package com.tornerex.u00660.dto;

import com.tornerex.u00660.dto.store.ResponsePrdListData;

public class ResponsePrdList {
    private ResponsePrdListData response;

    public ResponsePrdListData getResponse() {
        return response;
    }

    public void setResponse(ResponsePrdListData response) {
        this.response = response;
    }
}
