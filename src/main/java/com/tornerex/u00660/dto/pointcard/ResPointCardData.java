/*
 * Wraps one PointCardData under customer_card. The field has no default, so getCustomer_card
 * returns null until it is set.
 */
package com.tornerex.u00660.dto.pointcard;

/* 멤버십 포인트 카드 번호 응답 dto */
public class ResPointCardData {
    private PointCardData customer_card;

    public PointCardData getCustomer_card() {
        return customer_card;
    }

    public void setCustomer_card(PointCardData customer_card) {
        this.customer_card = customer_card;
    }
}
