/*
 * Holds four String fields, each with a plain getter and setter. It is used as the depth of a
 * BestPrdArrayData group and of individual new-style articles. toString prints each field on its
 * own labelled line.
 */
package com.tornerex.u00660.dto2.bestprdnew;

public class ResponseBestPrdNewResponseDataArticlesDepth
{
    private String p_idx;
    private String p_nm;
    private String c_idx;
    private String c_nm;

    public String getP_idx() {
        return p_idx;
    }

    public void setP_idx(String p_idx) {
        this.p_idx = p_idx;
    }

    public String getP_nm() {
        return p_nm;
    }

    public void setP_nm(String p_nm) {
        this.p_nm = p_nm;
    }

    public String getC_idx() {
        return c_idx;
    }

    public void setC_idx(String c_idx) {
        this.c_idx = c_idx;
    }

    public String getC_nm() {
        return c_nm;
    }

    public void setC_nm(String c_nm) {
        this.c_nm = c_nm;
    }


    @Override
    public String toString() {
        // There is no class-name header, unlike the article dumps. Each field takes one "label :
        // value" line, and null fields print as "null". BestPrdArrayData.toString puts this text
        // directly before its article list.
        return  "p_idx : " + p_idx + "\n" +
                "p_nm : " + p_nm + "\n" +
                "c_idx : " + c_idx + "\n" +
                "c_nm : " + c_nm + "\n";
    }
}
