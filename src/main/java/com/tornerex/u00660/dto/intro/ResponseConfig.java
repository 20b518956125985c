/*
 * Outer wrapper that holds one ResponseConfigData under response, with a plain getter and setter.
 */
package com.tornerex.u00660.dto.intro;

public class ResponseConfig {

    private ResponseConfigData response;

    public ResponseConfigData getResponse() {
        return response;
    }

    public void setResponse(ResponseConfigData response) {
        this.response = response;
    }
}
