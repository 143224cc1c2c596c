/*
 * Static helpers that start Glide loads for URLs, URIs, files, byte arrays and bitmaps and deliver
 * the result into an ImageView or a callback. Each call builds a request bound to the lifecycle of
 * the Context, Activity, Fragment or FragmentActivity passed in, then adds a placeholder, error
 * image, center crop, cross-fade or transformation as the variant needs. The round variants decode
 * to Bitmap and replace the target's setResource step with a circular drawable, while the blur
 * variant runs the private BlurTransformation. getGlideBitmap and getBitmap hand back the decoded
 * bitmap itself, and clearMemory empties Glide's memory and disk caches.
 */
package com.ixneza.util.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class GlideUtils {

    public static void setGlideImage(Context context, String imgUrl, int placeUrl, final ImageView imageView) {

        Glide.with(context)
                .load(imgUrl)
                .placeholder(placeUrl)
                .centerCrop()
                .crossFade()
                .into(imageView);
    }

    /**
     * errorUrl is a drawable resource that is shown when the load fails.
     */
    public static void setGlideImage(Context context, String imgUrl, int placeUrl, int errorUrl, final ImageView imageView) {

        Glide.with(context)
                .load(imgUrl)
                .placeholder(placeUrl)
                .error(errorUrl)
                .centerCrop()
                .crossFade()
                .into(imageView);
    }



    /**
     * Unlike the Context overloads there is no centerCrop, so the ImageView's own scaleType
     * decides the fit.
     */
    public static void setGlideImage(Activity activity, String imgUrl, int placeUrl, final ImageView imageView) {

        Glide.with(activity)
                .load(imgUrl)
                .placeholder(placeUrl)
               .crossFade()
                .into(imageView);
    }

    public static void setGlideLiveImage(Context context, String imgUrl, int placeUrl, ImageView imageView) {
        setGlideLiveImage(context, imgUrl, placeUrl, new GlideDrawableImageViewTarget(imageView));
    }

    /**
     * thumbnail(0.1f) first shows a copy at a tenth of the target size while the full image loads;
     * no crop or fade is requested.
     */
    public static void setGlideLiveImage(Context context, String imgUrl, int placeUrl, GlideDrawableImageViewTarget imageViewTarget) {
        Glide.with(context)
                .load(imgUrl)
                .placeholder(placeUrl)
                .thumbnail(0.1f)
                .into(imageViewTarget);
    }


    public static void setGlideImage(Context context, String imgUrl, Drawable placeDrawable, final ImageView imageView) {

        Glide.with(context)
                .load(imgUrl)
                .placeholder(placeDrawable)
                .centerCrop()
                .crossFade()
                .into(imageView);
    }



    public static void setGlideImage(FragmentActivity fragmentActivity, String imgUrl, int placeUrl, final ImageView imageView) {
        Glide.with(fragmentActivity)
                .load(imgUrl)
                .placeholder(placeUrl)
               .crossFade()
                .into(imageView);
    }

    /**
     * asBitmap decodes a still bitmap, so an animated image shows a single frame and no crossFade
     * is requested.
     */
    public static void setGlideImageNoFade(Context context, String imgUrl, int placeUrl, final ImageView imageView) {
        Glide.with(context)
                .load(imgUrl)
                .asBitmap()
                .centerCrop()
                .placeholder(placeUrl)
                .into(imageView);
    }

    public static void setGlideImage(Fragment fragment, String imgUrl, int placeUrl, final ImageView imageView) {

        Glide.with(fragment)
                .load(imgUrl)
                .placeholder(placeUrl)
               .crossFade()
                .into(imageView);
    }

    public static void setGlideImage(Activity activity, String imgUrl, final ImageView imageView) {
        Glide.with(activity)
                .load(imgUrl)
               .crossFade()
                .into(imageView);
    }

    /**
     * Passing an Activity picks the Activity overload above because it is more specific, so this
     * one serves the other Context types.
     */
    public static void setGlideImage(Context activity, String imgUrl, final ImageView imageView) {
        Glide.with(activity)
                .load(imgUrl)
               .crossFade()
                .into(imageView);
    }

    public static void setGlideImage(Context context, Uri uri, int placeUrl, final ImageView imageView) {
        Glide.with(context)
                .load(uri)
                .placeholder(placeUrl)
              .crossFade()
                .into(imageView);
    }

    public static void setGlideImage(Activity activity, File file, int placeUrl, final ImageView imageView) {
        Glide.with(activity)
                .load(file)
                .placeholder(placeUrl)
               .crossFade()
                .into(imageView);
    }

    /**
     * asBitmap is needed because BitmapImageViewTarget receives a Bitmap. The overridden
     * setResource wraps it in a RoundedBitmapDrawable set to circular, so the center-cropped image
     * shows as a circle. The placeholder is set through the target's normal drawable path and is
     * not rounded.
     */
    public static void setGlideRoundImage(final Context context, String imgUrl, int placeUrl, final ImageView imageView) {
        Glide.with(context)
                .load(imgUrl)
                .asBitmap()
                .centerCrop()
                .placeholder(placeUrl)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * Same rounding as the Context version, but resources come from the fragment and the request
     * follows its lifecycle.
     */
    public static void setGlideRoundImage(final Fragment fragment, String imgUrl, int placeUrl, final ImageView imageView) {
        Glide.with(fragment)
                .load(imgUrl)
                .asBitmap()
                .centerCrop()
                .placeholder(placeUrl)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(fragment.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    public static void setGlideRoundImage(final Context context, Uri uri, int placeUrl, final ImageView imageView) {
        Glide.with(context)
                .load(uri)
                .asBitmap()
                .centerCrop()
                .placeholder(placeUrl)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * Encodes the bitmap to PNG bytes on the calling thread so Glide can load it like any other
     * source; PNG is lossless, so the quality value of 100 has no effect. A null bitmap throws at
     * compress, and no placeholder is set.
     */
    public static void setGlideRoundImage(final Context context, Bitmap bitmap, final ImageView imageView) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] datas = baos.toByteArray();

        Glide.with(context)
                .load(datas)
                .asBitmap()
                .centerCrop()
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * 清除缓存
     * @param context
     */
    public static void clearMemory(final  Context context) {
        // Glide requires clearMemory on the main thread and clearDiskCache off it, so the disk
        // clear runs on a new thread and the method itself must be called from the main thread.
        Glide.get(context.getApplicationContext()).clearMemory();
        new Thread() {
            @Override
            public void run() {
                super.run();
                Glide.get(context).clearDiskCache();
            }
        }.start();
    }

    /**
     * 同步获取图片，不能在主线程调用
     * @param imgUrl
     * @return
     */
    public static Bitmap getGlideBitmap(Context context, String imgUrl) {
        Bitmap bitmap = null;
        try {
            // Integer.MIN_VALUE for both sides asks Glide for the original size. get blocks until
            // the load ends, and any failure or interruption is caught, so the method then returns
            // null.
            bitmap = Glide.with(context).load(imgUrl)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Loads the image center-cropped and blurred (downscaled, then box-blurred), for backgrounds.
     */
    public static void setGlideBlurImage(Context context, String imgUrl, final ImageView imageView) {
        Glide.with(context)
                .load(imgUrl)
                .bitmapTransform(new BlurTransformation(context))
                .crossFade()
                .into(imageView);
    }

    /**
     * Only getId identifies the result for caching. outWidth, outHeight and the pool go unused,
     * and the output stays at the downscaled size for the view to scale up.
     */
    private static class BlurTransformation extends BitmapTransformation {
        private static final int RADIUS = 8;
        private static final int SAMPLING = 4;

        BlurTransformation(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Downsampling by SAMPLING cuts the pixel count by 16 and widens the visible blur.
            // Example: 1000x600 becomes 250x150. A side under 4 pixels is clamped to 1 so
            // createScaledBitmap never gets zero.
            int w = Math.max(1, toTransform.getWidth() / SAMPLING);
            int h = Math.max(1, toTransform.getHeight() / SAMPLING);
            Bitmap small = Bitmap.createScaledBitmap(toTransform, w, h, true);
            int[] px = new int[w * h];
            small.getPixels(px, 0, w, 0, 0, w, h);
            // A horizontal pass and then a vertical pass over the same array give a 17x17 box blur
            // (RADIUS 8 on each side) for the cost of two one-dimensional passes.
            blurPass(px, w, h, true);
            blurPass(px, w, h, false);
            // setPixels needs a mutable bitmap, so an immutable result is copied first.
            Bitmap out = small.isMutable() ? small : small.copy(Bitmap.Config.ARGB_8888, true);
            out.setPixels(px, 0, w, 0, 0, w, h);
            return out;
        }

        private static void blurPass(int[] px, int w, int h, boolean horizontal) {
            // In a horizontal pass each line is a row of length w; in a vertical pass it is a
            // column of length h, read with stride w.
            int lines = horizontal ? h : w, len = horizontal ? w : h;
            int[] line = new int[len];
            for (int l = 0; l < lines; l++) {
                for (int i = 0; i < len; i++) {
                    // Each line is copied out first so every average reads unblurred values rather
                    // than ones already written in this pass.
                    line[i] = px[horizontal ? l * w + i : i * w + l];
                }
                for (int i = 0; i < len; i++) {
                    int a = 0, r = 0, g = 0, b = 0, n = 0;
                    // The window is clipped at both ends and n counts the pixels actually summed.
                    // Example: at i = 0 it covers 0 to 8, so n = 9, while in the middle n = 17.
                    // Each sum stays at most 17 × 255, far from overflow.
                    for (int k = Math.max(0, i - RADIUS); k <= Math.min(len - 1, i + RADIUS); k++, n++) {
                        int c = line[k];
                        // The unsigned shift keeps alpha positive; a signed shift would turn alpha
                        // values of 128 and up negative.
                        a += c >>> 24;
                        r += (c >> 16) & 0xff;
                        g += (c >> 8) & 0xff;
                        b += c & 0xff;
                    }
                    // Integer division truncates each channel average before the four are packed
                    // back in ARGB order.
                    px[horizontal ? l * w + i : i * w + l] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
                }
            }
        }

        @Override
        public String getId() {
            // The key includes both constants, so changing RADIUS or SAMPLING yields a new cache
            // key instead of reusing old blurred images.
            return "blur" + RADIUS + "x" + SAMPLING;
        }
    }

    public interface LoadImageCallback {
        void callback(Bitmap bitmap);
    }

    /**
     * The target gives no size, so the original dimensions are decoded. callback runs only when a
     * bitmap is ready and is not called if the load fails.
     */
    public static void getBitmap(Context context, String uri, final LoadImageCallback callback) {

        Glide.with(context)
                .load(uri)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {
                        callback.callback(bitmap);
                    }
                });
    }
}
