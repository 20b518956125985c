/*
 * Data block of a point-card reply, holding the customer card object under the field name
 * customer_card.
 */
package com.tornerex.u00660.dto2.pointcard;

public class ResponsePointCardResponseData {
    private ResponsePointCardResponseDataCustomerCard customer_card;

    public ResponsePointCardResponseDataCustomerCard getCustomer_card() {
        return customer_card;
    }

    public void setCustomer_card(ResponsePointCardResponseDataCustomerCard customer_card) {
        this.customer_card = customer_card;
    }
}
