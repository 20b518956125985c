/*
 * Wraps a single GiftData value under gift_receive, which is set and read through one plain getter
 * and setter pair.
 */
package com.tornerex.u00660.dto.gift;

public class ResGiftData {

    private GiftData gift_receive;

    public GiftData getGift_receive() {
        return gift_receive;
    }

    public void setGift_receive(GiftData gift_receive) {
        this.gift_receive = gift_receive;
    }

}
