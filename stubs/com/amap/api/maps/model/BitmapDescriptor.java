// Stand-in for the AMap map SDK: a marker or location icon; nothing is drawn, so it holds
// nothing. Not the real map.
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
