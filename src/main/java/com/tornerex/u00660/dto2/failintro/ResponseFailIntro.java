package com.tornerex.u00660.dto2.failintro;

/*
 * 1. 주요기능: 실패 인트로 정보를  가져오기위한  dto객체
 * 2. 구성필드        response : 실패 인트로 정보객체
 * */
public class ResponseFailIntro {
    private ResponseFailIntroResponse response;      //응답 데이터

    public ResponseFailIntroResponse getResponse() {
        return response;
    }

    public void setResponse(ResponseFailIntroResponse response) {
        this.response = response;
    }

    /**
     * Returns only the inner response text, and needs response set first or it throws
     * NullPointerException.
     */
    @Override
    public String toString() {

        return response.toString();
    }

}// end class
