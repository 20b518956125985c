/*
 * Holds the list of ResponseDeliveryTimeResponseDataResp entries in timestr. The getter and setter
 * hand the same ArrayList reference through, and toString prints the list on one labelled line.
 */
package com.tornerex.u00660.dto2.deliveryTime;

import java.util.ArrayList;

public class ResponseDeliveryTimeResponseData {

    private ArrayList<ResponseDeliveryTimeResponseDataResp> timestr;

    public ArrayList<ResponseDeliveryTimeResponseDataResp> getTimestr() {
        return timestr;
    }

    public void setTimestr(ArrayList<ResponseDeliveryTimeResponseDataResp> timestr) {
        this.timestr = timestr;
    }

    @Override
    public String toString() {
        // timestr.toString() is called explicitly, so printing before timestr is set throws
        // NullPointerException rather than printing "null".
        return  "\n" +
                "timestr : " + timestr.toString() + "\n";
    }
}
