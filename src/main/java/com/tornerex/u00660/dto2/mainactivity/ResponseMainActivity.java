/*
 * A top-level wrapper for one ResponseMainActivityResponse, printed under this class's simple
 * name.
 */
package com.tornerex.u00660.dto2.mainactivity;

public class ResponseMainActivity {
    private ResponseMainActivityResponse response;


    public ResponseMainActivityResponse getResponse() {
        return response;
    }

    public void setResponse(ResponseMainActivityResponse response) {
        this.response = response;
    }

    @Override
    public String toString() {
        // The header comes from getSimpleName, so it follows any rename of the class, and response
        // must be non-null here.
        return "\n" + this.getClass().getSimpleName() + "\n" + response.toString();
    }
}
