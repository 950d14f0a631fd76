// Stand-in for the AMap search SDK: a POI with its phone, type and offers. Not the real search
// service.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.List;

public class PoiItemDetail extends PoiItem {
    private final String tel;
    private final String typeDes;
    private final List<Groupbuy> groupbuys;
    private final List<Discount> discounts;

    PoiItemDetail(String poiId, LatLonPoint point, String title, String snippet, String tel,
            String typeDes, List<Groupbuy> groupbuys, List<Discount> discounts) {
        super(poiId, point, title, snippet);
        this.tel = tel;
        this.typeDes = typeDes;
        this.groupbuys = groupbuys;
        this.discounts = discounts;
    }

    public String getTel() {
        return tel;
    }

    public String getTypeDes() {
        return typeDes;
    }

    public List<Groupbuy> getGroupbuys() {
        return groupbuys;
    }

    public List<Discount> getDiscounts() {
        return discounts;
    }
}
