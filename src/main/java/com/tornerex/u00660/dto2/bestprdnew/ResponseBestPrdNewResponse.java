/*
 * Wraps the new best-product response as an ErrorData plus a data object that holds its article
 * list, and its toString prints both for logging.
 */
package com.tornerex.u00660.dto2.bestprdnew;

import com.tornerex.u00660.dto2.ErrorData;

public class ResponseBestPrdNewResponse {
    private ErrorData error;
    private ResponseBestPrdNewResponseData data;

    public ResponseBestPrdNewResponseData getData() {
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
