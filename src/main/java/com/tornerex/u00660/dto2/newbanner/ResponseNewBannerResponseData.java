/*
 * Holds the list of banner entries inside the banner reply.
 */
package com.tornerex.u00660.dto2.newbanner;

import java.util.ArrayList;

public class ResponseNewBannerResponseData {
    public ArrayList<ResponseNewBannerResponseDataResp> getBanners() {
        return banners;
    }

    public void setBanners(ArrayList<ResponseNewBannerResponseDataResp> banners) {
        this.banners = banners;
    }

    private ArrayList<ResponseNewBannerResponseDataResp> banners;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // ArrayList.toString prints each entry through its own toString, in brackets and separated
        // by commas; a list that is null prints as null.
        sb.append("\nbanners : ").append(banners)
        .append("\n");

        return sb.toString();
    }
}
