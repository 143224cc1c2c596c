/*
 * Downloads each non-empty URL in an array to a Bitmap with Glide's blocking get() and reports the
 * outcome through ImageDownLoadCallBack. Because get() blocks, run must execute off the main
 * thread. Bitmaps are keyed by their index in the URL array, so skipped or failed URLs leave gaps
 * in the map.
 */
package com.ixneza.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DownLoadImageService implements Runnable {

    private ImageDownLoadCallBack callBack;
    private String[] urlList;
    private Map<Integer, Bitmap> bitmapList = new HashMap<>();
    private Context context;

    /**
     * @param context  上下文信息
     * @param url_list 需要下载图片的地址数组
     * @param callBack 图片下载完成后的回调
     */
    public DownLoadImageService(Context context, String[] url_list,
                                ImageDownLoadCallBack callBack) {
        this.urlList = url_list;
        this.callBack = callBack;
        this.context = context;
    }

    @Override
    public void run() {
        // Holds only the most recently loaded bitmap. An exception stops the loop at the failing
        // URL.
        Bitmap bitmap = null;
        try {
            for (int i = 0; i < urlList.length; i++) {
                if (!TextUtils.isEmpty(urlList[i])) {
                    bitmap = Glide.with(context).load(urlList[i]).asBitmap().into(
                            SimpleTarget.SIZE_ORIGINAL, SimpleTarget.SIZE_ORIGINAL
                    ).get();
                    if (bitmap != null) {
                        bitmapList.put(i, bitmap);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The map callback fires whenever any image loaded, and then either the single-bitmap
            // callback or the failure callback fires. Example: with URLs [a, b], where a loads and
            // b throws, the map {0:a} is delivered and then bitmap a.
            if (bitmapList.size() != 0)
                callBack.onDownLoadSuccess(bitmapList);
            if (bitmap != null) {
                callBack.onDownLoadSuccess(bitmap);
            } else {
                callBack.onDownLoadFailed();
            }
        }
    }

    /**
     * One run can deliver up to two callbacks, in this order: the map first, then either the
     * bitmap or the failure.
     */
    public interface ImageDownLoadCallBack {
        void onDownLoadSuccess(File file);

        void onDownLoadSuccess(Bitmap bitmap);

        void onDownLoadSuccess(Map<Integer, Bitmap> bitmapList);

        /**
         * 图片下载失败
         */
        void onDownLoadFailed();
    }
}
