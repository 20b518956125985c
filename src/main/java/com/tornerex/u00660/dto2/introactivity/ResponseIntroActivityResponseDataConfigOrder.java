/*
 * Stores the order settings from the intro config, namely amounts, times and delivery text, all as
 * strings with get and set access and a labelled dump for logs.
 */
package com.tornerex.u00660.dto2.introactivity;

// 주문 설정 정보
public class ResponseIntroActivityResponseDataConfigOrder {
    /**
     * Amounts are strings, so any arithmetic, such as checking a total against the minimum, needs
     * the caller to parse them first; this class does no parsing or range checks.
     */
    private String minium_pay;     //		최소주문금액
    private String free_delivery;   //	무료 배달 금액
    private String delivery_pay;    //배달료
    /**
     * Times are kept as the received text; their format is not checked here.
     */
    private String start_time;    //	시작 시간
    private String end_time;    //	끝시간
    private String develiver_area;    //	배달 지역
    private String develiver_notice;    //	배달 안내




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

    @Override
    public String toString() {
        // Prints every field in declaration order, one per line; null fields appear as the word
        // null and nothing is dereferenced.
        return "\n" + getClass().getSimpleName() +
                "\nminium_pay : " + minium_pay +
                "\nfree_delivery : " + free_delivery +
                "\ndelivery_pay : " + delivery_pay +
                "\nstart_time : " + start_time +
                "\nend_time : " + end_time +
                "\ndeveliver_area : " + develiver_area +
                "\ndeveliver_notice : " + develiver_notice +
                "\n";
    }
}
