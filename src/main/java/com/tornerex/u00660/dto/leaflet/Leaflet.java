/*
 * Serializable holder for a count string, an idx string and a list of Resp entries. toString
 * reports only count and resp.
 */
package com.tornerex.u00660.dto.leaflet;

import java.io.Serializable;
import java.util.ArrayList;

/* 리플렛 dto */
public class Leaflet implements Serializable {

    private String count;
    private String idx;

    /**
     * Null until setResp is called. When a Leaflet is serialized, each element must also be
     * Serializable or Java serialization throws NotSerializableException.
     */
    private ArrayList<Resp> resp;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getIdx() {
        return idx;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public ArrayList<Resp> getResp() {
        return resp;
    }

    public void setResp(ArrayList<Resp> resp) {
        this.resp = resp;
    }

    public String toString() {
        // No separator is written between the two values, so count "3" with an empty list prints
        // Leaflet{count='3'resp='[]'}.
        return getClass().getSimpleName() + "{" + "count='" + count + "'" + "resp='" + resp + "'}";
    }
}
