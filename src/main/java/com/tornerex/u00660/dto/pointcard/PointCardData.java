package com.tornerex.u00660.dto.pointcard;

/* 멤버십 포인트 카드 dto: status "A" = 등록됨 */
public class PointCardData {
    private String status;

    public String getStatus() {
        return status;
    }
}
