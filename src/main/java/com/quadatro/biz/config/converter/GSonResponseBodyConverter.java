/*
 * Turns a response body into the requested type for the MyGSonConverterFactory path. A body is
 * accepted only when status is "success" and code is 200, and the full text is then parsed with a
 * TypeAdapter that the factory resolved once. Failures are sorted by code: 4001 and 4002 raise
 * TokenInvalidException, which the retry in ProxyHandler reacts to; 500 raises a ServiceException
 * with -3; anything else raises one with -2 and the server's message.
 */
package com.quadatro.biz.config.converter;

import com.google.gson.TypeAdapter;
import com.quadatro.biz.config.exception.ServiceException;
import com.quadatro.biz.config.exception.TokenInvalidException;
import com.socks.library.KLog;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

final class GSonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final TypeAdapter<T> adapter;

    GSonResponseBodyConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        return parseResponse(value);
    }

    public T parseResponse(ResponseBody value) throws IOException {
        T result = null;
        String response = value.string();
        KLog.e(response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.optString("status");
            // Both checks must pass. Status success with code 4001 still fails, and status fail
            // with code 200 falls through to the -2 case, as does a missing code, which optInt
            // reads as 0.
            if (!"success".equals(status) || 200 != jsonObject.optInt("code")) {
                if (4001 == jsonObject.optInt("code") || 4002 == jsonObject.optInt("code")) {
                    throw new TokenInvalidException();
                } else if (500 == jsonObject.optInt("code")) {
                    throw new ServiceException(-3, "系统错误");
                }else {
                    throw new ServiceException(-2, jsonObject.optString("message"));
                }
            } else {
                try {
                    result = adapter.fromJson(response);
                } catch (Exception e) {
                    // Any adapter failure, such as a shape mismatch, is reported with the same -3
                    // code and message as unreadable JSON.
                    throw new ServiceException(-3, "服务器数据解析错误");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ServiceException(-3, "服务器数据解析错误");
        } finally {
            // Runs on every path, including the throws, so the body is always closed.
            value.close();
        }
        return result;
    }
}
