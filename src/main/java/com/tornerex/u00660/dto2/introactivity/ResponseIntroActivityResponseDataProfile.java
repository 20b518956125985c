package com.tornerex.u00660.dto2.introactivity;

// 프로파일 정보
public class ResponseIntroActivityResponseDataProfile {
    private String name;
    private String photo;

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    @Override
    public String toString() {
        return "\n" + getClass().getSimpleName() +
                "\nname : " + name +
                "\nphoto : " + photo +
                "\n";
    }
}
