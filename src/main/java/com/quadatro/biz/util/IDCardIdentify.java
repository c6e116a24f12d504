/*
 * Sends an ID-card photo to an OCR web service and returns its reply as JSON text. buildRequest
 * wraps the Base64 image and a side setting in the service's inputs array; recognize posts that
 * body with an APPCODE authorization header over one shared OkHttpClient with 30-second timeouts,
 * and rewrites each string dataValue in the outputs into nested JSON. recognize blocks on execute,
 * so it must run off the main thread.
 */
package com.quadatro.biz.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 身份证识别（OCR）：把照片的 Base64 发给识别服务，返回 outputs[0].outputValue.dataValue 形式的结果
 */
public class IDCardIdentify {

    /** 识别服务地址，可用系统属性 biz.ocr.url 设置 */
    private static final String DEFAULT_URL = "http://127.0.0.1:8080/rest/160601/ocr/ocr_idcard.json";
    private static final String APP_CODE = "YOUR_APP_CODE";
    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * 组装识别请求
     * @param imageBase64 照片的 Base64 编码
     * @param side        "face" 正面 / "back" 反面
     */
    public static String buildRequest(String imageBase64, String side) {
        JsonObject configure = new JsonObject();
        configure.addProperty("side", side);
        JsonObject input = new JsonObject();
        input.add("image", dataObject(imageBase64));
        input.add("configure", dataObject(configure.toString()));
        JsonArray inputs = new JsonArray();
        inputs.add(input);
        // The body is
        // {"inputs":[{"image":{"dataType":50,"dataValue":<base64>},"configure":{"dataType":50,"dataValue":"{\"side\":\"face\"}"}}]};
        // the configure value is JSON text inside a string, not a nested object.
        JsonObject request = new JsonObject();
        request.add("inputs", inputs);
        return request.toString();
    }

    /**
     * 发送识别请求；服务返回的 dataValue（JSON 文本）展开为 JSON 对象，便于直接解析成实体
     * @return 识别结果 JSON，服务返回错误时为 null
     */
    public static String recognize(String request) throws IOException {
        // The biz.ocr.url system property, when set, takes the place of DEFAULT_URL on each call.
        Request httpRequest = new Request.Builder()
                .url(System.getProperty("biz.ocr.url", DEFAULT_URL))
                .header("Authorization", "APPCODE " + APP_CODE)
                .post(RequestBody.create(JSON, request))
                .build();
        try (Response response = client.newCall(httpRequest).execute()) {
            // Non-2xx replies and missing bodies give null rather than an exception.
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            JsonObject result = new JsonParser().parse(response.body().string()).getAsJsonObject();
            JsonArray outputs = result.getAsJsonArray("outputs");
            for (int i = 0; outputs != null && i < outputs.size(); i++) {
                JsonObject outputValue = outputs.get(i).getAsJsonObject().getAsJsonObject("outputValue");
                JsonElement dataValue = outputValue == null ? null : outputValue.get("dataValue");
                // A string dataValue such as "{\"a\":1}" is replaced by the object {"a":1}; values
                // already structured, and outputs without outputValue, stay as they are.
                if (dataValue != null && dataValue.isJsonPrimitive()) {
                    outputValue.add("dataValue", new JsonParser().parse(dataValue.getAsString()));
                }
            }
            return result.toString();
        } catch (RuntimeException e) {
            throw new IOException("bad OCR response", e);
        }
    }

    /**
     * Each data item carries dataType 50 with the value as dataValue.
     */
    private static JsonObject dataObject(String value) {
        JsonObject object = new JsonObject();
        object.addProperty("dataType", 50);
        object.addProperty("dataValue", value);
        return object;
    }
}
