/*
 * Reports internal and external storage details as SDCardScanner.DevInfo values.
 */
package com.ixneza.util;

interface IDev {

  // 内部存储器相关信息
  SDCardScanner.DevInfo getInternalInfo();


  // 外部存储器相关信息
  SDCardScanner.DevInfo getExternalInfo();
}
