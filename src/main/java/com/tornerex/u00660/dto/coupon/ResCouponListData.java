/*
 * Holds the coupon list payload as one list of CouponData under the coupon_cnfs key.
 */
package com.tornerex.u00660.dto.coupon;

import java.util.ArrayList;

/* 쿠폰 목록 응답 dto */
public class ResCouponListData {
    private ArrayList<CouponData> coupon_cnfs;

    public ArrayList<CouponData> getCoupon_cnfs() {
        return coupon_cnfs;
    }
}
