package com.tornerex.u00660.dto.category;

import com.tornerex.u00660.dto2.bestprd.ResponseBestPrdResponseDataArticles;

/* 상품 dto */
public class CategoryDetailData extends ResponseBestPrdResponseDataArticles {
}
