/*
 * Shows a full-screen Google map with one marker at the LatLng passed as the "location" extra,
 * titled with the saved app name. The MapView is created in code and has onCreate, onResume,
 * onPause and onDestroy forwarded to it. The marker is added only when getMapAsync calls back
 * onMapReady.
 */
package com.tornerex.u00660.activity;

import android.os.Bundle;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.tornerex.u00660.utils.PreferUtil;

/**
 * 매장 위치 지도 (InfomationFragment 의 "location")
 */
public class MapsActivity extends BaseActivity implements OnMapReadyCallback {
    private LatLng location;
    private MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // location is read before getMapAsync is called, so it is already set when onMapReady uses
        // it.
        location = getIntent().getParcelableExtra("location");

        mapView = new MapView(this);
        // The saved state is passed on so the map can restore itself; this must happen before the
        // view is used.
        mapView.onCreate(savedInstanceState);
        setContentView(mapView);
        mapView.getMapAsync(this);
    }

    // MapView 는 화면의 생명주기를 받아야 지도를 만든다
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        // Teardown calls go to the map before super, mirroring onResume, which forwards after
        // super.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMap.addMarker(new MarkerOptions()
                .position(location)
                .title(PreferUtil.getPreferences(this, "PREF_APP_NAME")));
    }
}
