/*
 * Groups twelve configuration sections into one object: eleven nested section objects and one
 * plain customer_center string. Each setter stores the reference it is given, and each getter
 * returns that same reference. A change made through a returned section is therefore seen by every
 * holder of this object. Sections that are never set stay null, so callers must check before
 * reading into them.
 */
package com.tornerex.u00660.dto.intro;

/**
 * No toString is overridden, so printing this object gives the default class name and hash code
 * rather than the sections' contents.
 */
public class ConfigData {

    private ConfigAlertData alert;
    private ConfigBoardData board;
    /**
     * customer_center is the only section held as raw text rather than as a nested object.
     */
    private String customer_center;
    private ConfigIwindyData iwindy;
    private ConfigLinkData link;
    private ConfigCuNotiData cu_noti;
    private ConfigOpenData open;
    private ConfigOrderData order;
    private ConfigEffectData effect;
    private ConfigPtypeData ptype;
    private ConfigSkinData skin;
    private ConfigServiceData service;

    public ConfigServiceData getService() {
        return service;
    }

    public void setService(ConfigServiceData service) {
        this.service = service;
    }

    public ConfigSkinData getSkin() {
        return skin;
    }

    public void setSkin(ConfigSkinData skin) {
        this.skin = skin;
    }

    public ConfigPtypeData getPtype() {
        return ptype;
    }

    public void setPtype(ConfigPtypeData ptype) {
        this.ptype = ptype;
    }

    public ConfigAlertData getAlert() {
        return alert;
    }

    public void setAlert(ConfigAlertData alert) {
        this.alert = alert;
    }

    public ConfigBoardData getBoard() {
        return board;
    }

    public void setBoard(ConfigBoardData board) {
        this.board = board;
    }

    public String getCustomer_center() {
        return customer_center;
    }

    public void setCustomer_center(String customer_center) {
        this.customer_center = customer_center;
    }

    public ConfigIwindyData getIwindy() {
        return iwindy;
    }

    public void setIwindy(ConfigIwindyData iwindy) {
        this.iwindy = iwindy;
    }

    public ConfigLinkData getLink() {
        return link;
    }

    public void setLink(ConfigLinkData link) {
        this.link = link;
    }

    public ConfigCuNotiData getCu_noti() {
        return cu_noti;
    }

    public void setCu_noti(ConfigCuNotiData cu_noti) {
        this.cu_noti = cu_noti;
    }

    public ConfigOpenData getOpen() {
        return open;
    }

    public void setOpen(ConfigOpenData open) {
        this.open = open;
    }

    public ConfigOrderData getOrder() {
        return order;
    }

    public void setOrder(ConfigOrderData order) {
        this.order = order;
    }

    public ConfigEffectData getEffect() {
        return effect;
    }

    public void setEffect(ConfigEffectData effect) {
        this.effect = effect;
    }
}
