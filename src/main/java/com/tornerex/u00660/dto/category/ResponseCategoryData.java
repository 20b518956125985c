/*
 * Category list reply holding an error and a payload; only the payload has a getter.
 */
package com.tornerex.u00660.dto.category;

import com.tornerex.u00660.dto2.ErrorData;

/* 카테고리 목록 응답 */
public class ResponseCategoryData {
    private ErrorData error;
    private ResCategoryData data;

    public ResCategoryData getData() {
        return data;
    }
}
