/*
 * Pairs an ErrorData with a ResponseDeliveryTimeResponseData payload, with a plain getter and
 * setter for each. toString prints a header line and then both parts.
 */
package com.tornerex.u00660.dto2.deliveryTime;

import com.tornerex.u00660.dto2.ErrorData;

public class ResponseDeliveryTimeResponse {

    private ErrorData error;
    private ResponseDeliveryTimeResponseData data;

    public ErrorData getError() {
        return error;
    }

    public void setError(ErrorData error) {
        this.error = error;
    }

    public ResponseDeliveryTimeResponseData getData() {
        return data;
    }

    public void setData(ResponseDeliveryTimeResponseData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // The output is a newline, the simple class name and a newline, followed directly by the
        // error and data renderings. Either part prints as "null" if it is unset.
        return "\n" + getClass().getSimpleName() + "\n" +
                error +
                data;
    }
}
