/*
 * Wraps one ResponseOrderListData in its response field, which is read and replaced through its
 * getter and setter.
 */
package com.tornerex.u00660.dto;

import com.tornerex.u00660.dto.order.ResponseOrderListData;

public class ResponseOrderList {
    private ResponseOrderListData response;

    public ResponseOrderListData getResponse() {
        return response;
    }

    public void setResponse(ResponseOrderListData response) {
        this.response = response;
    }
}
