/*
 * Top-level holder for a ResponseBestPrdNewResponse, which this class's toString forwards to.
 */
package com.tornerex.u00660.dto2.bestprdnew;

public class ResponseBestPrdNew {
    private ResponseBestPrdNewResponse response;

    public ResponseBestPrdNewResponse getResponse() {
        return response;
    }

    public void setResponse(ResponseBestPrdNewResponse response) {
        this.response = response;
    }

    @Override
    public String toString() {
        // The response must be set before printing, because a null response makes this call throw
        // NullPointerException.
        return response.toString();
    }
}
