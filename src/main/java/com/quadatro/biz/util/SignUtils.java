/*
 * Computes request signatures. Parameters are sorted by name and strung together as name-value
 * pairs. The string is either wrapped with the secret and hashed with MD5, or keyed with the
 * secret through HMAC-MD5, then rendered as uppercase hex. SendInstructionsUtil calls sign with
 * "md5" once every other field is in the map.
 */
package com.quadatro.biz.util;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class SignUtils {

    public static String sign(Map<String, String> params, String secret, String method) throws IOException {

        // 第一步：对参数名排序

        String[] keys = params.keySet().toArray(new String[0]);
        // Sorting makes the result independent of map iteration order; {v=1.0, app_key=k} is
        // always strung as "app_keykv1.0".
        Arrays.sort(keys);

        // 第二步：把所有参数名和参数值串在一起

        StringBuilder query = new StringBuilder();
        // For md5 the secret wraps both ends, secret + pairs + secret. The leading copy is added
        // only for the exact string "md5", while the trailing one is added for any method other
        // than "hmac".
        if ("md5".equals(method)) {
            query.append(secret);
        }

        for (String key : keys) {
            String value = params.get(key);
            // Pairs for which StringUtils.areNotEmpty is false are left out, so they do not affect
            // the signature.
            if (StringUtils.areNotEmpty(key, value)) {
                query.append(key).append(value);
            }
        }

        // 第三步：使用MD5/HMAC加密
        byte[] bytes;
        if ("hmac".equals(method)) {
            bytes = hmacMd5(query.toString(), secret);
        } else {
            query.append(secret);
            bytes = md5(query.toString());
        }

        // 第四步：把二进制转化为大写的十六进制

        return toHex(bytes);
    }

    /**
     * Provider errors are rethrown as IOException, so sign and its callers deal with a single
     * checked exception type.
     */
    public static byte[] hmacMd5(String data, String key) throws IOException {
        try {
            SecretKey secretKey = new SecretKeySpec(key.getBytes("UTF-8"), "HmacMD5");
            Mac mac = Mac.getInstance(secretKey.getAlgorithm());
            mac.init(secretKey);
            return mac.doFinal(data.getBytes("UTF-8"));
        } catch (GeneralSecurityException e) {
            throw new IOException(e.toString());
        }
    }

    public static byte[] md5(String data) throws IOException {
        return digest(data.getBytes("UTF-8"));
    }

    private static byte[] digest(byte[] bytes) throws IOException {
        MessageDigest algorithm;
        try {
            algorithm = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e.toString());
        }
        return algorithm.digest(bytes);
    }

    public static String toHex(byte[] bytes) {
        StringBuilder ret = new StringBuilder();
        for (byte aByte : bytes) {
            // Masking with 0xFF maps negative bytes to 0–255, and one-digit results get a leading
            // zero; byte 0x0A becomes "0A" and -1 becomes "FF".
            String hex = Integer.toHexString(aByte & 0xFF);
            if (hex.length() == 1) {
                ret.append("0");
            }
            ret.append(hex.toUpperCase());
        }
        return ret.toString();
    }
}
