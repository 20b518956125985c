/*
 * Holds the new best-product article list; toString prints each element's toString through the
 * ArrayList format, e.g. [a, b].
 */
package com.tornerex.u00660.dto2.bestprdnew;

import java.util.ArrayList;

public class ResponseBestPrdNewResponseData {
    private ArrayList<ResponseBestPrdNewResponseDataArticles> articles;

    public ArrayList<ResponseBestPrdNewResponseDataArticles> getArticles() {
        return articles;
    }

    @Override
    public String toString() {
        return "\n" + getClass().getSimpleName() +
                "\narticles : " + articles +
                "\n";
    }
}
