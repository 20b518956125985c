/*
 * Same layout as PushData, except that push_type and division_idx take the places of type and
 * useIdx: twelve strings plus the boolean auto_request. Nothing in either class converts between
 * them, so a change to one is not reflected in the other.
 */
package com.tornerex.u00660.dto.push;

/* 푸시 데이터 dto */
public class PushServerData {
    private String idx;
    private String message;
    private String img_url;
    /**
     * img_url and full_image_url are independent, and setting one leaves the other unchanged.
     */
    private String full_image_url;
    private String category;
    private String date;
    private String regdate;
    private String state;
    private String read;
    /**
     * date, regdate and rsvt_date are free-form strings. Nothing here checks their format or their
     * order relative to each other.
     */
    private String rsvt_date;
    /**
     * push_type and division_idx hold text as set, and no allowed values are checked.
     */
    private String push_type;
    private String division_idx;
    /**
     * A primitive boolean, so it reads false until set, while every string field reads null.
     */
    private boolean auto_request;

    public String getIdx() {
        return idx;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getFull_image_url() {
        return full_image_url;
    }

    public void setFull_image_url(String full_image_url) {
        this.full_image_url = full_image_url;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getRegdate() {
        return regdate;
    }

    public void setRegdate(String regdate) {
        this.regdate = regdate;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getRead() {
        return read;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public String getRsvt_date() {
        return rsvt_date;
    }

    public void setRsvt_date(String rsvt_date) {
        this.rsvt_date = rsvt_date;
    }

    public boolean isAuto_request() {
        return auto_request;
    }

    public void setAuto_request(boolean auto_request) {
        this.auto_request = auto_request;
    }

    public String getPush_type() {
        return push_type;
    }

    public void setPush_type(String push_type) {
        this.push_type = push_type;
    }

    public String getDivision_idx() {
        return division_idx;
    }

    public void setDivision_idx(String division_idx) {
        this.division_idx = division_idx;
    }

    public String toString() {
        // Prints all thirteen fields in declaration order with literal labels. A fresh object ends
        // with push_type='null', division_idx='null', auto_request='false'}.
        return getClass().getSimpleName() + "{" + "idx='" + idx + "'" + ", message='" + message + "'" + ", img_url='" + img_url + "'" + ", full_image_url='" + full_image_url + "'" + ", category='" + category + "'" + ", date='" + date + "'" + ", regdate='" + regdate + "'" + ", state='" + state + "'" + ", read='" + read + "'" + ", rsvt_date='" + rsvt_date + "'" + ", push_type='" + push_type + "'" + ", division_idx='" + division_idx + "'" + ", auto_request='" + auto_request + "'" + "}";
    }
}
