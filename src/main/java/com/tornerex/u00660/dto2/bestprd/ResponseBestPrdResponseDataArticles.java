/*
 * Carries one article record made of thirteen String fields, a long insert_date and a public
 * isSelected flag. Every field except isSelected has a plain getter and setter. isSelected has no
 * accessors and is read and written directly. toString builds a multi-line, labelled dump of the
 * record for display or logging. The class is Serializable, so an instance can be passed whole
 * through Java serialization.
 */
package com.tornerex.u00660.dto2.bestprd;

import java.io.Serializable;

/**
 * Serializable works here only because every field is a String or a primitive. A new field of a
 * non-serializable type would make serialization of instances fail.
 */
public class ResponseBestPrdResponseDataArticles implements Serializable {
    private String idx;
    private String title;
    private String image_tn;
    private String image;
    private String content;
    /**
     * Prices are kept as raw strings, so any arithmetic or comparison needs parsing first, along
     * with handling for null or non-numeric text.
     */
    private String price;
    private String bd_price;
    private String badge;
    private String regdate;
    private String read_auth_article;
    private String start_date;
    private String end_date;
    /**
     * count is a String as well, not a number.
     */
    private String count;
    /**
     * As a primitive long, insert_date is 0 until it is set, and it can never be null.
     */
    private long insert_date;
    /**
     * This public field has no getter or setter and is left out of toString. Changes to it
     * therefore never show in the printed dump.
     */
    public boolean isSelected;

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

    public String getImage_tn() {
        return image_tn;
    }

    public void setImage_tn(String image_tn) {
        this.image_tn = image_tn;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBd_price() {
        return bd_price;
    }

    public void setBd_price(String bd_price) {
        this.bd_price = bd_price;
    }

    public String getBadge() {
        return badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public String getRegdate() {
        return regdate;
    }

    public void setRegdate(String regdate) {
        this.regdate = regdate;
    }

    public String getRead_auth_article() {
        return read_auth_article;
    }

    public void setRead_auth_article(String read_auth_article) {
        this.read_auth_article = read_auth_article;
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

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public long getInsert_date() {
        return insert_date;
    }

    public void setInsert_date(long insert_date) {
        this.insert_date = insert_date;
    }

    @Override
    public String toString() {
        // The output starts with a newline and the simple class name, then one "label : value"
        // line per field. For example, idx "7" gives the line "idx : 7". Null fields print as
        // "null". The image label carries two spaces before its colon.
        return "\n" + getClass().getSimpleName() + "\n" +
                "idx : " + idx + "\n" +
                "title : " + title + "\n" +
                "image_tn : " + image_tn + "\n" +
                "image  : " + image + "\n" +
                "content : " + content + "\n" +
                "price : " + price + "\n" +
                "bd_price : " + bd_price + "\n" +
                "badge : " + badge + "\n" +
                "regdate : " + regdate + "\n" +
                "read_auth_article : " + read_auth_article + "\n" +
                "start_date : " + start_date + "\n" +
                "end_date : " + end_date + "\n" +
                "count : " + count + "\n" +
                "insert_date : " + insert_date + "\n";
    }
}
