// Stand-in for Google Maps' GoogleMap: Maps is a Google renderer (served only as androidx builds); a marker is shown as text on the MapView stand-in.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {
    private final MapView mView;

    GoogleMap(MapView view) {
        mView = view;
    }

    public void addMarker(MarkerOptions options) {
        mView.setText(options.getTitle() + "\n" + options.getPosition().latitude + ", " + options.getPosition().longitude);
    }
}
