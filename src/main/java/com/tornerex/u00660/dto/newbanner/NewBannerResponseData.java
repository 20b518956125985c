/*
 * Holds a count string and a list of NewBannerData entries. The count is stored as given and is
 * not derived from or checked against the list size.
 */
package com.tornerex.u00660.dto.newbanner;

import java.util.ArrayList;

public class NewBannerResponseData {
    private String count;
    /**
     * Starts as an empty list, so getResp returns non-null until setResp(null) is called. The
     * getter hands out this same list, so changes made by callers affect this object.
     */
    private ArrayList<NewBannerData> resp = new ArrayList<>();

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public ArrayList<NewBannerData> getResp() {
        return resp;
    }

    public void setResp(ArrayList<NewBannerData> resp) {
        this.resp = resp;
    }

    @Override
    public String toString() {
        return "{" +
                "count='" + count + "'" +
                ", resp='" + resp + "'" +
                "}";
    }
}
