/*
 * Top-level holder for a ResponseBestPrdResponse, which this class's toString forwards to.
 */
package com.tornerex.u00660.dto2.bestprd;

public class ResponseBestPrd {
    private ResponseBestPrdResponse response;

    public ResponseBestPrdResponse getResponse() {
        return response;
    }

    public void setResponse(ResponseBestPrdResponse response) {
        this.response = response;
    }

    @Override
    public String toString() {
        // The response must be set before printing, because a null response makes this call throw
        // NullPointerException.
        return response.toString();
    }
}
