/*
 * Wraps one ResponseCategoryOneData in its response field, which is read and replaced through a
 * plain getter and setter.
 */
package com.tornerex.u00660.dto;

import com.tornerex.u00660.dto.category.ResponseCategoryOneData;

public class ResponseCategoryOne {
    private ResponseCategoryOneData response;

    public ResponseCategoryOneData getResponse() {
        return response;
    }

    public void setResponse(ResponseCategoryOneData response) {
        this.response = response;
    }
}
