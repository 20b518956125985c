/*
 * Groups one depth object with a list of new-style articles. The list starts empty, so articles
 * can be appended at once without calling setArticles first. toString prints the depth and then
 * the list's own rendering.
 */
package com.tornerex.u00660.dto2.bestprdnew;

import java.util.ArrayList;

public class BestPrdArrayData
{
    private ResponseBestPrdNewResponseDataArticlesDepth depth;
    /**
     * Initialised to an empty list so that addArticle and setArticle work on a fresh instance. If
     * setArticles(null) is called, later appends throw NullPointerException.
     */
    private ArrayList<ResponseBestPrdNewResponseDataArticles> articles = new ArrayList<>();

    public ResponseBestPrdNewResponseDataArticlesDepth getDepth() {
        return depth;
    }

    public void setDepth(ResponseBestPrdNewResponseDataArticlesDepth depth) {
        this.depth = depth;
    }

    public ArrayList<ResponseBestPrdNewResponseDataArticles> getArticles() {
        return articles;
    }

    public void setArticles(ArrayList<ResponseBestPrdNewResponseDataArticles> articles) {
        this.articles = articles;
    }

    /**
     * This appends, exactly like addArticle. It does not replace the list or clear it.
     */
    public void setArticle(ResponseBestPrdNewResponseDataArticles article) {
        this.articles.add(article);
    }

    public void addArticle(ResponseBestPrdNewResponseDataArticles article) {
        this.articles.add(article);
    }

    @Override
    public String toString() {
        // A null depth prints as "null". The list prints in ArrayList bracket form, with each
        // element's own toString.
        return depth + "\n" + articles;
    }
}
