package com.tornerex.u00660.dto2.introactivity;

// 아이윈디 설정 (앱에서 읽는 값 없음)
public class ResponseIntroActivityResponseDataConfigIwindy {
}
