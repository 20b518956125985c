/*
 * Holds a leaflet count and the list of leaflet entries, and renders both as multi-line text
 * headed by this class's simple name.
 */
package com.tornerex.u00660.dto2.leaflet;

import java.util.ArrayList;

public class ResponseLeafletResponseData {
    /**
     * Kept as text exactly as set, and nothing here checks that it matches the number of entries
     * in leaflets.
     */
    private String count;
    private ArrayList<ResponseLeafletResponseDataResp> leaflets;


    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public ArrayList<ResponseLeafletResponseDataResp> getLeaflets() {
        return leaflets;
    }

    public void setLeaflets(ArrayList<ResponseLeafletResponseDataResp> leaflets) {
        this.leaflets = leaflets;
    }

    @Override
    public String toString() {
        // An unset count prints as the word null, but leaflets must be non-null because toString
        // is called on it.
        return "\n" + this.getClass().getSimpleName() + "\n"
                + "count : " + count + "\n"
                + leaflets.toString();
    }
}
