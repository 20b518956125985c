/*
 * One push message entry with twelve strings, covering identifiers, text, image paths, category,
 * dates, state, read, type and useIdx, plus one boolean, auto_request. Values are stored and
 * returned as set, and nothing derives one field from another.
 */
package com.tornerex.u00660.dto.push;

/* 푸시 목록 dto */
public class PushData {
    private String idx;             // 생성번호
    private String message;         // 메시지
    /**
     * img_url and full_image_url are stored independently. Neither is built from the other here,
     * so both must be set if callers need both.
     */
    private String img_url;         // 이미지경로
    private String full_image_url;  // 이미지URL
    private String category;        // 카테고리
    /**
     * date, regdate and rsvt_date are separate strings with no enforced format. Comparing or
     * sorting them requires parsing first.
     */
    private String date;            // 등록일시
    private String regdate;         // 등록시간
    private String state;
    /**
     * Holds text rather than a boolean, and nothing here maps it to true or false.
     */
    private String read;
    private String rsvt_date;       // 예약일시
    private String type;
    private String useIdx;
    /**
     * The only primitive field. It reads false when never set, while the string fields read null.
     * Its accessor is isAuto_request, following the bean convention for booleans.
     */
    private boolean auto_request;

    public String getIdx() {
        return idx;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getFull_image_url() {
        return full_image_url;
    }

    public void setFull_image_url(String full_image_url) {
        this.full_image_url = full_image_url;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getRegdate() {
        return regdate;
    }

    public void setRegdate(String regdate) {
        this.regdate = regdate;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getRead() {
        return read;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public String getRsvt_date() {
        return rsvt_date;
    }

    public void setRsvt_date(String rsvt_date) {
        this.rsvt_date = rsvt_date;
    }

    public boolean isAuto_request() {
        return auto_request;
    }

    public void setAuto_request(boolean auto_request) {
        this.auto_request = auto_request;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUseIdx() {
        return useIdx;
    }

    public void setUseIdx(String useIdx) {
        this.useIdx = useIdx;
    }

    public String toString() {
        // Prints every field in declaration order under literal labels. A fresh object ends with
        // useIdx='null', auto_request='false'}.
        return getClass().getSimpleName() + "{" + "idx='" + idx + "'" + ", message='" + message + "'" + ", img_url='" + img_url + "'" + ", full_image_url='" + full_image_url + "'" + ", category='" + category + "'" + ", date='" + date + "'" + ", regdate='" + regdate + "'" + ", state='" + state + "'" + ", read='" + read + "'" + ", rsvt_date='" + rsvt_date + "'" + ", type='" + type + "'" + ", useIdx='" + useIdx + "'" + ", auto_request='" + auto_request + "'" + "}";
    }
}
