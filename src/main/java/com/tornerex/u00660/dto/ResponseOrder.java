/*
 * Wraps one ResponseOrderData in its response field, which is read and replaced through its getter
 * and setter.
 */
package com.tornerex.u00660.dto;

import com.tornerex.u00660.dto.order.ResponseOrderData;

public class ResponseOrder {
    private ResponseOrderData response;

    public ResponseOrderData getResponse() {
        return response;
    }

    public void setResponse(ResponseOrderData response) {
        this.response = response;
    }
}
