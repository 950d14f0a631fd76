// Stand-in for the AMap map SDK: puts one marker per POI on the map (title and address as
// snippet). Not the real map.
package com.amap.api.maps.overlay;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiOverlay {
    private final AMap map;
    private final List<PoiItem> pois;
    private final List<Marker> markers = new ArrayList<Marker>();

    public PoiOverlay(AMap map, List<PoiItem> pois) {
        this.map = map;
        this.pois = pois;
    }

    public void addToMap() {
        for (PoiItem poi : pois) {
            LatLonPoint point = poi.getLatLonPoint();
            markers.add(map.addMarker(new MarkerOptions()
                    .position(new LatLng(point.getLatitude(), point.getLongitude()))
                    .title(poi.getTitle())
                    .snippet(poi.getSnippet())));
        }
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.destroy();
        }
        markers.clear();
    }

    /** The map has no camera, so there is nothing to move. */
    public void zoomToSpan() {
    }

    /** Index in the POI list of the POI shown by the marker, or -1. */
    public int getPoiIndex(Marker marker) {
        return markers.indexOf(marker);
    }
}
