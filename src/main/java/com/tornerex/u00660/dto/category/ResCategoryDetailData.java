/*
 * Payload of an article list reply, holding CategoryDetailData items under articles.
 */
package com.tornerex.u00660.dto.category;

import java.util.ArrayList;

/* 상품 목록 응답 dto */
public class ResCategoryDetailData {
    private ArrayList<CategoryDetailData> articles;

    public ArrayList<CategoryDetailData> getArticles() {
        return articles;
    }
}
