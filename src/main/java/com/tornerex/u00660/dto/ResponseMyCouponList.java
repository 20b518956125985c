/*
 * Wraps one ResponseMyCouponListData in its response field, which is read and replaced through a
 * plain getter and setter.
 */
package com.tornerex.u00660.dto;

import com.tornerex.u00660.dto.coupon.ResponseMyCouponListData;

public class ResponseMyCouponList {
    private ResponseMyCouponListData response;

    public ResponseMyCouponListData getResponse() {
        return response;
    }

    public void setResponse(ResponseMyCouponListData response) {
        this.response = response;
    }
}
