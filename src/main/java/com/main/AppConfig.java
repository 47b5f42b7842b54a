/*
 * Builds program-wide settings held in static fields, which the constructor fills, so reading them
 * before an AppConfig is constructed gives only the Java defaults or the values given in the
 * declarations. The constructor measures the screen, snaps its size to one of two layouts and
 * turns the dpi into a scaling percentage. It then sets fixed defaults and lets lines in
 * resource/config/config_info override most of them. Finally it keeps the last line of the concn
 * and login files. Each new instance repeats all of this and overwrites the shared fields it sets.
 */
package com.main;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

//全局配置类。导入该类，就可以在所有功能中获得屏幕宽高、缩放率及配置文件中的设置
public class AppConfig {

	/**
	 * Holds the layout width rather than the measured one: after construction it is 1440 or 1920
	 * unless the config file sets a width. For example, a measured 1366 becomes 1440 and a
	 * measured 2560 becomes 1920.
	 */
	public static int screenWidth;//获取当前屏幕的分辨率宽

	public static int screenHeight;//获取当前屏幕的分辨率高

	public static String scalingFactor;//存储当前的缩放设置，如"125%"
	
	public static String softwareEdition;//软件版本

	public static int screenDpi ; //存储当前屏幕的dpi

	/**
	 * Together with originalHeight, keeps the measured size from before snapping, so code can
	 * still reach the real screen size after screenWidth and screenHeight change.
	 */
	public static int originalWidth ; //设置为原分辨率
	public static int originalHeight ; //设置为原分辨率
	public static String defaultScaling ; //设置为原缩放率

	public static String softwareName ; //软件名称

	public static String funTipsName ; //趣味提示名称

	/**
	 * Stays empty when the login file is absent; otherwise it holds that file's last line.
	 */
	public static String loginContent = ""; //登录获取内容

	public static String interactiveMode;//交互设置

	public static String pictureScalingMode;//图片缩放模式

	//窗口显示相关
	public static boolean autoMaximizeWindow;//自动最大化窗口
	
	public static boolean loginStatus;//用户登录状态
	public static boolean enableArrow;//启用动画箭头

	public static boolean officeFlag;//启用office选项检索
	public static boolean enableBeauty;//是否启用美化功能

	public static String notice="";//程序公告
	public static String concnContent;//concn内容
	public static String concnCode;//concn代号
	public static String appVersion;//当前APP的版本

	//服务器地址，可用系统属性 server.url 和 ocr.url 改写
	public static final String serverUrl = System.getProperty("server.url", "http://203.0.113.10:80");
	public static final String ocrUrl = System.getProperty("ocr.url", "https://aip.baidubce.com");

	/**
	 * Throws IOException when a settings file exists but cannot be opened or read. A malformed
	 * width or height value throws an unchecked NumberFormatException instead.
	 */
	public AppConfig() throws IOException {

		Toolkit kit = Toolkit.getDefaultToolkit();
		// 获取默认工具箱
		Dimension screenSize = kit.getScreenSize();//获取默认屏幕尺寸

		// The cast truncates any fractional part of the reported size.
		screenWidth = (int) screenSize.getWidth();
		screenHeight = (int) screenSize.getHeight();

		screenDpi=kit.getScreenResolution(); //获取当前屏幕的dpi

		//保存原始分辨率
		originalWidth = screenWidth;
		originalHeight = screenHeight;

		//屏幕尺寸判别
		if (screenWidth <= 1440)
		{
			//该分支针对低分辨率屏幕，按1440*900处理
			screenWidth = 1440;
			// The height is chosen from the width alone, so a 1280x1024 screen becomes 1440x900.
			screenHeight = 900;
		}else if (screenWidth > 1440 && screenWidth <= 1920){

			//该分支针对宽度不超过1920的屏幕，按1920*1080处理
			screenWidth = 1920;
			screenHeight = 1080;

		}else{

			//该分支针对宽度超过1920的屏幕，按1920*1080处理

			screenWidth = 1920;
			// Widths above 1920 get the same 1920x1080 layout, so the layout never exceeds that
			// size.
			screenHeight = 1080;

		}

		//屏幕缩放率判别……
		if (screenDpi <= 96)
		{

			// Dpi ranges map to percentages: up to 96 gives 100%, 97 to 120 gives 125%, 121 to 144
			// gives 150%, and anything above gives 200%. For example, 110 dpi yields "125%".
			scalingFactor = "100%";

		}else if (screenDpi > 96 && screenDpi <= 120){
			//appropriate=125

			scalingFactor = "125%";

		}else if (screenDpi > 120 && screenDpi <= 144){
			//appropriate=150

			scalingFactor = "150%";

		}else if (screenDpi > 144){
			//appropriate=200

			scalingFactor = "200%";

		}else{

			scalingFactor = "100%";

		}

		appVersion = "1.2.0";

		// Captured before the config file is read, so it keeps the dpi-derived value even when a
		// scaling line overrides scalingFactor.
		defaultScaling = scalingFactor;

		softwareEdition = "Word2016专业增强版" ;

		// These defaults hold unless config_info has a line with the matching prefix.
		interactiveMode = "guideMode" ;

		pictureScalingMode = "clickScaling" ;

		autoMaximizeWindow = true ;

		enableArrow = true ;
		enableBeauty = true;
		officeFlag = false ;
		loginStatus = false ;

		softwareName = "Word" ;

		funTipsName = "大熊猫扫妖怪" ;
		concnContent = "00" ;
		concnCode = "00" ;

		//读取配置
		BufferedReader reader_config = null;
		InputStreamReader inputStreamReader_config = null;
		String tempString_config = "";

		// The relative path resolves against the process working directory, so the file is found
		// only when the program starts from the matching folder.
		String configPath = "resource/config/config_info" ;

		File configFile = new File(configPath);
		
		//软件版本、模式设定
		if(configFile.exists()) {//检查文件是否存在
		
			//读取配置文件
			inputStreamReader_config = new InputStreamReader(new FileInputStream(configPath), "UTF-8");
			reader_config = new BufferedReader(inputStreamReader_config);
			// Each line is a prefix followed by a value, such as ">>width>>1600", which sets
			// screenWidth to 1600. The first matching prefix wins, a later line for the same key
			// overrides an earlier one, and lines with unknown prefixes are ignored. Width and
			// height lines replace the snapped layout with any size. Boolean values count as true
			// only when the text is "true", ignoring case; anything else gives false.
			while ((tempString_config = reader_config.readLine()) != null){
				if(tempString_config.startsWith(">>width>>")){
					
					screenWidth = Integer.parseInt(tempString_config.replace(">>width>>", ""));

				}else if(tempString_config.startsWith(">>height>>")){
					
					screenHeight = Integer.parseInt(tempString_config.replace(">>height>>", ""));

				}else if(tempString_config.startsWith(">>scaling>>")){
					
					scalingFactor = tempString_config.replace(">>scaling>>", "");

				}else if(tempString_config.startsWith(">>software>>")){

					softwareEdition = tempString_config.replace(">>software>>", "");

				}else if(tempString_config.startsWith(">>pictureScalingMode>>")){

					pictureScalingMode = tempString_config.replace(">>pictureScalingMode>>", "");

				}else if(tempString_config.startsWith(">>autoMaximizeWindow>>")){

					autoMaximizeWindow = Boolean.parseBoolean(tempString_config.replace(">>autoMaximizeWindow>>", ""));

				}else if(tempString_config.startsWith(">>interactiveMode>>")){
					
					interactiveMode = tempString_config.replace(">>interactiveMode>>", "");
					
				}else if(tempString_config.startsWith(">>enableArrow>>")){
					
					enableArrow = Boolean.parseBoolean(tempString_config.replace(">>enableArrow>>", ""));
					
				}else if(tempString_config.startsWith(">>officeFlag>>")){
					
					officeFlag = Boolean.parseBoolean(tempString_config.replace(">>officeFlag>>", ""));

				}else if(tempString_config.startsWith(">>softwareName>>")){
					
					softwareName = tempString_config.replace(">>softwareName>>", "");

				}else if(tempString_config.startsWith(">>enableBeauty>>")){

					enableBeauty = Boolean.parseBoolean(tempString_config.replace(">>enableBeauty>>", ""));

				}else if(tempString_config.startsWith(">>funTipsName>>")){

					funTipsName = tempString_config.replace(">>funTipsName>>", "");

				}else if(tempString_config.startsWith(">>loginStatus>>")){

					loginStatus = Boolean.parseBoolean(tempString_config.replace(">>loginStatus>>", ""));

				}
			}
			
			//关闭文件流
			inputStreamReader_config.close();
			reader_config.close();
			
		}

		// Logs the effective settings after the overrides so the values in use can be checked at
		// startup.
		System.out.println("configOfficeFlag标志位："+officeFlag);
		System.out.println("宽："+screenWidth+"，高："+screenHeight+"，软件："+softwareName+"，版本："+softwareEdition);
		System.out.println("趣味提示："+funTipsName+"，美化："+enableBeauty+"，软件："+"");

		//concn
		BufferedReader reader_concn = null;
		InputStreamReader inputStreamReader_concn = null;
		String tempString_concn = "";

		String concnPath = "resource/config/concn" ;

		File concnFile = new File(concnPath);

		if(concnFile.exists()) {//检查文件是否存在

			//读取配置文件
			inputStreamReader_concn = new InputStreamReader(new FileInputStream(concnPath), "UTF-8");
			reader_concn = new BufferedReader(inputStreamReader_concn);
			// Only the last line survives, so an empty file leaves concnContent at "00".
			while ((tempString_concn = reader_concn.readLine()) != null){

				concnContent = tempString_concn;

			}

			//关闭文件流
			reader_concn.close();

		}

		//登录配置
		String loginPath = "resource/config/config_login" ;

		File loginFile = new File(loginPath);
		BufferedReader reader_login = null;
		InputStreamReader inputStreamReader_login = null;
		String tempString_login = "";
		if(loginFile.exists()) {//检查文件是否存在

			inputStreamReader_login = new InputStreamReader(new FileInputStream(loginPath), "UTF-8");
			reader_login = new BufferedReader(inputStreamReader_login);
			// Like the concn file, only the last line is kept.
			while ((tempString_login = reader_login.readLine()) != null){

				loginContent = tempString_login;

			}

			//关闭文件流
			reader_login.close();

		}

	}

}
