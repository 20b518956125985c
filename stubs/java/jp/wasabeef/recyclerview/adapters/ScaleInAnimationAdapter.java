// Stand-in for recyclerview-animators 2.x ScaleInAnimationAdapter (2.x is not served, 4.x is androidx): hands on to the served 1.1.0 class,
// and forwards view types, ids and data observers to the wrapped adapter as 2.x does (1.1.0 does not).
package jp.wasabeef.recyclerview.adapters;

import android.support.v7.widget.RecyclerView;

public class ScaleInAnimationAdapter extends jp.wasabeef.recyclerview.animators.adapters.ScaleInAnimationAdapter {
    private final RecyclerView.Adapter mAdapter;

    public ScaleInAnimationAdapter(RecyclerView.Adapter adapter) {
        super(adapter);
        mAdapter = adapter;
    }

    @Override
    public int getItemViewType(int position) {
        return mAdapter.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return mAdapter.getItemId(position);
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);
        mAdapter.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        mAdapter.unregisterAdapterDataObserver(observer);
    }
}
