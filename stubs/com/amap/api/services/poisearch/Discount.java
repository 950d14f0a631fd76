// Stand-in for the AMap search SDK: a discount offer of a POI. Not the real search service.
package com.amap.api.services.poisearch;

public class Discount {
    private final String detail;

    Discount(String detail) {
        this.detail = detail;
    }

    public String getDetail() {
        return detail;
    }
}
