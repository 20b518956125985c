/*
 * Flat record of one order with twenty string fields: identifiers, contact and delivery details,
 * price figures, payment and tax options, and several status and date values. It only stores
 * values. No method computes, validates or links one field to another, and toString prints every
 * field.
 */
package com.tornerex.u00660.dto.order;

/* 주문 dto */
public class OrderNewData {
    private String idx;
    /**
     * Stored apart from any OrderCouponData. Nothing here checks that it matches a coupon held
     * elsewhere.
     */
    private String coupon_idx;
    private String order_code;

    private String phone;
    /**
     * total_price, order_price and delivery_pay are independent strings, and the class does not
     * compute one from the others. Any sum, such as order price plus delivery pay, must be parsed,
     * computed and checked by the caller.
     */
    private String total_price;
    private String order_price;
    private String delivery_pay;
    /**
     * pay_type, tax_deduct and cash_tax_deduct hold whatever text was set. No set of allowed
     * values is enforced here.
     */
    private String pay_type;
    private String tax_deduct;
    private String delivery_address;
    private String delivery_time;
    private String order_request;
    private String point_number;
    /**
     * status, status_string and order_status are three separate fields, and setting one does not
     * update the others. Code that changes an order's state must set each one it relies on.
     */
    private String status;
    private String status_string;

    /**
     * regdate and lastest_date are plain strings with no enforced format, so ordering or comparing
     * them needs parsing by the caller.
     */
    private String regdate;             // 등록일
    private String app_idx;
    private String cash_tax_deduct;
    private String order_status;        // 주문 상태
    private String lastest_date;

    public String getIdx() {
        return idx;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public String getCoupon_idx() {
        return coupon_idx;
    }

    public void setCoupon_idx(String coupon_idx) {
        this.coupon_idx = coupon_idx;
    }

    public String getOrder_code() {
        return order_code;
    }

    public void setOrder_code(String order_code) {
        this.order_code = order_code;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getOrder_price() {
        return order_price;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }

    public String getDelivery_pay() {
        return delivery_pay;
    }

    public void setDelivery_pay(String delivery_pay) {
        this.delivery_pay = delivery_pay;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getTax_deduct() {
        return tax_deduct;
    }

    public void setTax_deduct(String tax_deduct) {
        this.tax_deduct = tax_deduct;
    }

    public String getDelivery_address() {
        return delivery_address;
    }

    public void setDelivery_address(String delivery_address) {
        this.delivery_address = delivery_address;
    }

    public String getDelivery_time() {
        return delivery_time;
    }

    public void setDelivery_time(String delivery_time) {
        this.delivery_time = delivery_time;
    }

    public String getOrder_request() {
        return order_request;
    }

    public void setOrder_request(String order_request) {
        this.order_request = order_request;
    }

    public String getPoint_number() {
        return point_number;
    }

    public void setPoint_number(String point_number) {
        this.point_number = point_number;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_string() {
        return status_string;
    }

    public void setStatus_string(String status_string) {
        this.status_string = status_string;
    }

    public String getRegdate() {
        return regdate;
    }

    public void setRegdate(String regdate) {
        this.regdate = regdate;
    }

    public String getApp_idx() {
        return app_idx;
    }

    public void setApp_idx(String app_idx) {
        this.app_idx = app_idx;
    }

    public String getCash_tax_deduct() {
        return cash_tax_deduct;
    }

    public void setCash_tax_deduct(String cash_tax_deduct) {
        this.cash_tax_deduct = cash_tax_deduct;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getLastest_date() {
        return lastest_date;
    }

    public void setLastest_date(String lastest_date) {
        this.lastest_date = lastest_date;
    }

    public String toString() {
        // Labels are literal text, so renaming a field does not change its label. The output
        // includes phone and delivery_address exactly as stored, and unset fields print as null,
        // e.g. OrderNewData{idx='7', coupon_idx='null', ...}.
        return getClass().getSimpleName() + "{" + "idx='" + idx + "'" + ", coupon_idx='" + coupon_idx + "'" + ", order_code='" + order_code + "'" + ", phone='" + phone + "'" + ", total_price='" + total_price + "'" + ", order_price='" + order_price + "'" + ", delivery_pay='" + delivery_pay + "'" + ", pay_type='" + pay_type + "'" + ", tax_deduct='" + tax_deduct + "'" + ", delivery_address='" + delivery_address + "'" + ", delivery_time='" + delivery_time + "'" + ", order_request='" + order_request + "'" + ", point_number='" + point_number + "'" + ", status='" + status + "'" + ", status_string='" + status_string + "'" + ", regdate='" + regdate + "'" + ", app_idx='" + app_idx + "'" + ", cash_tax_deduct='" + cash_tax_deduct + "'" + ", order_status='" + order_status + "'" + ", lastest_date='" + lastest_date + "'}";
    }
}
