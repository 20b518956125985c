/*
 * Wraps the leaflet response as an ErrorData plus a ResponseLeafletResponseData payload, and its
 * toString prints both on separate lines for logging.
 */
package com.tornerex.u00660.dto2.leaflet;

import com.tornerex.u00660.dto2.ErrorData;

public class ResponseLeafletResponse {
    private ErrorData error;
    private ResponseLeafletResponseData data;

    public ResponseLeafletResponseData getData() {
        return data;
    }

    @Override
    public String toString() {
        return "\n" + getClass().getSimpleName() +
                "\nerror : " + error +
                "\ndata : " + data +
                "\n";
    }
}
