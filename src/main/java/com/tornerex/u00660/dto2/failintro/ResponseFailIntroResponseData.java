package com.tornerex.u00660.dto2.failintro;

/*
* 1. 주요기능: 실패 인트로의 데이터를  가져오기위한  dto객체
* 2. 구성필드        profile : 실패 인트로 프로파일정보객체
* */

public class ResponseFailIntroResponseData {
    private ResponseFailIntroResponseDataProfile profile;       //프로파일 정보

    public ResponseFailIntroResponseDataProfile getProfile() {
        return profile;
    }

    public void setProfile(ResponseFailIntroResponseDataProfile profile) {
        this.profile = profile;
    }

    /**
     * Prints only the profile text; profile must be set first, otherwise this throws
     * NullPointerException.
     */
    @Override
    public String toString() {

        return profile.toString();
    }
}// end class
