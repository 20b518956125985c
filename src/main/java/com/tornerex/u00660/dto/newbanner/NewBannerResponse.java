/*
 * Pairs an error object with a data object. The class does not require either one or make them
 * exclusive, so callers check each for null.
 */
package com.tornerex.u00660.dto.newbanner;

public class NewBannerResponse {
    private NewBannerResponseError error;
    private NewBannerResponseData data;

    public NewBannerResponseError getError() {
        return error;
    }

    public void setError(NewBannerResponseError error) {
        this.error = error;
    }

    public NewBannerResponseData getData() {
        return data;
    }

    public void setData(NewBannerResponseData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Unset members print as the text null, e.g. {error ='null', data='...'}.
        return "{" +
                "error ='" + error + "'" +
                ", data='" + data + "'" +
                "}";
    }
}
