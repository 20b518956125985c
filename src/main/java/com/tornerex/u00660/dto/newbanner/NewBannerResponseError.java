package com.tornerex.u00660.dto.newbanner;

/* 배너 응답 에러 (앱에서 읽는 값 없음) */
public class NewBannerResponseError {
}
