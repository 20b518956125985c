/*
 * Wraps one ResponseProfileData in its response field, which is read and replaced through its
 * getter and setter.
 */
package com.tornerex.u00660.dto;

import com.tornerex.u00660.dto.config.ResponseProfileData;

public class ResponseProfile {
    private ResponseProfileData response;

    public ResponseProfileData getResponse() {
        return response;
    }

    public void setResponse(ResponseProfileData response) {
        this.response = response;
    }
}
