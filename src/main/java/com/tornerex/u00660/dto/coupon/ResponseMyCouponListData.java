/*
 * Pairs an ErrorData status with the user's own coupon list, and callers can reach only data,
 * through getData.
 */
package com.tornerex.u00660.dto.coupon;

import com.tornerex.u00660.dto2.ErrorData;

/* 내 쿠폰 목록 응답 */
public class ResponseMyCouponListData {
    private ErrorData error;
    private ResMyCouponListData data;

    public ResMyCouponListData getData() {
        return data;
    }
}
