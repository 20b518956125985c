/*
 * Outer holder of a point-card reply; it only carries one inner response object.
 */
package com.tornerex.u00660.dto2.pointcard;

public class ResponsePointCard {
    private ResponsePointCardResponse response;

    public ResponsePointCardResponse getResponse() {
        return response;
    }

    public void setResponse(ResponsePointCardResponse response) {
        this.response = response;
    }
}
