/*
 * Calls a GPS-device open-platform REST API to send instructions, read instruction results, fetch
 * device details and locations, and list track history. Each public method first picks the
 * endpoint and keys with configureEndpoint, then refills the shared static params map with common
 * fields plus its own. It signs them with SignUtils and sends them either as a form POST
 * (sendInstruction) or as a query string built by buildUrl, returning the raw response body. Those
 * methods are synchronized on the class because they share params, baseUrl, appKey and appSecret.
 * Every request goes through one lazily built OkHttpClient.
 */
package com.quadatro.biz.util;

import android.text.TextUtils;

import com.socks.library.KLog;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class SendInstructionsUtil {
    /**
     * Endpoint and credentials for the current call. configureEndpoint overwrites them at the
     * start of every public method, so they only hold meaning inside that synchronized call.
     */
    private static String baseUrl;
    private static String appKey;
    private static String appSecret;

    /**
     * Built once by createHttpClient and reused for every request; lock guards its creation.
     */
    private static OkHttpClient client;
    private static final Object lock = new Object();
    /**
     * Shared request parameters. Each public method clears and refills it, relying on class-level
     * synchronization so two calls never fill it at once.
     */
    private static Map<String, String> params = new HashMap<>();

    /**
     * Sends a device instruction whose payload travels as the inst_param_json field. Unlike the
     * other methods, the parameters go in a POST form body rather than the URL.
     */
    public static synchronized String sendInstruction(String accessToken,
                                         String imei, String instParamJson,
                                         String type) throws IOException {
        configureEndpoint(type);
        FormBody.Builder b = new FormBody.Builder();
        // Clearing first keeps fields from the previous call, such as begin_time, out of this
        // request and its signature.
        params.clear();
        params.put("app_key", appKey);
        params.put("v", "1.0");
        params.put("timestamp", currentTimestamp());
        // This value must match the method string passed to SignUtils.sign below, which is also
        // md5.
        params.put("sign_method", "md5");  // support md5/hmac
        params.put("format", "json");
        params.put("method", "jimi.open.instruction.send" );
        params.put("access_token", accessToken);
        params.put("imei", imei);
        params.put("inst_param_json", instParamJson);

        try {
            // The signature covers every parameter put so far, so sign is added last and no field
            // may change after it.
            String sign = SignUtils.sign(params, appSecret, "md5");
            params.put("sign", sign);
            // Filled only after sign is in the map, so the signature is sent with the other
            // fields. If signing throws, this step is skipped.
            fillFormBody(params, b);
        } catch (IOException e) {
            System.err.println(e);
        }

        Request request = new Request.Builder()
                .url(baseUrl).post(b.build())
                .header("Content-Type", "application/x-www-form-urlencoded")
                .build();

        // execute blocks the calling thread until the response arrives, so these methods must not
        // run on the Android main thread.
        Response response = createHttpClient().newCall(request).execute();
        // string() reads the whole body into memory and closes it.
        return response.body().string();
    }

    /**
     * Queries last known locations for imeis, passed through exactly as given. map_type is fixed
     * to the BAIDU value.
     */
    public static synchronized String queryLocationByImei(String accessToken,
                                             String imeis,
                                             String type) throws IOException {
        configureEndpoint(type);
        params.clear();
        params.put("app_key", appKey);
        params.put("v", "1.0");
        params.put("timestamp", currentTimestamp());
        params.put("sign_method", "md5");  // support md5/hmac
        params.put("format", "json");
        params.put("method", "jimi.device.location.getByImei" );
        params.put("access_token", accessToken);
        params.put("imeis", imeis);
        params.put("map_type", "BAIDU");

        try {
            String sign = SignUtils.sign(params, appSecret, "md5");
            params.put("sign", sign);
        } catch (IOException e) {
            System.err.println(e);
        }

        // Sent as a GET, with every signed parameter, sign included, URL-encoded into the query
        // string.
        Request request = new Request.Builder()
                .url(buildUrl(baseUrl, params))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .build();

        Response response = createHttpClient().newCall(request).execute();
        return response.body().string();
    }

    /**
     * Fetches device details for imeis. It follows the same GET flow as queryLocationByImei, but
     * with a different method name and no map_type.
     */
    public static synchronized String getDeviceDetails(String accessToken,
                                          String imeis, String type) throws IOException {
        configureEndpoint(type);
        params.clear();
        params.put("app_key", appKey);
        params.put("v", "1.0");
        params.put("timestamp", currentTimestamp());
        params.put("sign_method", "md5");  // support md5/hmac
        params.put("format", "json");
        params.put("method", "jimi.open.device.getDetails" );
        params.put("access_token", accessToken);
        params.put("imeis", imeis);

        try {
            String sign = SignUtils.sign(params, appSecret, "md5");
            params.put("sign", sign);
        } catch (IOException e) {
            System.err.println(e);
        }

        Request request = new Request.Builder()
                .url(buildUrl(baseUrl, params))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .build();

        Response response = createHttpClient().newCall(request).execute();
        return response.body().string();
    }

    /**
     * Fetches a device's track between beginTime and endTime. Both times and mapType are signed
     * and sent exactly as the caller passes them.
     */
    public static synchronized String queryTrackList(String accessToken,
                                        String imei, String beginTime,
                                        String endTime, String mapType,String type) throws IOException {
        configureEndpoint(type);
        params.clear();
        params.put("app_key", appKey);
        params.put("v", "1.0");
        params.put("timestamp", currentTimestamp());
        params.put("sign_method", "md5");  // support md5/hmac
        params.put("format", "json");
        params.put("method", "jimi.device.track.list" );
        params.put("access_token", accessToken);
        params.put("imei", imei);
        params.put("begin_time", beginTime);
        params.put("end_time",endTime);
        params.put("map_type",mapType);

        try {
            String sign = SignUtils.sign(params, appSecret, "md5");
            params.put("sign", sign);
        } catch (IOException e) {
            System.err.println(e);
        }

        Request request = new Request.Builder()
                .url(buildUrl(baseUrl, params))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .build();

        Response response = createHttpClient().newCall(request).execute();
        return response.body().string();
    }

    /**
     * Fetches the instruction result for imei through the same signed GET flow.
     */
    public static synchronized String queryInstructionResult(String accessToken,
                                                 String imei, String type) throws IOException {
        configureEndpoint(type);
        params.clear();
        params.put("app_key", appKey);
        params.put("v", "1.0");
        params.put("timestamp", currentTimestamp());
        params.put("sign_method", "md5");  // support md5/hmac
        params.put("format", "json");
        params.put("method", "jimi.open.instruction.result" );
        params.put("access_token", accessToken);
        params.put("imei", imei);

        try {
            String sign = SignUtils.sign(params, appSecret, "md5");
            params.put("sign", sign);
        } catch (IOException e) {
            System.err.println(e);
        }

        Request request = new Request.Builder()
                .url(buildUrl(baseUrl, params))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .build();

        Response response = createHttpClient().newCall(request).execute();
        return response.body().string();
    }

    /**
     * Lazily builds the shared client with double-checked locking on lock; every call after the
     * first returns the same instance.
     */
    private static OkHttpClient createHttpClient(){
        if (client == null){
            synchronized (lock){
                if (client == null){
                    HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                    // BODY level writes each request's and response's headers and body to the log.
                    logging.setLevel(HttpLoggingInterceptor.Level.BODY);
                    // The 60-second connect, read and write timeouts apply to every call made
                    // through this client.
                    client = new OkHttpClient.Builder()
                            .addInterceptor(logging)
                            .connectTimeout(60000L, TimeUnit.MILLISECONDS)
                            .readTimeout(60000L, TimeUnit.MILLISECONDS)
                            .writeTimeout(60000L, TimeUnit.MILLISECONDS)
                            .build();
                }
            }
        }

        return client;
    }

    // ET210 型号使用单独的接口地址和密钥
    private static void configureEndpoint(String type) {
        // A null or empty type selects the default endpoint and keys.
        if (TextUtils.isEmpty(type)) {
            baseUrl = System.getProperty("biz.gps.url", "https://open.aichezaixian.com/route/rest");
            appKey = "YOUR_APP_KEY";
            appSecret = "YOUR_APP_SECRET";
            return;
        }

        // "ET210" is matched case-insensitively, so "et210" qualifies but "ET210X" falls back to
        // the defaults. The biz.gps.url system property, when set, overrides the URL in both
        // branches alike.
        if ("ET210".equalsIgnoreCase(type)) {
            baseUrl = System.getProperty("biz.gps.url", "https://fkapi.tuqiangol.com/route/rest");
            appKey = "YOUR_ET210_APP_KEY";
            appSecret = "YOUR_ET210_APP_SECRET";
        } else {
            baseUrl = System.getProperty("biz.gps.url", "https://open.aichezaixian.com/route/rest");
            appKey = "YOUR_APP_KEY";
            appSecret = "YOUR_APP_SECRET";
        }
    }

    /**
     * Builds "?k1=v1&k2=v2" by walking keySet and values side by side. A HashMap iterates both in
     * the same order, so each key stays paired with its value. Entries with null values are
     * skipped.
     */
    private static String buildUrl(String url, Map<String, String> params){
        Set<String> keys = params.keySet();
        Iterator<String> keyIter = keys.iterator();
        Collection<String> values = params.values();
        Iterator<String> valueIter = values.iterator();

        StringBuilder b = new StringBuilder();
        b.append("?");
        String key, value;
        for(int i = 0; i < params.size(); i++){
            value = null;
            key = keyIter.next();
            String raw = valueIter.next();
            if (raw == null) {
                continue;
            }
            try {
                // Values are UTF-8 URL-encoded, so the space in the timestamp becomes "+" and each
                // colon "%3A". Keys are appended unencoded.
                value = URLEncoder.encode(raw, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // "&" is added only once something follows the leading "?"; for a=1 and b=2 the result
            // is "?a=1&b=2".
            if (b.length() > 1){
                b.append("&");
            }
            b.append(key).append("=").append(value);
        }
        KLog.d(url);
        // The base URL is logged without the query string.
        return url+b.toString();
    }

    /**
     * Copies every non-null parameter into the form builder, pairing keys and values by parallel
     * iteration as buildUrl does. Raw values are added because FormBody does its own encoding.
     */
    private static void fillFormBody(Map<String, String> params, FormBody.Builder b){
        Set<String> keys = params.keySet();
        Iterator<String> keyIter = keys.iterator();

        Collection<String> values = params.values();
        Iterator<String> valueIter = values.iterator();

        String key, value;
        for(int i = 0; i < params.size(); i++){
            value = null;
            try {
                value = valueIter.next();
            } catch (Exception e) {
                e.printStackTrace();
            }
            key = keyIter.next();
            if (value != null) {
                b.add(key, value);
            }
        }
    }

    /**
     * Formats the current local time in the device's default time zone. A new formatter is made on
     * each call, so no SimpleDateFormat instance is shared between threads.
     */
    private static String currentTimestamp() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return format.format(new Date());
    }
}
