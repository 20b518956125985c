/*
 * Wraps one ResponseCouponListData in its response field, which is read and replaced through its
 * getter and setter.
 */
package com.tornerex.u00660.dto;

import com.tornerex.u00660.dto.coupon.ResponseCouponListData;

public class ResponseCouponList {
    private ResponseCouponListData response;

    public ResponseCouponListData getResponse() {
        return response;
    }

    public void setResponse(ResponseCouponListData response) {
        this.response = response;
    }
}
