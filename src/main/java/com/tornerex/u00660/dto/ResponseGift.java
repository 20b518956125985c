/*
 * Wraps one ResponseGiftData in its response field, which is read and replaced through its getter
 * and setter.
 */
package com.tornerex.u00660.dto;

import com.tornerex.u00660.dto.gift.ResponseGiftData;

public class ResponseGift {
    private ResponseGiftData response;

    public ResponseGiftData getResponse() {
        return response;
    }

    public void setResponse(ResponseGiftData response) {
        this.response = response;
    }
}
