package com.tornerex.u00660.dto2.failintro;

// 실패 인트로 프로파일 (앱에서 읽는 값 없음)
public class ResponseFailIntroResponseDataProfile {
}
