/*
 * Wraps one ResponseCategoryDetailData in its response field, which is read and replaced through a
 * plain getter and setter.
 */
package com.tornerex.u00660.dto;

import com.tornerex.u00660.dto.category.ResponseCategoryDetailData;

public class ResponseCategoryDetail {
    private ResponseCategoryDetailData response;

    public ResponseCategoryDetailData getResponse() {
        return response;
    }

    public void setResponse(ResponseCategoryDetailData response) {
        this.response = response;
    }
}
