package com.tornerex.u00660.dto.config;

/* 마지막 알림 내용 dto (앱에서 읽는 값 없음) */
public class NotiLastContentData {
}
