/*
 * Describes one top-menu entry for the main activity using the same thirteen text fields as the
 * category and favorite entries. Each field has a plain getter and setter that store and return
 * the String unchanged, with no parsing or checks. toString prints every field on a labelled line
 * beneath the class's simple name.
 */
package com.tornerex.u00660.dto2.mainactivity;

/* Topmenus */
public class ResponseMainActivityResponseDataTopmemus {
    private String idx;
    private String title;
    /**
     * A count stored as a String, so "7" and non-numeric text are both accepted and any conversion
     * is left to the caller.
     */
    private String article_cnt;
    private String article_image;
    private String status;
    private String office_hour;
    /**
     * Kept as the text given, with no numeric format required.
     */
    private String round_price;
    private String address;
    private String phone;
    /**
     * Both dates are plain text, and this class never compares or parses them.
     */
    private String start_date;
    private String end_date;
    private String basic_img_normal;
    private String basic_img_press;


    public String getIdx() {
        return idx;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArticle_cnt() {
        return article_cnt;
    }

    public void setArticle_cnt(String article_cnt) {
        this.article_cnt = article_cnt;
    }

    public String getArticle_image() {
        return article_image;
    }

    public void setArticle_image(String article_image) {
        this.article_image = article_image;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOffice_hour() {
        return office_hour;
    }

    public void setOffice_hour(String office_hour) {
        this.office_hour = office_hour;
    }

    public String getRound_price() {
        return round_price;
    }

    public void setRound_price(String round_price) {
        this.round_price = round_price;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getBasic_img_normal() {
        return basic_img_normal;
    }

    public void setBasic_img_normal(String basic_img_normal) {
        this.basic_img_normal = basic_img_normal;
    }

    public String getBasic_img_press() {
        return basic_img_press;
    }

    public void setBasic_img_press(String basic_img_press) {
        this.basic_img_press = basic_img_press;
    }

    @Override
    public String toString() {
        // Concatenation turns any unset field into the word null instead of throwing. Each entry's
        // text starts and ends with a newline, so a printed list shows one block per entry.
        return "\n" + this.getClass().getSimpleName()
                + "\n" + "idx : " + idx
                + "\n" + "title : " + title
                + "\n" + "article_cnt : " + article_cnt
                + "\n" + "article_image : " + article_image
                + "\n" + "status : " + status
                + "\n" + "office_hour : " + office_hour
                + "\n" + "round_price : " + round_price
                + "\n" + "address : " + address
                + "\n" + "phone : " + phone
                + "\n" + "start_date : " + start_date
                + "\n" + " end_date : " + end_date
                + "\n" + "basic_img_normal : " + basic_img_normal
                + "\n" + "basic_img_press : " + basic_img_press + "\n";
    }
}
