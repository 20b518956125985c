/*
 * Wraps one ResponseCategoryData in its response field, which is read and replaced through a
 * getter and setter.
 */
package com.tornerex.u00660.dto;

import com.tornerex.u00660.dto.category.ResponseCategoryData;

public class ResponseCategory {
    private ResponseCategoryData response;

    public ResponseCategoryData getResponse() {
        return response;
    }

    public void setResponse(ResponseCategoryData response) {
        this.response = response;
    }
}
