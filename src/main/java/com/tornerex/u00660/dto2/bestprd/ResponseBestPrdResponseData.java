/*
 * Holds the best-product article list; toString prints each element's toString through the
 * ArrayList format, e.g. [a, b].
 */
package com.tornerex.u00660.dto2.bestprd;

import java.util.ArrayList;

public class ResponseBestPrdResponseData {
    private ArrayList<ResponseBestPrdResponseDataArticles> articles;

    public ArrayList<ResponseBestPrdResponseDataArticles> getArticles() {
        return articles;
    }

    @Override
    public String toString() {
        return "\n" + getClass().getSimpleName() +
                "\narticles : " + articles +
                "\n";
    }
}
