/*
 * Holds one sub-category as received, with every field a string and getters only. It is
 * Serializable so it can be passed in an intent or bundle.
 */
package com.tornerex.u00660.dto2.mainactivity;

import java.io.Serializable;

/* Sub categorys */
// 하위 카테고리
public class ResponseMainActivityResponseDataCategorysSub implements Serializable {
    private String idx;
    private String title;
    /**
     * The article count is text; callers that need a number must parse it.
     */
    private String article_cnt;
    private String article_image;
    private String start_date;
    private String end_date;

    public String getIdx() {
        return idx;
    }

    public String getTitle() {
        return title;
    }

    public String getArticle_cnt() {
        return article_cnt;
    }

    public String getArticle_image() {
        return article_image;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    @Override
    public String toString() {
        // Puts each field on its own line, with a leading and trailing newline, for logging. Null
        // fields print as "null".
        return "\n" + getClass().getSimpleName() +
                "\nidx : " + idx +
                "\ntitle : " + title +
                "\narticle_cnt : " + article_cnt +
                "\narticle_image : " + article_image +
                "\nstart_date : " + start_date +
                "\nend_date : " + end_date +
                "\n";
    }
}
