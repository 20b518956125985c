/*
 * Wraps a single OrderData under the name qna. It is null until setQna is called.
 */
package com.tornerex.u00660.dto.order;

/* 문의사항 응답 dto */
public class ResOrderData {
    private OrderData qna;

    public OrderData getQna() {
        return qna;
    }

    public void setQna(OrderData qna) {
        this.qna = qna;
    }
}
