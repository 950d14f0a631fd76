/*
 * A location report carrying an address, a place name and coordinates; latitude and longitude are
 * strings, so the caller chooses the number format.
 */
package cn.telvobex.android.protocol.entity;

import cn.telvobex.android.protocol.entity.base.RequestContent;

/**
 * 位置上报请求数据类
 */
public class LocationRequest extends RequestContent
{
    public static final String NAMESPACE = "LocationRequest";
    /** 地址 */
    private String address;
    /** 纬度 */
    private String latitude;
    /** 经度 */
    private String longitude;
    /** 地点名称 */
    private String name;

    @Override
    public String getNameSpace()
    {
        return NAMESPACE;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public void setLatitude(String latitude)
    {
        // Stored as text, with no range check.
        this.latitude = latitude;
    }

    public void setLongitude(String longitude)
    {
        this.longitude = longitude;
    }

    public void setName(String name)
    {
        this.name = name;
    }
}
