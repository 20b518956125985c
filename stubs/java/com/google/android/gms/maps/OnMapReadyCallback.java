// Stand-in for Google Maps' OnMapReadyCallback: Maps is a Google renderer, served only as androidx builds.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
