/*
 * Groups one order record, its coupon and its product lines into a single object. The three parts
 * are independent, and each is null until its setter runs.
 */
package com.tornerex.u00660.dto.order;

import java.util.ArrayList;

/* 주문 상세 dto */
public class OrderDetailData {

    private OrderNewData order;
    private OrderCouponData coupon;
    /**
     * getProducts returns this same list, not a copy. The class has no toString, so printing it
     * shows only the default Object form.
     */
    private ArrayList<OrderPrdData> products;

    public OrderNewData getOrder() {
        return order;
    }

    public void setOrder(OrderNewData order) {
        this.order = order;
    }

    public OrderCouponData getCoupon() {
        return coupon;
    }

    public void setCoupon(OrderCouponData coupon) {
        this.coupon = coupon;
    }

    public ArrayList<OrderPrdData> getProducts() {
        return products;
    }

    public void setProducts(ArrayList<OrderPrdData> products) {
        this.products = products;
    }
}
