/*
 * A process-wide singleton caches screen density, font scale and pixel size from the first Context
 * it receives, and converts between px, dp and sp with them. Later getInstance calls ignore their
 * Context, so the cached values do not follow configuration changes unless setWidth or setHeight
 * overwrite the size.
 */
package com.ixneza.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtil {

  private Context mContext;
  private float density = 0;// 显示密度
  private float fontScale = 0;// 字体密度
  private int width = 0;// 屏幕宽度
  private int height = 0;// 屏幕高度
  // 静态引用
  private static DisplayUtil instance = null;


  private DisplayUtil(Context context) {
    mContext = context;
    DisplayMetrics dm = new DisplayMetrics();
    density = context.getResources().getDisplayMetrics().density;
    fontScale = context.getResources().getDisplayMetrics().scaledDensity;
    width = context.getResources().getDisplayMetrics().widthPixels;
    height = context.getResources().getDisplayMetrics().heightPixels;
  }

  /**
   * 获取单例方法
   */
  public synchronized static DisplayUtil getInstance(Context context) {
    if (instance == null) {
      instance = new DisplayUtil(context);
    }
    return instance;
  }

  /**
   * 根据手机的分辨率将px(像素)转成dp
   * 
   * @param pxValue
   */
  public int px2dip(float pxValue) {
    // Adding 0.5 before truncation rounds to the nearest integer: 15 px at density 2.0 gives 8.
    return (int) (pxValue / density + 0.5f);
  }

  /**
   * 根据手机的分辨率将dp转成px(像素)
   * 
   * @param dipValue
   */
  public int dip2px(float dipValue) {
    return (int) (dipValue * density + 0.5f);
  }

  /**
   * 根据手机的分辨率将px(像素)转成sp
   * 
   * @param pxValue
   */
  public int px2sp(float pxValue) {
    return (int) (pxValue / fontScale + 0.5f);
  }

  /**
   * 根据手机的分辨率将sp转成px(像素)
   * 
   * @param spValue
   */
  public int sp2px(float spValue) {
    return (int) (spValue * fontScale + 0.5f);
  }


  public int getHeight() {
    return height;
  }


  /**
   * Overwrites only the cached value getHeight returns; density and font scale stay as first read.
   */
  public void setHeight(int height) {
    this.height = height;
  }


  public int getWidth() {
    return width;
  }


  public void setWidth(int width) {
    this.width = width;
  }
}
