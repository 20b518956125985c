/*
 * Holds one leaflet entry as settable image, link and duration strings, with a toString that lists
 * each one on its own line.
 */
package com.tornerex.u00660.dto2.leaflet;

// 리플렛: img 이미지 URL, link 이동, dur_secs 노출 시간(ms)
public class ResponseLeafletResponseDataResp {
    private String img;
    private String link;
    /**
     * Kept as a string, so a value such as "3000" must be parsed into a number before it can time
     * anything, and a non-numeric value fails that parse.
     */
    private String dur_secs;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDur_secs() {
        return dur_secs;
    }

    public void setDur_secs(String dur_secs) {
        this.dur_secs = dur_secs;
    }

    @Override
    public String toString() {
        return "\n" + getClass().getSimpleName() +
                "\nimg : " + img +
                "\nlink : " + link +
                "\ndur_secs : " + dur_secs +
                "\n";
    }
}
