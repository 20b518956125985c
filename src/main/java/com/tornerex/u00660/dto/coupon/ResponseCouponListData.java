/*
 * Pairs an ErrorData status with the coupon list payload, and only the payload has a getter.
 */
package com.tornerex.u00660.dto.coupon;

import com.tornerex.u00660.dto2.ErrorData;

/* 쿠폰 목록 응답 */
public class ResponseCouponListData {
    private ErrorData error;
    private ResCouponListData data;

    public ResCouponListData getData() {
        return data;
    }
}
