// Stand-in for the AMap search SDK: a group-buy offer of a POI. Not the real search service.
package com.amap.api.services.poisearch;

public class Groupbuy {
    private final String detail;

    Groupbuy(String detail) {
        this.detail = detail;
    }

    public String getDetail() {
        return detail;
    }
}
