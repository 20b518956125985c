/*
 * Wraps the main activity response as an ErrorData plus its data payload; only data has a getter,
 * and toString prints both for logging.
 */
package com.tornerex.u00660.dto2.mainactivity;

import com.tornerex.u00660.dto2.ErrorData;

public class ResponseMainActivityResponse {
    private ErrorData error;
    private ResponseMainActivityResponseData data;

    public ResponseMainActivityResponseData getData() {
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
