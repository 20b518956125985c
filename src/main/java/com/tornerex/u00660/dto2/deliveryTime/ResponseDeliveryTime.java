/*
 * Top-level holder for a ResponseDeliveryTimeResponse, which this class's toString forwards to.
 */
package com.tornerex.u00660.dto2.deliveryTime;

public class ResponseDeliveryTime {

    private ResponseDeliveryTimeResponse response;

    public ResponseDeliveryTimeResponse getResponse() {
        return response;
    }

    public void setResponse(ResponseDeliveryTimeResponse response) {
        this.response = response;
    }

    @Override
    public String toString() {
        // The response must be set before printing, because a null response makes this call throw
        // NullPointerException.
        return response.toString();
    }
}
