/*
 * Turns strings and ints into Base64 text with the UTF-8 charset and back, using the
 * it.sauronsoftware Base64 class. Every method checks Constant.ISBASE64 on each call, so switching
 * that flag changes the behaviour at once without any other setup.
 */
package com.ixneza.util;

import android.text.TextUtils;

import it.sauronsoftware.base64.Base64;

/**
 * BASE64编码解码的辅助类，Constant.ISBASE64关闭时原样返回
 *
 */
public class Base64Util {

    /**
     * BASE64加密 编码
     *
     * @param baseString
     */
    public static String Base64Encode(String baseString) {
        // Null or empty input skips both branches and yields "", never null; Base64Decode below
        // follows the same rule.
        String retString = "";
        if (!TextUtils.isEmpty(baseString)) {
            if (Constant.ISBASE64) {
                retString = Base64.encode(baseString, "UTF-8");
            } else {
                retString = baseString;
            }
        }
        return retString;
    }

    /**
     * BASE64解密 解码
     *
     * @param decodeString
     */
    public static String Base64Decode(String decodeString) {
        String retString = "";
        if (!TextUtils.isEmpty(decodeString)) {
            if (Constant.ISBASE64) {
                retString = Base64.decode(decodeString, "UTF-8");
            } else {
                retString = decodeString;
            }
        }
        return retString;
    }

    /**
     * BASE64加密 编码
     *
     * @param baseInt
     */
    public static String IntBase64Encode(int baseInt) {
        String retString;
        if (Constant.ISBASE64) {
            String baseString = Base64.encode(String.valueOf(baseInt), "UTF-8");
            // If encoding gives empty text, the plain decimal form is returned, so 42 still comes
            // back as "42".
            if (TextUtils.isEmpty(baseString)){
                retString = String.valueOf(baseInt);
            } else {
                retString = baseString;
            }
        } else {
            retString = String.valueOf(baseInt);
        }
        return retString;
    }

    /**
     * BASE64解密 解码
     *
     * @param decodeString
     * @param defaultValue 解码结果为空时返回的值
     */
    public static int IntBase64Decode(String decodeString,int defaultValue) {
        String baseString;
        if (Constant.ISBASE64) {
            baseString = Base64.decode(decodeString, "UTF-8");
        }else {
            baseString = decodeString;
        }
        // The default is returned only when the decoded text is empty or null. Text that is not a
        // number, such as "abc", makes Integer.parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(baseString)){
            defaultValue = Integer.parseInt(baseString);
        }
        return defaultValue;
    }
}
