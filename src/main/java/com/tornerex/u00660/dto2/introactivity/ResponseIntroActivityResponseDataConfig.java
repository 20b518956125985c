/*
 * Groups the service, board, link, order and effect settings and the customer center text from the
 * intro config into one holder. Each getter and setter reads or replaces one field. toString joins
 * the nested objects' own text in a fixed order.
 */
package com.tornerex.u00660.dto2.introactivity;

public class ResponseIntroActivityResponseDataConfig {
    private ResponseIntroActivityResponseDataConfigService service;     // 서비스
    private ResponseIntroActivityResponseDataConfigBoard board;     // 게시판
    /**
     * The only plain text field here; every other field is a nested object.
     */
    private String customer_center;      // 고객센터
    private ResponseIntroActivityResponseDataConfigIwindy iwindy;     // 아이윈디
    private ResponseIntroActivityResponseDataConfigLink link;     // 다운로드 ,웹 url
    private ResponseIntroActivityResponseDataConfigOrder order;    //	주문
    private ResponseIntroActivityResponseDataConfigEffect effect;    //	이펙트


    public ResponseIntroActivityResponseDataConfigService getService() {
        return service;
    }

    public void setService(ResponseIntroActivityResponseDataConfigService service) {
        this.service = service;
    }

    public ResponseIntroActivityResponseDataConfigBoard getBoard() {
        return board;
    }

    public void setBoard(ResponseIntroActivityResponseDataConfigBoard board) {
        this.board = board;
    }

    public String getCustomer_center() {
        return customer_center;
    }

    public void setCustomer_center(String customer_center) {
        this.customer_center = customer_center;
    }

    public ResponseIntroActivityResponseDataConfigIwindy getIwindy() {
        return iwindy;
    }

    public void setIwindy(ResponseIntroActivityResponseDataConfigIwindy iwindy) {
        this.iwindy = iwindy;
    }

    public ResponseIntroActivityResponseDataConfigLink getLink() {
        return link;
    }

    public void setLink(ResponseIntroActivityResponseDataConfigLink link) {
        this.link = link;
    }

    public ResponseIntroActivityResponseDataConfigOrder getOrder() {
        return order;
    }

    public void setOrder(ResponseIntroActivityResponseDataConfigOrder order) {
        this.order = order;
    }


    public ResponseIntroActivityResponseDataConfigEffect getEffect() {
        return effect;
    }

    public void setEffect(ResponseIntroActivityResponseDataConfigEffect effect) {
        this.effect = effect;
    }


    @Override
    public String toString(){

        // Each nested object is called directly, so all six of service, board, iwindy, link, order
        // and effect must be non-null or a NullPointerException is thrown; customer_center alone
        // may be null, and then it prints as the word null.
        return service.toString()+board.toString()+"\ncustomer_center : "+customer_center+
                "\n"+ iwindy.toString()+
                link.toString()+order.toString()+
                effect.toString();
    }

}
