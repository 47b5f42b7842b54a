/*
 * Minimal HTTP client for the OCR service: one form-encoded POST with the access token in the
 * query string. It returns the whole response body decoded as UTF-8.
 */
package com.project.utils.ocr;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * OCR 接口的 HTTP 客户端
 */
public class OcrHttpClient {

    /**
     * 以表单方式 POST 到 url?access_token=…，返回响应正文
     */
    public static String post(String url, String accessToken, String param) throws IOException {
        // The token is appended as given, without URL encoding.
        HttpURLConnection connection = (HttpURLConnection) new URL(url + "?access_token=" + accessToken).openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.setDoOutput(true);
        // The request body is written and its stream closed before the response is read.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(param.getBytes(StandardCharsets.UTF_8));
        }
        // For an error status, HttpURLConnection throws IOException here instead of returning the
        // body.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
