// Stand-in for the Baidu location SDK's LocationClient: there is no device positioning. start()
// posts one fix to the listeners on the main thread, read from system properties:
// "biz.location" = "lat,lng[,radius]" (absent: a TypeCriteriaException fix, no position),
// "biz.location.type" (default 161, network), "biz.location.address", "biz.location.city",
// "biz.location.street".
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private final Runnable deliver = () -> {
        BDLocation location = currentLocation();
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /**
     * A single fix is posted per call and the stored option is never read, so a scan span does not
     * repeat it; the real client keeps locating at that span until stop().
     */
    public void start() {
        handler.post(deliver);
    }

    public void stop() {
        handler.removeCallbacks(deliver);
    }

    private static BDLocation currentLocation() {
        Address address = new Address(System.getProperty("biz.location.address"), System.getProperty("biz.location.city"),
                System.getProperty("biz.location.street"));
        String setting = System.getProperty("biz.location");
        if (setting == null || setting.trim().isEmpty()) {
            return new BDLocation(BDLocation.TypeCriteriaException, 4.9E-324, 4.9E-324, 0f, address);
        }
        String[] parts = setting.split(",");
        float radius = parts.length > 2 ? Float.parseFloat(parts[2].trim()) : 30f;
        int type = Integer.parseInt(System.getProperty("biz.location.type", String.valueOf(BDLocation.TypeNetWorkLocation)));
        return new BDLocation(type, Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()), radius, address);
    }
}
