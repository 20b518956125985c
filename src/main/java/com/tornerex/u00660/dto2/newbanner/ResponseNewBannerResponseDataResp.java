/*
 * Describes one banner entry as plain strings: image addresses, a type with extra type info, a
 * view time, info text and a scene, plus a labelled multi-line text form.
 */
package com.tornerex.u00660.dto2.newbanner;

import java.io.Serializable;

/**
 * Implements Serializable so instances can be written with Java serialization; every field is a
 * String, so nothing else has to be serializable.
 */
public class ResponseNewBannerResponseDataResp implements Serializable {
    /**
     * All values, even idx and view_time, are kept as raw strings; any conversion to numbers is
     * left to the caller.
     */
    private String idx;
    private String image;
    private String full_image;
    private String type;
    private String type_info;
    private String view_time;
    private String info;
    private String scene;

    public String getIdx() {
        return idx;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getFull_image() {
        return full_image;
    }

    public void setFull_image(String full_image) {
        this.full_image = full_image;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType_info() {
        return type_info;
    }

    public void setType_info(String type_info) {
        this.type_info = type_info;
    }

    public String getView_time() {
        return view_time;
    }

    public void setView_time(String view_time) {
        this.view_time = view_time;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Prints the class name, then one "name : value" line per field in declaration order,
        // ending with a newline; unset fields show as null.
        sb.append("\n").append(this.getClass().getSimpleName())
        .append("\nidx : ").append(idx)
        .append("\nimage : ").append(image)
        .append("\nfull_image : ").append(full_image)
        .append("\ntype : ").append(type)
        .append("\ntype_info : ").append(type_info)
        .append("\nview_time : ").append(view_time)
        .append("\ninfo : ").append(info)
        .append("\nscene : ").append(scene)
        .append("\n");

        return sb.toString();
    }
}
