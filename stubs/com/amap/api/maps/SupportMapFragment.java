// Stand-in for the AMap map SDK: a support fragment that shows a plain view and owns one AMap.
// Not the real map.
package com.amap.api.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {
    private AMap map;

    public SupportMapFragment() {
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(getActivity());
        }
        return map;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(getActivity());
        view.setBackgroundColor(Color.LTGRAY);
        return view;
    }

    @Override
    public void onDestroy() {
        // The real map stops its location layer with the fragment.
        if (map != null) {
            map.setMyLocationEnabled(false);
        }
        super.onDestroy();
    }
}
