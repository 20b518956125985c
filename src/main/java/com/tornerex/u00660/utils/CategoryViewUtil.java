/*
 * Builds the side menu's first-level category view from the main activity response. It inflates a
 * container, adds one row per category with an icon and title, and makes each row broadcast its
 * title and idx so another screen can open that category.
 */
package com.tornerex.u00660.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.tornerex.u00660.R;
import com.tornerex.u00660.dto2.mainactivity.ResponseMainActivity;
import com.tornerex.u00660.dto2.mainactivity.ResponseMainActivityResponseDataCategorys;

/**
 * 사이드 메뉴의 1Depth 카테고리 목록
 */
public class CategoryViewUtil {

    public static View getCatregory1DView(final Context context, ResponseMainActivity data) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // One AQuery instance serves the whole list and loads each row's image from its URL.
        AQuery aQuery = new AQuery(context);

        View view = inflater.inflate(R.layout.view_side_category, null);
        LinearLayout categoryFrame = (LinearLayout) view.findViewById(R.id.categoryFrame);

        // Walks response, data and categories with no null checks, so a missing level throws
        // NullPointerException, and an empty list gives an empty frame.
        for (final ResponseMainActivityResponseDataCategorys category : data.getResponse().getData().getCategorys()) {
            // Passing categoryFrame with attachToRoot false gives the row the frame's layout
            // params without attaching it; the addView call below attaches it.
            View item = inflater.inflate(R.layout.item_side_category, categoryFrame, false);
            aQuery.id((ImageView) item.findViewById(R.id.imageView)).image(category.getBasic_img_normal());
            ((TextView) item.findViewById(R.id.tvTitle)).setText(category.getTitle());

            // 서브 카테고리 화면으로
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Receivers registered for MENU_CATEGORY_CLICK_NEW get title and pIdx, where
                    // pIdx is this category's idx.
                    Intent intent = new Intent("MENU_CATEGORY_CLICK_NEW");
                    intent.putExtra("title", category.getTitle());
                    intent.putExtra("pIdx", category.getIdx());
                    // LocalBroadcastManager delivers the intent only within this app's process.
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
            });
            categoryFrame.addView(item);
        }
        return view;
    }
}
