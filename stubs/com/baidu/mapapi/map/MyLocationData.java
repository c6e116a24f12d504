// Stand-in for the Baidu Map SDK's MyLocationData: the "my location" point shown on the map.
package com.baidu.mapapi.map;

/**
 * Unlike the SDK's MyLocationData, there are no speed or satellite-count fields or builder setters
 * here.
 */
public class MyLocationData {
    public final double latitude;
    public final double longitude;
    public final float accuracy;
    public final float direction;

    MyLocationData(double latitude, double longitude, float accuracy, float direction) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.direction = direction;
    }

    public static class Builder {
        private double latitude;
        private double longitude;
        private float accuracy;
        private float direction;

        public Builder latitude(double lat) {
            latitude = lat;
            return this;
        }

        public Builder longitude(double lng) {
            longitude = lng;
            return this;
        }

        public Builder accuracy(float acc) {
            accuracy = acc;
            return this;
        }

        public Builder direction(float dir) {
            direction = dir;
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData(latitude, longitude, accuracy, direction);
        }
    }
}
