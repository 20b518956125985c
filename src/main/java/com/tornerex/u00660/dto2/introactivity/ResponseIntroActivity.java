package com.tornerex.u00660.dto2.introactivity;

/*
 * 1. 주요기능: 인트로 설정 정보를  가져오기위한  dto객체
 * 2. 구성필드        response : 응답 설정 결과 객체
 *
 * */
public class ResponseIntroActivity {
    private ResponseIntroActivityResponse response;       //응답 설정 결과

    public ResponseIntroActivityResponse getResponse() {
        return response;
    }

    public void setResponse(ResponseIntroActivityResponse response) {
        this.response = response;
    }

    /**
     * Puts the class name on its own line, then calls response.toString(), so response must not be
     * null.
     */
    @Override
    public String toString(){

        return "\n"+getClass().getSimpleName()+
                "\n"+response.toString();
    }

}
