/*
 * Pairs an ErrorData status with the point card payload, and only data is exposed through a
 * getter.
 */
package com.tornerex.u00660.dto2.pointcard;

import com.tornerex.u00660.dto2.ErrorData;

public class ResponsePointCardResponse {
    private ErrorData error;
    private ResponsePointCardResponseData data;

    public ResponsePointCardResponseData getData() {
        return data;
    }
}
