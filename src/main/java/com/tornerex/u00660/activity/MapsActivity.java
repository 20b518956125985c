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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        location = getIntent().getParcelableExtra("location");

        MapView mapView = new MapView(this);
        setContentView(mapView);
        mapView.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMap.addMarker(new MarkerOptions()
                .position(location)
                .title(PreferUtil.getPreferences(this, "PREF_APP_NAME")));
    }
}
