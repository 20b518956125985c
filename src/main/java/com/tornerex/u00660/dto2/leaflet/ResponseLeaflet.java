/*
 * Wraps one ResponseLeafletResponse, and its toString returns only that inner object's text, so
 * response must be set first.
 */
package com.tornerex.u00660.dto2.leaflet;

public class ResponseLeaflet {
    private ResponseLeafletResponse response;


    public ResponseLeafletResponse getResponse() {
        return response;
    }

    public void setResponse(ResponseLeafletResponse response) {
        this.response = response;
    }

    @Override
    public String toString() {
        return response.toString();
    }
}
