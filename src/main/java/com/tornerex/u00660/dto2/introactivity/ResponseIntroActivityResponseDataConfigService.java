/*
 * Holds the service settings from the intro config as twelve string fields, each with a plain
 * getter and setter and no validation, plus a labelled text dump that is used when the whole
 * config is printed.
 */
package com.tornerex.u00660.dto2.introactivity;

// 서비스 설정 정보
public class ResponseIntroActivityResponseDataConfigService {
    /**
     * Every setting is a String, so any caller that needs a number or a yes/no value must parse it
     * itself; an unset value stays null.
     */
    private String ga_id;
    private String approve_customer;
    private String push_banner;
    private String use_coupon;
    private String product;
    private String remain;
    private String activation;
    private String msg;
    private String qna;
    private String use_cartOrder;
    private String use_quickOrder;
    private String barcode_type;

    /**
     * The accessors are not in field order; product comes first here and in toString.
     */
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

    @Override
    public String toString() {
        // Fields are concatenated without being dereferenced, so nulls print as null; the order
        // here starts with product and then ga_id and differs from the declaration order, so match
        // log lines by their labels.
        return "\n" + getClass().getSimpleName() +
                "\nproduct : " + product +
                "\nga_id :  " + ga_id +
                "\nremain : " + remain +
                "\nactivation : " + activation +
                "\nmsg : " + msg +
                "\nqna : " + qna +
                "\nuse_quickOrder : " + use_quickOrder +
                "\napprove_customer : " + approve_customer +
                "\nbarcode_type : " + barcode_type +
                "\npush_banner : " + push_banner +
                "\nuse_coupon : " + use_coupon +
                "\n";
    }
}
