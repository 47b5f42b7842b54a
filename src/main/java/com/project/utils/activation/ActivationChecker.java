/*
 * Verifies an activation code with the server: checkActive builds a request URL from the filtered
 * code, the machine code and the decrypted login content, fetches it with fetchUrl and returns the
 * reply's data object. Activation also uses fetchUrl to get a machine code from the server.
 */
package com.project.utils.activation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

import org.json.JSONObject;

import com.main.AppConfig;

public class ActivationChecker {
	/**
	 * flag activeCode loginContent
	 * 
	 * @param key: 输入的激活码
	 * @param maxCode: 当前机器码
	 */
	public JSONObject checkActive(String key, String maxCode) {
		StringBuilder bult = new StringBuilder();
		// Only digits and lowercase letters survive, unlike the machine-code filter, so "AB-12cd"
		// becomes "12cd".
		for(int i = 0; i < key.length(); i++) {
			char ff = key.charAt(i);
			if(ff>='0' && ff<='9') {
	     		bult.append(ff);
	     		}
			if(ff>='a' && ff <='z') {
		     	bult.append(ff);
		     	}
		}
		String keycp = bult.toString();
		String loginContent = AppConfig.loginContent;
		loginContent = Activation.decrypt(loginContent, "YOUR_SECRET_KEY_");
		String resultStr = fetchUrl(new String(AppConfig.serverUrl + "/api/user/checkActive/"+keycp + "/" + maxCode + "/" + loginContent));
	    // An empty reply from fetchUrl makes the JSONObject constructor throw, so a failed request
	    // surfaces here as an exception, not a false flag.
	    JSONObject jsdobj = new JSONObject(resultStr);
	    JSONObject m = jsdobj.getJSONObject("data");
	    return m;
	}

	/**
	 * 读取一个url
	 * 
	 * @param url
	 */
	public static String fetchUrl(String url) {
		BufferedReader reader = null;
		// Lines are joined without separators; on any exception the text read so far is returned,
		// often an empty string.
		StringBuffer sb = new StringBuffer();
		try {

			URL u = new URL(url);
			reader = new BufferedReader(new InputStreamReader(u.openStream(), "UTF-8"));
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
		} catch (Exception e) {

		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}

		return sb.toString();

	}
}
