/*
 * Turns a response body into the requested type for the MyCarGSonConverterFactory path. The body
 * is read once as text, logged, and checked for a numeric code of 1; only then is the whole text
 * parsed by Gson into the target type. Any other code raises a ServiceException carrying the
 * server's msg text, and text that is not a JSON object raises one with a fixed parse-error
 * message.
 */
package com.quadatro.biz.config.converter;

import com.google.gson.Gson;
import com.quadatro.biz.config.exception.ServiceException;
import com.socks.library.KLog;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

final class CarGSonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private Gson gson;
    private Type type;

    CarGSonResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        return parseResponse(value);
    }

    public T parseResponse(ResponseBody value) throws IOException {
        T result = null;
        // string() consumes the body, so the same text is reused for both the code check and the
        // Gson parse.
        String response = value.string();
        KLog.e(response);
        try {
            JSONObject jsonObject = new JSONObject(response);

            // optInt gives 0 when code is missing or not numeric, so a body without a code is
            // treated as a failure; msg falls back to an empty string.
            int status = jsonObject.optInt("code");
            String message = jsonObject.optString("msg");
            if (1 != status ) {
                throw new ServiceException(message);
            } else {
                try {
                    // Gson maps the full JSON object, envelope fields included, onto the target
                    // type.
                    result = gson.fromJson(response, type);
                } catch (Exception e) {
                    throw new ServiceException("服务器数据解析错误");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ServiceException("服务器数据解析错误");
        } finally {
            // Runs on every path, including the throws, so the body is always closed.
            value.close();
        }
        return result;
    }
}
