/*
 * Fragment that shows all product categories as an expandable list and a spacer in its banner
 * area, both filled in by the host after the view exists. The layout is inflated in onCreateView.
 * The host later passes the main-activity response to setResponseMainActivity, which sets an
 * adapter built from it and expands every category group. setBanner picks a spacer layout from the
 * host's banner list and visibility flag and appends it to the banner container. Both calls use
 * getView(), and setBanner also uses the inflater from onCreate, so they work only after the view
 * has been created.
 */
package com.tornerex.u00660.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.tornerex.u00660.R;
import com.tornerex.u00660.adapter.AllCategoryExpandableAdapter;
import com.tornerex.u00660.dto2.mainactivity.ResponseMainActivity;
import com.tornerex.u00660.utils.LogUtil;

public class AllCategoryFragment extends BaseFragment{

    public static AllCategoryFragment newInstance() {
        return new AllCategoryFragment();
    }

    private LayoutInflater mInflater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflater is kept because setBanner inflates footer views outside onCreateView, where
        // no inflater is passed in.
        mInflater = LayoutInflater.from(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_allcategory, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.e("OnView Create   ");

    }

    /**
     * Called by the host with the loaded response; the view must already exist because setInit
     * looks the list up through getView().
     */
    public void setResponseMainActivity(ResponseMainActivity dataMainActivity){
        LogUtil.d("모든 카테고리를 받아온다.");
        setInit(dataMainActivity);
    }


    /**
     * The adapter reads the same response whose category count drives the expand loop, so group
     * indexes match the category list.
     */
    private void setInit(ResponseMainActivity dataMainActivity){
        LogUtil.e("set INIT" );
        ExpandableListView listView = (ExpandableListView) getView().findViewById(R.id.fragment_allcategory_expandable_listview);
        LogUtil.e("DATA INT : " + dataMainActivity);
        listView.setAdapter(new AllCategoryExpandableAdapter(getContext(),dataMainActivity));

        // Each group from index 0 to size-1 is expanded; for example, 3 categories expand groups
        // 0, 1 and 2.
        for (int i = 0; i < dataMainActivity.getResponse().getData().getCategorys().size(); i++) {
            listView.expandGroup(i);
        }

    }

    public void setBanner() {
        LogUtil.e("setBANNER");


        View viewSpace = null;
        // A non-empty banner list with visibility on gives item_footer_empty; a visible flag off,
        // an empty list or a null list gives item_footer_empty_5.
        if(getMain().getHOME_BANNER_CODE_P0101() != null && getMain().getHOME_BANNER_CODE_P0101().size() >= 1){

            LogUtil.e("getMain().bannerDatas      :" + getMain().getHOME_BANNER_CODE_P0101().size());
            if(getMain().getBannerVisible()){
                LogUtil.e("getMain().bannerDatas      :" + getMain().getBannerVisible());
                viewSpace = mInflater.inflate(R.layout.item_footer_empty,null,false);
            }else{
                LogUtil.e("getMain().bannerDatas      :" + getMain().getBannerVisible());
                viewSpace = mInflater.inflate(R.layout.item_footer_empty_5,null,false);
            }
        }else {
            // A null banner list is logged as size 0 rather than dereferenced.
            LogUtil.e("getMain().bannerDatas      :" + (getMain().getHOME_BANNER_CODE_P0101() == null ? 0 : getMain().getHOME_BANNER_CODE_P0101().size()));
            viewSpace = mInflater.inflate(R.layout.item_footer_empty_5,null,false);
        }
        ((RelativeLayout) getView().findViewById(R.id.fragment_allcategory_banner)).addView(viewSpace);
    }
}
