/*
 * Static recording settings; all are public and non-final, so any code may reassign them.
 */
package com.ixneza.qupai;

public class Contant {
	// app key
	public static String AppKey = "YOUR_APP_KEY";
		// app secret
	public static String AppSecret = "YOUR_APP_SECRET";
		// 空间名称
	public static String Space = "zhys";
 
	//最长录制时长
	public static int DEFAULT_DURATION_LIMIT = 60;
	
	/**
	 * 384*1000 evaluates to 384000.
	 */
	public static int DEFAULT_BITRATE = 384*1000;
	
	// 水印图片路径
	public static String WATER_MARK_PATH = "assets://Qupai/watermark/qupai-logo.png";
}
