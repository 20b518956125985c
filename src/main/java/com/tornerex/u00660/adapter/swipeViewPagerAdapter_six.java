/*
 * Splits a list of best-product articles into pages of six, each page a three-column staggered
 * RecyclerView that BestPrd2HAdapter_second fills with that page's slice. The page count comes
 * from the constructor at first and is recomputed by setData. instantiateItem assumes the count
 * equals the number of six-item groups in the list.
 */
package com.tornerex.u00660.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tornerex.u00660.R;
import com.tornerex.u00660.dto2.bestprdnew.ResponseBestPrdNewResponseDataArticles;
import com.tornerex.u00660.recyclerview_adapter.BestPrd2HAdapter_second;
import com.tornerex.u00660.utils.LogUtil;

import java.util.ArrayList;

public class swipeViewPagerAdapter_six extends PagerAdapter {

    private LayoutInflater inflater;
    private Context mContext;
    private int count;
    private ArrayList<ResponseBestPrdNewResponseDataArticles> articles;
    private String idx;

    public swipeViewPagerAdapter_six(Context context, LayoutInflater inflater, ArrayList<ResponseBestPrdNewResponseDataArticles> articles, int count, String idx) {
        this.inflater = inflater;
        this.articles = articles;
        this.mContext = context;
        this.count = count;
        this.idx = idx;


        LogUtil.w(" swipeViewPagerAdapter_six   : 여기서는 레이아웃만 만든다...");

    }


    public void setData(ArrayList<ResponseBestPrdNewResponseDataArticles> articles) {
        this.articles = articles;
        // Rounds up: 14 articles give (14 + 5) / 6 = 3 pages, 12 give 17 / 6 = 2, and an empty
        // list gives 0 pages.
        this.count = (articles.size() + 5) / 6;   // 한 페이지에 6개씩
        notifyDataSetChanged();
    }

    // 새 목록이면 페이지를 다시 만든다
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {


        //여기서 layout 설정을 해줘야한다.
        View pager = inflater.inflate(R.layout.item_category_recyclerview_base_1ea, null);
        pager.setFocusable(false);
        // 한 페이지에 6개씩, 마지막 페이지에는 남은 개수만 담는다.
        int remain = articles.size() % 6;
        ArrayList<ResponseBestPrdNewResponseDataArticles> articles_base = new ArrayList<>();

        if (remain == 0) {
            for (int j = 0; j < 6; j++) {
                // The index position * 6 + j runs past the list when count exceeds the real number
                // of groups, so a count passed to the constructor must match the list.
                articles_base.add(articles.get(position * 6 + j));
            }
        } else {

            if ((count - 1) == position) {
                for (int j = 0; j < remain; j++) {
                    articles_base.add(articles.get(position * 6 + j));
                }

            } else {
                for (int j = 0; j < 6; j++) {
                    articles_base.add(articles.get(position * 6 + j));
                }
            }

        }

        RecyclerView recyclerViewBase = (RecyclerView) pager.findViewById(R.id.item_category_base_recyclerview);
        // Three vertical spans lay a full page out as two rows of three. Nested scrolling is
        // turned off so the grid does not take part in nested scrolling with its parents.
        recyclerViewBase.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerViewBase.setNestedScrollingEnabled(false);
        recyclerViewBase.setHasFixedSize(true);
        recyclerViewBase.setFocusable(false);

        // Each page gets its own adapter over its own slice, along with the idx passed at
        // construction.
        BestPrd2HAdapter_second bestPrd2HAdapter = new BestPrd2HAdapter_second(mContext, articles_base, idx);
        recyclerViewBase.setAdapter(bestPrd2HAdapter);


        container.addView(pager);
        container.setFocusable(false);

        return pager;


    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {


        return view == object;

    }
}
