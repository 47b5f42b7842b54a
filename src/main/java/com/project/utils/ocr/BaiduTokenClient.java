/*
 * Fetches an OAuth access token for the OCR service with a GET to AppConfig.ocrUrl plus
 * "/oauth/2.0/token", using the client_credentials grant and the given key pair. The whole
 * response body is read and its "access_token" field is returned. getAccessToken supplies the
 * class constants, and ConceptTreeBuilder.captureScreenOcr calls it before each OCR request. Any
 * exception is printed to stderr and turned into a null return.
 */
package com.project.utils.ocr;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import com.main.AppConfig;

/**
 * 百度 OAuth 鉴权客户端
 * 请创建自己的应用，创建后把 ak 和 sk 放到下面的常量处
 */
class BaiduTokenClient {

    private static final String AK = "YOUR_API_KEY";
    private static final String SK = "YOUR_SECRET_KEY";
    
    
    /**
     * 获取权限 token
     */
    public static String getAccessToken() {
    	return requestAccessToken(AK, SK);
    }


    /**
     * 按 ak 和 sk 请求 access token，失败时返回 null
     */
    public static String requestAccessToken(String AK, String SK) {
        // The key and secret are placed into the query string exactly as given.
        String getAccessTokenUrl = AppConfig.ocrUrl + "/oauth/2.0/token?"
                + "grant_type=client_credentials"
                + "&client_id=" + AK
                + "&client_secret=" + SK;
        
        try {
            URL realUrl = new URL(getAccessTokenUrl);
            // 打开和 URL 之间的连接
            HttpURLConnection connection = (HttpURLConnection) realUrl
                    .openConnection();
            connection.setRequestMethod("GET");
            connection.connect();
            // 打印响应头
            Map<String, List<String>> headers = connection.getHeaderFields();
            // Every response header is echoed to stderr before the body is read; HttpURLConnection
            // reports the status line under a null key.
            for (String key : headers.keySet()) {
                System.err.println(key + "--->" + headers.get(key));
            }
            
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    connection.getInputStream()));
            String result = "";
            String line;
            // Lines are joined without separators, which JSON parsing tolerates because newlines
            // are only whitespace there.
            while ((line = in.readLine()) != null) {
                result += line;
            }
            
            JSONObject jsonObject = new JSONObject(result);
            // getString throws JSONException when the reply has no access_token field, and the
            // catch below turns that into null.
            String token = jsonObject.getString("access_token");
            return token;
            
        } catch (Exception e) {
            System.err.printf("获取token失败！");
            e.printStackTrace(System.err);
        }
        return null;
    }
    
    /**
     * 测试获取权限 token
     */
    public static void main(String[] args) {
        System.out.println(getAccessToken());
    }
}
