package com.tornerex.u00660.dto.category;

/* 상품 상세 응답 dto */
public class ResCategoryOneData {
    private CategoryDetailData article;

    public CategoryDetailData getArticle() {
        return article;
    }
}
