// Stand-in for Google Maps' MapView: Maps is a Google renderer (served only as androidx builds); this view draws no tiles and shows the marker's title and position as text.
package com.google.android.gms.maps;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class MapView extends TextView {

    public MapView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        callback.onMapReady(new GoogleMap(this));
    }
}
