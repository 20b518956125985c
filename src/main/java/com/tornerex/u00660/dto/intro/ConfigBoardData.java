/*
 * Holds three board text values, notice, product and news, as plain strings, with accessors and a
 * toString for logging.
 */
package com.tornerex.u00660.dto.intro;

public class ConfigBoardData {

    private String notice, product, news;

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getNews() {
        return news;
    }

    public void setNews(String news) {
        this.news = news;
    }

    /**
     * Each value is wrapped in single quotes, and string concatenation turns null into the text
     * null, so an unset field prints as notice='null'.
     */
    @Override
    public String toString() {
        return getClass().getSimpleName() +
                "{" +
                "notice='" + notice + '\'' +
                ", product='" + product + '\'' +
                ", news='" + news + '\'' +
                '}';
    }
}
