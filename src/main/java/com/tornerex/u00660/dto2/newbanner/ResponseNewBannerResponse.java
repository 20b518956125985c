/*
 * Middle layer of the banner reply, pairing an error block with the data block that carries the
 * banner list.
 */
package com.tornerex.u00660.dto2.newbanner;

import com.tornerex.u00660.dto2.ErrorData;

public class ResponseNewBannerResponse {
    private ErrorData error;

    public ErrorData getError() {
        return error;
    }

    public void setError(ErrorData error) {
        this.error = error;
    }

    public ResponseNewBannerResponseData getData() {
        return data;
    }

    public void setData(ResponseNewBannerResponseData data) {
        this.data = data;
    }

    private ResponseNewBannerResponseData data;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Prints the class name on its own line, then error and then data; a part that is null is
        // written as the text null.
        sb.append("\n").append(this.getClass().getSimpleName()).append("\n")
        .append(error)
        .append(data);
        return sb.toString();
    }
}
