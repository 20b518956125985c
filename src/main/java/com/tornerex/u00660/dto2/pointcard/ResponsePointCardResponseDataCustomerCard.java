package com.tornerex.u00660.dto2.pointcard;

// 포인트 카드: mcode 바코드 번호, point 적립 포인트
public class ResponsePointCardResponseDataCustomerCard {
    private String mcode;
    private String point;

    public String getMcode() {
        return mcode;
    }

    public String getPoint() {
        return point;
    }
}
