package com.tornerex.u00660.dto2.mainfragment;

// 카테고리 (앱에서 읽는 값 없음)
public class ResponseMainfragmentResponseDataCategorys {
}
