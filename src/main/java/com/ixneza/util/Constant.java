/*
 * Shared request codes for photo capture, gallery and crop results, banner kind codes, and
 * preference key names. The non-final fields are mutable globals any class can reassign.
 */
package com.ixneza.util;

import android.content.Intent;

public class Constant {


  public static final int PHOTO_REQUEST_CAMERA = 101;// 照相

  public static final int PHOTO_REQUEST_GALLERY = 102;// 从相册中选择

  public static final int PHOTO_SYSTEM_DEFAULT = 103;// 跳转至系统默认相册选择图片

  public static final int PHOTO_REQUEST_CLIP = 104;

  public static final int BANNER_CONTENT = 1;// 供求banner

  public static final int BANNER_VIDEO = 2;// video banner

  public static final int BANNER_WEBURL = 3;// 外链url


  /**
   * Both intents start as null until some caller assigns them.
   */
  public static Intent VIBRATE_INTENT = null;

  public static Intent VIOCE_INTENT = null;
  
  public static boolean ISBASE64 = true;
  
  //隐私政策 和 免责声明
  public static int TYPE_AGREEMENT = 0;
  
  public static int TYPE_DESCLAIMER = 1;
  
  public static String PROVINCE_BEAN_LIST = "province_bean_list";
  public static String CITY_BEAN_LIST = "city_bean_list";
  public static String DISTRICT_BEAN_LIST = "district_bean_list";
  
}
