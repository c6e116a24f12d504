// Stand-in for the Baidu search SDK's GeoCoder: there is no geocoding service. The address for any
// coordinate comes from the system property "biz.geocode.address" (else "biz.location.address");
// the result is posted to the main thread like a service answer.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
        final String address = System.getProperty("biz.geocode.address", System.getProperty("biz.location.address"));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(option.location, address));
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
