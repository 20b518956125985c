/*
 * Outer holder of a banner reply; its text form is that of its single inner response.
 */
package com.tornerex.u00660.dto2.newbanner;

public class ResponseNewBanner {
    private ResponseNewBannerResponse response;

    public ResponseNewBannerResponse getResponse() {
        return response;
    }

    public void setResponse(ResponseNewBannerResponse response) {
        this.response = response;
    }

    @Override
    public String toString() {
        // Delegates straight to the inner object, so response must be set before printing.
        return response.toString();
    }
}
