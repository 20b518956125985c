/*
 * Wraps one ResponsePrdInfoData in its response field, which is read and replaced through its
 * getter and setter.
 */
package com.tornerex.u00660.dto;

import com.tornerex.u00660.dto.store.ResponsePrdInfoData;

public class ResponsePrdInfo {
    private ResponsePrdInfoData response;

    public ResponsePrdInfoData getResponse() {
        return response;
    }

    public void setResponse(ResponsePrdInfoData response) {
        this.response = response;
    }
}
