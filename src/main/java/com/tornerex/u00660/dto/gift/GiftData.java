/*
 * Carries a gift receipt record whose only field, regdate, is kept as a raw string.
 */
package com.tornerex.u00660.dto.gift;

/* 사은품 수령 dto */
public class GiftData {
    private String regdate;

    public String getRegdate() {
        return regdate;
    }
}
