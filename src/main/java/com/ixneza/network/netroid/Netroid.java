/*
 * Static entry point to Netroid: init builds one disk-cached, started RequestQueue, and the send
 * helpers configure requests before adding them to it. Each helper sets a retry policy, the shared
 * RES_TAG tag and a five-minute cache expiry, and some also pass the caller's force-update flag.
 * init must run first. sendJsonStringRequest skips the request while the queue is null, while the
 * other senders and cancelAll use the queue directly. getExternalCacheDir picks the cache
 * location, and newRequestQueue picks the HTTP stack and the user agent.
 */
package com.ixneza.network.netroid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.duowan.mobile.netroid.AuthFailureError;
import com.duowan.mobile.netroid.DefaultRetryPolicy;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.Network;
import com.duowan.mobile.netroid.RequestQueue;
import com.duowan.mobile.netroid.cache.DiskCache;
import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.duowan.mobile.netroid.request.StringRequest;
import com.duowan.mobile.netroid.stack.HttpClientStack;
import com.duowan.mobile.netroid.stack.HttpStack;
import com.duowan.mobile.netroid.stack.HurlStack;
import com.duowan.mobile.netroid.toolbox.BasicNetwork;
import com.duowan.mobile.netroid.toolbox.FileDownloader;
import com.duowan.mobile.netroid.toolbox.ImageLoader;
import com.ixneza.application.XtManager;
import com.ixneza.util.L;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class Netroid {
	
	public final static String RES_TAG = "netroid";
	public final static String RES_ASSETS = "assets://";
	public final static String RES_DRAWABLE = "drawable://";
	public final static String RES_HTTP = "http://";
	public final static String RES_SDCARD = "sdcard://";
	
	/**
	 * Pool size passed to the RequestQueue that init builds.
	 */
	private static int poolSize = 8;

	/**
	 * Shared by every sender below. It stays null until init runs, and init checks it to refuse a
	 * second call.
	 */
	public static RequestQueue mRequestQueue;
	public static DiskCache mDiskCache;
	public static ImageLoader.ImageCache mCache;
	public static ImageLoader mImageLoader;
	public static FileDownloader mFileDownloader;
	
	private Netroid(){}
	
	public static void init(Context ctx){
		if (mRequestQueue != null) {
			throw new IllegalStateException("initialized");
		}
		// The cache lives in a "netroid" folder under the directory from getExternalCacheDir,
		// capped at 50 * 1024 * 1024 = 52,428,800 bytes.
		mDiskCache = new DiskCache(new File(Netroid.getExternalCacheDir(ctx), RES_TAG), Const.HTTP_DISK_CACHE_SIZE);
		mRequestQueue = newRequestQueue(ctx,poolSize,mDiskCache);
		mRequestQueue.start();
	}
	
	@SuppressLint("NewApi")
	public static String getExternalCacheDir(Context context) {
	      // Every returned path ends with a separator. It is the app's external cache dir when
	      // storage is mounted and Android provides one, a hand-built
	      // <external>/Android/data/<package>/cache/ path when that call returns null, and the
	      // internal cache dir otherwise.
	      if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
	    	  StringBuilder sb = new StringBuilder();
	    	  File f = context.getExternalCacheDir();
	    	  if (f != null) {
	    		  sb.append(f.getAbsolutePath()).append(
							File.separator);
			}else {
				sb.append(Environment.getExternalStorageDirectory().getPath()).append("/Android/data/")
				.append(context.getPackageName()).append("/cache/").toString();
			}
	    	  L.d(sb.toString());
	         return sb.toString();
	      }
	      else{
	    	  L.d(context.getCacheDir().getAbsolutePath());
	         return context.getCacheDir().getAbsolutePath()+"/";
	      }
	}
	
	public static boolean hasExternalCacheDir() {
		return Build.VERSION.SDK_INT >= 8;
	}
	
	public static FileDownloader.DownloadController addFileDownload(String storeFilePath,String url,Listener<Void> listener){
		return mFileDownloader.add(storeFilePath, url, listener);
	}
	
	public static RequestQueue newRequestQueue(Context context,int poolSize,DiskCache mDiskCache){
		// Fallback used only if the package lookup throws. Otherwise the agent is
		// "<package>/<versionCode>", so version code 12 gives "<package>/12".
		String userAgent = "netroid/0";
		try {
			String packageName = context.getPackageName();
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
			userAgent = packageName + "/" + info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		
		HttpStack stack;
		// API 9 and above use HurlStack with the SSL socket factory from XtManager. Older releases
		// use HttpClientStack without it.
		if (Build.VERSION.SDK_INT >= 9) {
	        stack = new HurlStack(userAgent,XtManager.getInstance().getSSLSocketFactory());
	    } else {
	    	stack = new HttpClientStack(userAgent);
	    }
		Network network = new BasicNetwork(stack,"UTF-8");

		RequestQueue queue = new RequestQueue(network, poolSize,mDiskCache);
		queue.start();
		return queue;
	}
	
	public static void sendJsonStringRequest(String httpurl,String jsonstring,
			Listener<String> listener){
		sendJsonStringRequest(httpurl,jsonstring,listener, false);
	}
	
	public static void sendJsonStringRequest(String httpurl,String jsonstring,
			Listener<String> listener,boolean ForceUpdate){
		JsonStringRequest stringRequest;
		// A non-empty string is sent as the body with method code 1. A null or empty string uses
		// the URL-only constructor with GET, whose body comes from the base request.
		if (!TextUtils.isEmpty(jsonstring)) {
			L.i("request",""+jsonstring);
			stringRequest = new JsonStringRequest(1, httpurl, jsonstring,listener);
		}else {
			stringRequest = new JsonStringRequest(httpurl,listener);
		}
		// The timeout argument is Const.HTTP_TIME_OUT (15000). The retry-count argument is 1 here,
		// against 20 in the other two senders.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(Const.HTTP_TIME_OUT, 1, 1.0F));
		stringRequest.setForceUpdate(ForceUpdate);
		stringRequest.setTag(RES_TAG);
		stringRequest.setCacheExpireTime(TimeUnit.MINUTES, 5);
		// Only this sender guards against a missing queue, dropping the request without notice
		// before init.
		if (mRequestQueue != null) {
			mRequestQueue.add(stringRequest);
		}
	}
	
	public static void sendJsonObjectRequest(String httpurl,JSONObject requestParameter,
			Listener<JSONObject> listener){
		JsonObjectRequest josnRequest;
		// A null parameter object selects the two-argument constructor, which passes the null
		// through unchanged.
		if (requestParameter != null) {
			josnRequest = new JsonObjectRequest(1, httpurl, requestParameter,listener);
		}else {
			josnRequest = new JsonObjectRequest(httpurl,requestParameter,listener);
		}
		josnRequest.setRetryPolicy(new DefaultRetryPolicy(Const.HTTP_TIME_OUT, 20, 1.0F));
		josnRequest.setCacheExpireTime(TimeUnit.MINUTES, 5);
		josnRequest.setTag(RES_TAG);
		mRequestQueue.add(josnRequest);
	}
	
	public static void sendStringRequest(String httpurl,final Map<String,String> map,
			Listener<String> listener,boolean ForceUpdate){
		StringRequest jsonRequest;
		if (map != null) {
			// The anonymous subclass returns the caller's map from getParams, so its entries
			// become the request parameters.
			jsonRequest = new StringRequest(1, httpurl, listener){
				@Override
				public Map<String,String> getParams() throws AuthFailureError {
					return map;
				}
			};
		}else {
			jsonRequest = new StringRequest(httpurl,listener);
		}
		jsonRequest.setRetryPolicy(new DefaultRetryPolicy(Const.HTTP_TIME_OUT, 20, 1.0F));
		jsonRequest.setForceUpdate(ForceUpdate);
		jsonRequest.setTag(RES_TAG);
		jsonRequest.setCacheExpireTime(TimeUnit.MINUTES, 5);
		mRequestQueue.add(jsonRequest);
	}
	
	public static void cancelAll(){
		// Cancels every queued request tagged RES_TAG, which all three senders set. The queue must
		// already exist.
		mRequestQueue.cancelAll(RES_TAG);
	}
	
	public class Const {
		public static final String HTTP_DISK_CACHE_DIR_NAME = "netroid";
		public static final int HTTP_DISK_CACHE_SIZE = 50 * 1024 * 1024;
		public static final int HTTP_MEMORY_CACHE_SIZE = 5 * 1024 * 1024;
		public static final int HTTP_TIME_OUT = 15000;
	}
}
