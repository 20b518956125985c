/*
 * Gives each fragment shared access to the host MainActivity and the application's analytics
 * tracker, a local broadcast that signals a cart change, and helpers that set the top bar title.
 */
package com.tornerex.u00660.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;

import com.androidquery.AQuery;
import com.google.android.gms.analytics.Tracker;
import com.tornerex.u00660.TorneRexApplication;
import com.tornerex.u00660.activity.MainActivity;

/**
 * 모든 Fragment 의 부모.
 */
public class BaseFragment extends Fragment {
    protected AQuery mAQuery;
    protected Tracker mTracker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs in onCreate, when getActivity() is attached, and the cast requires the
        // application class to be TorneRexApplication.
        mTracker = ((TorneRexApplication) getActivity().getApplication()).getAnaliticsTracker();
    }

    public MainActivity getMain() {
        // Throws ClassCastException if the fragment is hosted by any activity other than
        // MainActivity, and both setTop overloads depend on this cast.
        return (MainActivity) getActivity();
    }

    // 장바구니가 바뀌었음을 알린다. (상단 뱃지, 합계 갱신)
    protected void refreshCart() {
        // Sent as a local broadcast with action ORDER, so only receivers registered for that
        // action through LocalBroadcastManager get it.
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("ORDER"));
    }

    protected void setTop(String title) {
        getMain().setTvTopTitle(title);
    }

    protected void setTop(int resId) {
        // Resolves the string resource and then delegates, so both overloads end in
        // MainActivity.setTvTopTitle.
        setTop(getString(resId));
    }
}
