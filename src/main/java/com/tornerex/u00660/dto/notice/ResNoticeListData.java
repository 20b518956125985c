/*
 * Carries a list of NoticeData under articles. The list has no default and stays null until
 * setArticles is called.
 */
package com.tornerex.u00660.dto.notice;

import java.util.ArrayList;

/* 공지사항 목록 dto */
public class ResNoticeListData {
    private ArrayList<NoticeData> articles;

    public ArrayList<NoticeData> getArticles() {
        return articles;
    }

    public void setArticles(ArrayList<NoticeData> articles) {
        this.articles = articles;
    }
}
