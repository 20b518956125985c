/*
 * Wraps the best-product response as an ErrorData plus a data object that holds the article list,
 * and its toString prints both for logging.
 */
package com.tornerex.u00660.dto2.bestprd;

import com.tornerex.u00660.dto2.ErrorData;

public class ResponseBestPrdResponse {
    private ErrorData error;
    private ResponseBestPrdResponseData data;

    public ResponseBestPrdResponseData getData() {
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
