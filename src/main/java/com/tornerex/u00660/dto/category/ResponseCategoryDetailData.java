/*
 * Article list reply holding an error and a payload; only getData is exposed.
 */
package com.tornerex.u00660.dto.category;

import com.tornerex.u00660.dto2.ErrorData;

/* 상품 목록 응답 */
public class ResponseCategoryDetailData {
    private ErrorData error;
    private ResCategoryDetailData data;

    public ResCategoryDetailData getData() {
        return data;
    }
}
