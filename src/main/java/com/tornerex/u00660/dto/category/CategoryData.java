/*
 * Serializable record for one category in which every field is a String, including counts, dates
 * and price, so callers must parse them. All fields are read through getters; only article_image
 * can be changed.
 */
package com.tornerex.u00660.dto.category;

import java.io.Serializable;

/* 카테고리 dto */
public class CategoryData implements Serializable {
    private String idx;
    private String title;
    private String status;
    private String article_image;
    /**
     * Kept as text; parse it before any arithmetic.
     */
    private String article_cnt;
    private String start_date;
    private String end_date;
    private String img_full_url;
    private String feed_code;
    private String office_hour;
    private String round_price;
    private String address;
    private String phone;

    public String getIdx() {
        return idx;
    }

    public String getTitle() {
        return title;
    }

    public String getStatus() {
        return status;
    }

    public String getArticle_image() {
        return article_image;
    }

    /**
     * The only setter, so the image can be replaced after the record is filled.
     */
    public void setArticle_image(String article_image) {
        this.article_image = article_image;
    }

    public String getArticle_cnt() {
        return article_cnt;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getImg_full_url() {
        return img_full_url;
    }

    public String getFeed_code() {
        return feed_code;
    }

    public String getOffice_hour() {
        return office_hour;
    }

    public String getRound_price() {
        return round_price;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }
}
