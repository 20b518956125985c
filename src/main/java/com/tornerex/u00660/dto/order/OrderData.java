package com.tornerex.u00660.dto.order;

/* 문의사항 dto (앱에서 읽는 값 없음) */
public class OrderData {
}
