package com.tornerex.u00660.dto2.deliveryTime;

// 배달 시간 항목 (앱에서 읽는 값 없음)
public class ResponseDeliveryTimeResponseDataResp {
}
