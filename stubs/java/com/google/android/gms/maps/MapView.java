// Stand-in for Google Maps' MapView: Maps is a Google renderer (served only as androidx builds); this view draws no tiles and shows the marker's title and position as text.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class MapView extends TextView {
    private boolean mCreated;
    private OnMapReadyCallback mCallback;

    public MapView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        mCallback = callback;
        ready();
    }

    /** The map is made only once the activity hands on its onCreate; the other calls have nothing to draw here. */
    public void onCreate(Bundle savedInstanceState) {
        mCreated = true;
        ready();
    }

    /**
     * Empty here; in Maps this resumes the map's rendering.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    private void ready() {
        if (mCreated && mCallback != null) {
            mCallback.onMapReady(new GoogleMap(this));
            mCallback = null;
        }
    }
}
