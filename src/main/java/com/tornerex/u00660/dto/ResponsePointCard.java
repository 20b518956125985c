/*
 * Wraps one ResponsePointCardData in its response field, which is read and replaced through its
 * getter and setter.
 */
package com.tornerex.u00660.dto;

import com.tornerex.u00660.dto.pointcard.ResponsePointCardData;

public class ResponsePointCard {
    private ResponsePointCardData response;

    public ResponsePointCardData getResponse() {
        return response;
    }

    public void setResponse(ResponsePointCardData response) {
        this.response = response;
    }
}
