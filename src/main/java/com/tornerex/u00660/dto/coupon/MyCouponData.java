/*
 * CouponData with three more string fields, sn_no, type and store_idx, exposed through getters
 * only.
 */
package com.tornerex.u00660.dto.coupon;

/* 내 쿠폰 dto */
public class MyCouponData extends CouponData {
    private String sn_no;
    private String type;
    private String store_idx;

    public String getSn_no() {
        return sn_no;
    }

    public String getType() {
        return type;
    }

    public String getStore_idx() {
        return store_idx;
    }
}
