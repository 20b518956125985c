/*
 * Article detail reply holding an error and one article payload; only getData is exposed.
 */
package com.tornerex.u00660.dto.category;

import com.tornerex.u00660.dto2.ErrorData;

/* 상품 상세 응답 */
public class ResponseCategoryOneData {
    private ErrorData error;
    private ResCategoryOneData data;

    public ResCategoryOneData getData() {
        return data;
    }
}
