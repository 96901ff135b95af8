package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stands in for com.google.android.gms.maps.SupportMapFragment (Google Maps): a support Fragment
 * that shows an empty view where the map would be. No map renderer exists here, so
 * getMapAsync callbacks never fire.
 */
public class SupportMapFragment extends Fragment {

    public static SupportMapFragment newInstance(GoogleMapOptions options) {
        return new SupportMapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public void getMapAsync(OnMapReadyCallback callback) {
    }
}
