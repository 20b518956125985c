/*
 * Holds seven order and delivery settings, all as strings, including amounts and start and end
 * times. No parsing happens here. A caller that compares times or adds amounts must convert the
 * text itself and handle null or malformed values.
 */
package com.tornerex.u00660.dto.intro;

public class ConfigOrderData {

    /**
     * Even the money and time values are strings. Compared as text, start_time 10:00 sorts before
     * 9:00, because the character 1 comes before 9.
     */
    private String minium_pay, free_delivery, delivery_pay, start_time, end_time, develiver_area, develiver_notice;

    public String getMinium_pay() {
        return minium_pay;
    }

    public void setMinium_pay(String minium_pay) {
        this.minium_pay = minium_pay;
    }

    public String getFree_delivery() {
        return free_delivery;
    }

    public void setFree_delivery(String free_delivery) {
        this.free_delivery = free_delivery;
    }

    public String getDelivery_pay() {
        return delivery_pay;
    }

    public void setDelivery_pay(String delivery_pay) {
        this.delivery_pay = delivery_pay;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getDeveliver_area() {
        return develiver_area;
    }

    public void setDeveliver_area(String develiver_area) {
        this.develiver_area = develiver_area;
    }

    public String getDeveliver_notice() {
        return develiver_notice;
    }

    public void setDeveliver_notice(String develiver_notice) {
        this.develiver_notice = develiver_notice;
    }

    /**
     * Lists all seven fields in declaration order, each quoted, so an unset field appears as
     * 'null'.
     */
    @Override
    public String toString() {
        return getClass().getSimpleName() +
                "{" +
                "minium_pay='" + minium_pay + '\'' +
                ", free_delivery='" + free_delivery + '\'' +
                ", delivery_pay='" + delivery_pay + '\'' +
                ", start_time='" + start_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", develiver_area='" + develiver_area + '\'' +
                ", develiver_notice='" + develiver_notice + '\'' +
                '}';
    }
}
