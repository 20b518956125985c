/*
 * Fills a LinearLayout with one inflated product row per ordered item, showing name,
 * comma-formatted price and count, and a thumbnail loaded through AQuery. Clicking a row hands the
 * whole order, converted to category detail objects, and that row's position to the hosting
 * MainActivity.
 */
package com.tornerex.u00660.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.tornerex.u00660.R;
import com.tornerex.u00660.activity.MainActivity;
import com.tornerex.u00660.dto.category.CategoryDetailData;
import com.tornerex.u00660.dto.order.OrderPrdData;

import java.util.ArrayList;

public class OrderPrdViewUtil {
    public static void getPrdView(final Context context, LinearLayout llPrd, ArrayList<OrderPrdData> data_ret) {
        LayoutInflater inflater = LayoutInflater.from(context);
        AQuery aq = new AQuery(context);
        // Built before any rows so every click handler sees the full list. Its indices match
        // data_ret, so a row's position picks the same product.
        final ArrayList<CategoryDetailData> products = new ArrayList<>();
        for (OrderPrdData data : data_ret) {
            CategoryDetailData detailData = new CategoryDetailData();
            detailData.setTitle(data.getName());
            detailData.setImage(data.getImage());
            detailData.setPrice(data.getPrice());
            detailData.setIdx(data.getArticle_idx());
            products.add(detailData);
        }
        for (int i = 0; i < data_ret.size(); i++) {
            final OrderPrdData prd = data_ret.get(i);
            View item = inflater.inflate(R.layout.view_prod, null, false);
            TextView tvProdName = (TextView) item.findViewById(R.id.tvPrdName);
            TextView tvProdPrice = (TextView) item.findViewById(R.id.tvPrice);
            TextView tvProdCnt = (TextView) item.findViewById(R.id.tvCnt);
            ImageView ivProd = (ImageView) item.findViewById(R.id.ivPrd);

            tvProdName.setText(prd.getName());
            tvProdPrice.setText(context.getString(R.string.prod_price, StringHandler.commaString(prd.getPrice())));
            tvProdCnt.setText(context.getString(R.string.prod_count2, StringHandler.commaString(prd.getCnt())));

            // AQuery arguments: no memory cache, file cache on, target width 200, and the
            // coming-soon drawable as fallback.
            aq.id(ivProd).image(prd.getImage_tn(), false, true, 200, R.drawable.icon_comingsoon);

            final int position = i;
            // The context must be a MainActivity, or the cast fails when a row is tapped.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity) context).category3DepthItemClicked(products, position, 0);
                }
            });
            // Rows are appended after any existing children, since the layout is not cleared
            // first.
            llPrd.addView(item);
        }
    }
}
