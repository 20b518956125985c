/*
 * Keeps three board entries from the intro config as plain strings, with get and set access and a
 * labelled text dump.
 */
package com.tornerex.u00660.dto2.introactivity;

// 게시판 링크 정보
public class ResponseIntroActivityResponseDataConfigBoard {
    private String notice;    //	공지
    private String product;    //		메뉴
    private String news;   //	소식 이벤트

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


    @Override
    public String toString() {

        // No field is dereferenced, so an unset entry prints as null rather than throwing.
        return "\n" + getClass().getSimpleName() +
                "\nnotice : " + notice +
                "\nproduct : " + product +
                "\nnews : " + news + "\n";
    }

}
