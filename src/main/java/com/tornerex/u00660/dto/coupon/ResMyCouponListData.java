package com.tornerex.u00660.dto.coupon;

import java.util.ArrayList;

/* 내 쿠폰 목록 응답 dto */
public class ResMyCouponListData {
    private ArrayList<MyCouponData> coupons;

    public ArrayList<MyCouponData> getCoupons() {
        return coupons;
    }
}
