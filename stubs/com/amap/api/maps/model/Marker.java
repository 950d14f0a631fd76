// Stand-in for the AMap map SDK: a marker kept by its AMap. Not the real map.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public final class Marker {
    private final AMap map;
    private final LatLng position;
    private final String title;
    private String snippet;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    /** A shown info window is rebuilt with the new snippet. */
    public void setSnippet(String snippet) {
        this.snippet = snippet;
        if (isInfoWindowShown()) {
            map.showInfoWindow(this);
        }
    }

    public void showInfoWindow() {
        map.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        map.hideInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return map.isInfoWindowShown(this);
    }

    /** Removes the marker from its map. */
    public void destroy() {
        map.removeMarker(this);
    }
}
