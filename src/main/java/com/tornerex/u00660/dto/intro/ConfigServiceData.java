/*
 * Holds twelve service settings as strings, from product and ga_id through several use_ and
 * approve_ values to barcode_type, push_banner and use_coupon. Values pass through unchanged.
 * Nothing here turns a use_ value into a boolean or checks barcode_type against a known set, so
 * that work falls to callers. Every field starts as null until it is set.
 */
package com.tornerex.u00660.dto.intro;

public class ConfigServiceData {

    /**
     * All twelve fields share one declaration. A new field needs its own accessor pair and its own
     * entry in toString before it shows up in logs.
     */
    private String product, ga_id,  remain, activation, msg, qna, use_cartOrder, use_quickOrder, approve_customer, barcode_type, push_banner, use_coupon;

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getGa_id() {
        return ga_id;
    }

    public void setGa_id(String ga_id) {
        this.ga_id = ga_id;
    }

    public String getRemain() {
        return remain;
    }

    public void setRemain(String remain) {
        this.remain = remain;
    }

    public String getActivation() {
        return activation;
    }

    public void setActivation(String activation) {
        this.activation = activation;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getQna() {
        return qna;
    }

    public void setQna(String qna) {
        this.qna = qna;
    }

    public String getUse_cartOrder() {
        return use_cartOrder;
    }

    public void setUse_cartOrder(String use_cartOrder) {
        this.use_cartOrder = use_cartOrder;
    }

    public String getUse_quickOrder() {
        return use_quickOrder;
    }

    public void setUse_quickOrder(String use_quickOrder) {
        this.use_quickOrder = use_quickOrder;
    }

    public String getApprove_customer() {
        return approve_customer;
    }

    public void setApprove_customer(String approve_customer) {
        this.approve_customer = approve_customer;
    }

    public String getBarcode_type() {
        return barcode_type;
    }

    public void setBarcode_type(String barcode_type) {
        this.barcode_type = barcode_type;
    }

    public String getPush_banner() {
        return push_banner;
    }

    public void setPush_banner(String push_banner) {
        this.push_banner = push_banner;
    }

    public String getUse_coupon() {
        return use_coupon;
    }

    public void setUse_coupon(String use_coupon) {
        this.use_coupon = use_coupon;
    }

    /**
     * Prints every field in declaration order. If only use_coupon is set, to Y, the output ends
     * use_coupon='Y'} and the other eleven fields read 'null'.
     */
    @Override
    public String toString() {
        return getClass().getSimpleName() +
                "{" +
                "product='" + product + '\'' +
                ", ga_id='" + ga_id + '\'' +
                ", remain='" + remain + '\'' +
                ", activation='" + activation + '\'' +
                ", msg='" + msg + '\'' +
                ", qna='" + qna + '\'' +
                ", use_cartOrder='" + use_cartOrder + '\'' +
                ", use_quickOrder='" + use_quickOrder + '\'' +
                ", approve_customer='" + approve_customer + '\'' +
                ", barcode_type='" + barcode_type + '\'' +
                ", push_banner='" + push_banner + '\'' +
                ", use_coupon='" + use_coupon + '\'' +
                '}';
    }
}
