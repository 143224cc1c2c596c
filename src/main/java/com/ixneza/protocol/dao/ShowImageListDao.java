/*
 * Converts between a list of ImgList and its JSON form through ShowImageList, using the gson that
 * the static methods read from BaseDao, so that field must itself be static. Neither conversion
 * sends a request.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.ixneza.protocol.request.ShowImageList;
import com.ixneza.classes.ImgList;

import java.util.ArrayList;

public class ShowImageListDao extends BaseDao {

    private static ShowImageListDao mInstance = null;

    /**
     * Lazily creates one shared instance; the context from the first call is the one kept, and
     * contexts passed later are ignored.
     */
    public static ShowImageListDao getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ShowImageListDao(context);
        }
        return mInstance;
    }

    public ShowImageListDao(Context context) {
        super(context);
    }

    /**
     * Returns null when wrapping or serializing throws, so callers must check before using the
     * string.
     */
    public static String getImglistJson(ArrayList<ImgList> imglist) {
        String requestJson = null;
        try {
            ShowImageList showimglist = new ShowImageList(imglist);
            requestJson = gson.toJson(showimglist);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestJson;
    }
    /**
     * Returns null when parsing throws or when Gson yields null for a null or empty string.
     */
    public static ShowImageList getShowImageList(String jsonstr) {
        ShowImageList showImageList = null;
        try {
            showImageList = gson.fromJson(jsonstr, new TypeToken<ShowImageList>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return showImageList;
    }
}
