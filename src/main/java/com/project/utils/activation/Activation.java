/*
 * Keeps activation state in two shared static strings and stores activation data in local files,
 * encrypted with AES and then Base64-encoded. refreshStatus reads the saved code from
 * resource/config/concn and has ActivationChecker verify it against the machine code. activate
 * verifies a new code first and saves it only when the server's flag is true. loadMachineCode
 * returns the machine code cached in resource/config/conmc, or builds one from a hardware serial
 * or a server-issued value and caches it encrypted.
 */
package com.project.utils.activation;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

import com.main.AppConfig;

public class Activation {
	public static String status = "未激活";
	public static String errorMessage = "";
	/**
	 * 刷新状态
	 * @throws FileNotFoundException
	 * @throws UnsupportedEncodingException
	 * @throws IOException
	 */
	public static void refreshStatus() throws FileNotFoundException, UnsupportedEncodingException, IOException {
    	File file = new File("resource//config//concn");
    	// With no saved activation the status keeps its current value, which starts as the
    	// inactive text.
    	if(!file.exists()) {
    		return;
    	}
		InputStream ins = new FileInputStream(file);
		InputStreamReader read = new InputStreamReader(ins, "UTF-8");
		BufferedReader reader = new BufferedReader(read);
		String sxxxx = reader.readLine();
		// Only the first line is read, which is all saveActivation writes.
		String ac = Activation.decrypt(sxxxx, "KEY_PLACEHOLDER_");

		JSONObject jsdobj = new ActivationChecker().checkActive(ac,
				loadMachineCode());
		// stopTime is read as milliseconds since the epoch and formatted to the minute in the
		// local time zone.
		if (jsdobj.getBoolean("flag")) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Long time = jsdobj.getLong("stopTime");
			Date endTime = new Date(time.longValue());
			status = "当前状态：已激活 到期时间: " + sdf.format(endTime);
		} else {
			status = "未激活";
		}
	}
	
	/**
	 * Verification comes before saving, so a refused code never overwrites the stored one; instead
	 * the reply's reason goes to errorMessage and false is returned.
	 */
	public static boolean activate(String sxxx) throws Exception {
		JSONObject jsdobj = new ActivationChecker().checkActive(sxxx,
				loadMachineCode());
		if(jsdobj.getBoolean("flag")) {
			saveActivation(sxxx);
			return true;
		} else {
			errorMessage = jsdobj.getString("mssg");
			return false;
		}
		
	}
	public static void saveActivation(String s) throws Exception {
		String fName = "resource/config/concn";

		OutputStreamWriter oStream = null;
		try {
			oStream = new OutputStreamWriter(new FileOutputStream(fName, false), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		BufferedWriter writer = new BufferedWriter(oStream);
		try {
			writer.write(encrypt(s, "KEY_PLACEHOLDER_"));
			writer.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		finally {
			try {
				writer.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
	}
	/**
	 * Returns null instead of throwing when the key is null or not 16 characters long; decrypt
	 * applies the same checks, and both must use the same key for a stored value to round-trip.
	 */
	public static String encrypt(String sSrc, String sKey) throws Exception {

		        if (sKey == null) {

		            return null;

		        }

		        // 判断Key是否为16位

		        if (sKey.length() != 16) {

		            return null;

		        }

		        byte[] raw = sKey.getBytes("utf-8");

		        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");

		        // With PKCS5 padding the input grows to a multiple of 16 bytes, so a 5-byte string
		        // encrypts to 16 bytes and then 24 Base64 characters.
		        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");//"算法/模式/补码方式"

		        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);

		        byte[] encrypted = cipher.doFinal(sSrc.getBytes("utf-8"));
		        return Base64.getEncoder().encodeToString(encrypted);//此处使用BASE64做转码功能
	}
	
	/**
	 * Every failure, including bad Base64, a wrong key or bad padding, gives null instead of an
	 * exception, so callers must treat null as no valid value.
	 */
	public static String decrypt(String sSrc, String sKey) {
	// 解密
		
		    try {
		
		        // 判断Key是否正确
		
		        if (sKey == null) {
		
		            return null;
		
		        }
		
		        // 判断Key是否为16位
		
		        if (sKey.length() != 16) {
		
		            return null;
		
		        }
		
		        byte[] raw = sKey.getBytes("utf-8");
		
		        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		
		        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		
		        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
		
		
		
		        byte[] encrypted1 =Base64.getMimeDecoder().decode(sSrc);//先用base64解密
		
		        try {
		
		            byte[] original = cipher.doFinal(encrypted1);
		
		            String originalString = new String(original,"utf-8");
		
		            return originalString;
		
		        } catch (Exception e) {
		
		            return null;
		
		        }

		    } catch (Exception ex) {

		        return null;

		    }

		}

	/**
	 * 读取机器码
	 * @return 机器码
	 * @throws IOException
	 */
	public static String loadMachineCode() throws IOException {
		String serial = "";
        String machineCode = "";
		      // The cached file wins, so the hardware query and any server call happen only when
		      // that file is absent.
		      File file = new File("resource/config/conmc");
			  String sKey = "KEY_PLACEHOLDER_";
		      if(file.exists()) {
		    	  String s = new BufferedReader(new InputStreamReader(new FileInputStream(file))).readLine();
		    	  try {
					machineCode = Activation.decrypt(s, sKey);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
		    	  return machineCode;
		      }
			  
	        // On Windows, wmic prints a header line, a blank line and then the baseboard serial;
	        // elsewhere, dmidecode lines containing ID are read.
	        String[] shellCommand = { "sh", "-c", "dmidecode -t processor | grep 'ID'" };
	        String[] shellCommand2 = { "wmic", "baseboard", "get", "serialnumber" };
	        Process process = null;
	        
	        BufferedReader bi = null;
        	final String osName = System.getProperty("os.name");
        	
			process = Runtime.getRuntime().exec(osName.contains("Window") ? shellCommand2 :shellCommand);
			bi = new BufferedReader(new InputStreamReader(process.getInputStream()));
	        // valueOf turns a null first line into the text "null", so trim cannot throw when the
	        // command prints nothing.
	        String l = String.valueOf(bi.readLine()).trim();
		    // Only the wmic header matches here; with dmidecode output the serial stays empty and
		    // the server fallback below is used.
		    if(l.equals("SerialNumber")) {
				bi.readLine();
		    	serial = bi.readLine().trim();
		    	
		    } 
		    // An empty, blank or "None" serial asks the server for a code; fetchUrl returns an
		    // empty string on failure.
		    if(serial.equals("None") || serial.trim().equals("") || serial.equals("\n") || serial.equals("\r\n")) {
		    	// 未取得序列号时向服务器申请一个
		    	String ss = "";
		    	
	 	     	serial = ActivationChecker.fetchUrl((new String(AppConfig.serverUrl + "/api/user/createActive"))).trim();

		    }
		   
		     StringBuilder bult = new StringBuilder();
		     // Keeps only ASCII letters and digits, so "AB-12 cd\r" becomes "AB12cd".
		     for(int i = 0; i < serial.length(); i++) {
		    	 char ff = serial.charAt(i);
		     if(ff>='0' && ff<='9') {
		     	 bult.append(ff);
		     }
		     if(ff>='a' && ff <='z') {
		     	bult.append(ff);
		     		}
		     if(ff>= 'A' && ff <= 'Z') {
		     	bult.append(ff);
		     		}
		     }
		     String ssss = bult.toString();
			 String se = "";
			try {
				se = Activation.encrypt(ssss, sKey);
			} catch (Exception e) {
				e.printStackTrace();
			}
			 BufferedWriter writer = new BufferedWriter(new FileWriter(file));
			 writer.write(se);
			 writer.flush();
		     process.getInputStream().close();
		     process.getOutputStream().close();
		     return ssss;
	}
}
