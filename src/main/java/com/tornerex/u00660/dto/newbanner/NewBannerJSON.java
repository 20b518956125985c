/*
 * Top-level wrapper whose only content is one NewBannerResponse, which is null until setResponse
 * is called.
 */
package com.tornerex.u00660.dto.newbanner;

public class NewBannerJSON {
    private NewBannerResponse response;

    public NewBannerResponse getResponse() {
        return response;
    }

    public void setResponse(NewBannerResponse response) {
        this.response = response;
    }

    @Override
    public String toString() {
        // For an unset response this prints {response = null'}.
        return "{" +
                "response = " + response + "'" +
                "}";
    }
}
