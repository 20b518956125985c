/*
 * Coupon part of an order: an sn_no string and a discount amount, both held as text.
 */
package com.tornerex.u00660.dto.order;

/* 쿠폰관련 dto */
public class OrderCouponData {
    private String sn_no;
    /**
     * Kept as a string and never parsed here, so callers convert it before any arithmetic and
     * handle null or non-numeric text.
     */
    private String discount_amount;

    public String getSn_no() {
        return sn_no;
    }

    public void setSn_no(String sn_no) {
        this.sn_no = sn_no;
    }

    public String getDiscount_amount() {
        return discount_amount;
    }

    public void setDiscount_amount(String discount_amount) {
        this.discount_amount = discount_amount;
    }

    public String toString() {
        // Example output: OrderCouponData{sn_no='A1', discount_amount='1000'}.
        return getClass().getSimpleName() + "{" + "sn_no='" + sn_no + "', discount_amount='" + discount_amount + "'}";
    }
}
