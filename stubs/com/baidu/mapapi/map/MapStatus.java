// Stand-in for the Baidu Map SDK's MapStatus: centre, zoom and the centre's point on the MapView.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {
    public final LatLng target;
    public final float zoom;
    public final Point targetScreen;

    MapStatus(LatLng target, float zoom, Point targetScreen) {
        this.target = target;
        this.zoom = zoom;
        this.targetScreen = targetScreen;
    }

    public static final class Builder {
        private LatLng target;
        private Float zoom;

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        /** Fields not set keep the map's current value when the status is applied. */
        public MapStatus build() {
            return new MapStatus(target, zoom == null ? Float.NaN : zoom, null);
        }
    }
}
