package com.quadatro.biz.entity;

import com.baidu.mapapi.model.LatLng;

/**
 * One point of a GPS trail, parsed with Gson from the trail result or made by the app. latLng is
 * the
 * map point the app attaches; it is not part of the JSON (transient).
 */
public class LatLngEntity {
    private String gpsTime;
    private double lat;
    private double lng;
    private transient LatLng latLng;

    public String getGpsTime() {
        return gpsTime;
    }

    public void setGpsTime(String gpsTime) {
        this.gpsTime = gpsTime;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }
}
