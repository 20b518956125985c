/*
 * Wraps one ResponsePushListData in its response field, which is read and replaced through its
 * getter and setter.
 */
package com.tornerex.u00660.dto;

import com.tornerex.u00660.dto.push.ResponsePushListData;

public class ResponsePushList {
    private ResponsePushListData response;

    public ResponsePushListData getResponse() {
        return response;
    }

    public void setResponse(ResponsePushListData response) {
        this.response = response;
    }
}
