/*
 * Holds a list of OrderData named qnas. The list is null until setQnas is called and is returned
 * without copying.
 */
package com.tornerex.u00660.dto.order;

import java.util.ArrayList;

/* 문의사항 목록 응답 dto */
public class ResOrderListData {
    private ArrayList<OrderData> qnas;

    public ArrayList<OrderData> getQnas() {
        return qnas;
    }

    public void setQnas(ArrayList<OrderData> qnas) {
        this.qnas = qnas;
    }
}
