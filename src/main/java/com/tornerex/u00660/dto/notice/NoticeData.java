/*
 * Holds one notice as four read-only strings: title, image, body and registration date.
 */
package com.tornerex.u00660.dto.notice;

/* 공지사항 dto */
public class NoticeData {
    private String title;
    /**
     * This field is named image_tn, unlike the image field of ResponseNoticeListData_, so the two
     * classes are not interchangeable for the same payload.
     */
    private String image_tn;
    private String content;
    private String regdate;

    public String getTitle() {
        return title;
    }

    public String getImage_tn() {
        return image_tn;
    }

    public String getContent() {
        return content;
    }

    public String getRegdate() {
        return regdate;
    }
}
