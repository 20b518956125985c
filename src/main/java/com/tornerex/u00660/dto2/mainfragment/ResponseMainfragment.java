/*
 * Wraps a single ResponseMainfragmentResponse behind a getter and setter.
 */
package com.tornerex.u00660.dto2.mainfragment;

public class ResponseMainfragment {

    /**
     * Package-private, so code in the same package can read or replace it without the accessors.
     */
    ResponseMainfragmentResponse response;

    public ResponseMainfragmentResponse getResponse() {
        return response;
    }

    public void setResponse(ResponseMainfragmentResponse response) {
        this.response = response;
    }
}
