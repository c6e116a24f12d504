// Stand-in for the Baidu Map SDK's Projection: Web-Mercator pixels (256 px tiles) around the centre.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * Only maps coordinates to screen points; the SDK's Projection also converts back with
 * fromScreenLocation.
 */
public final class Projection {
    private final MapStatus status;

    Projection(MapStatus status) {
        this.status = status;
    }

    public Point toScreenLocation(LatLng latLng) {
        double scale = 256 * Math.pow(2, status.zoom);
        double dx = (x(latLng) - x(status.target)) * scale;
        double dy = (y(latLng) - y(status.target)) * scale;
        return new Point((int) Math.round(status.targetScreen.x + dx), (int) Math.round(status.targetScreen.y + dy));
    }

    private static double x(LatLng p) {
        return (p.longitude + 180) / 360;
    }

    private static double y(LatLng p) {
        double sin = Math.sin(Math.toRadians(p.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
