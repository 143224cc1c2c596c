// Stands in for the Netroid library's RequestQueue: runs requests on worker threads, answers from the disk cache, delivers on the main thread.
package com.duowan.mobile.netroid;

import android.os.Handler;
import android.os.Looper;

import com.duowan.mobile.netroid.cache.DiskCache;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {

	private final Network mNetwork;
	private final int mPoolSize;
	private final DiskCache mCache;
	private final Set<Request<?>> mCurrent = Collections.synchronizedSet(new HashSet<Request<?>>());
	private final Handler mDelivery = new Handler(Looper.getMainLooper());
	private ExecutorService mExecutor;

	public RequestQueue(Network network, int poolSize, DiskCache cache) {
		mNetwork = network;
		mPoolSize = Math.max(1, poolSize);
		mCache = cache;
	}

	public synchronized void start() {
		if (mExecutor == null) {
			mExecutor = Executors.newFixedThreadPool(mPoolSize);
		}
	}

	public synchronized void stop() {
		if (mExecutor != null) {
			mExecutor.shutdownNow();
			mExecutor = null;
		}
	}

	/**
	 * start() is called here, so a request runs even if the caller never started the queue.
	 * Netroid's queue instead holds added requests until start() is called.
	 */
	public <T> Request<T> add(final Request<T> request) {
		start();
		mCurrent.add(request);
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				execute(request);
			}
		});
		return request;
	}

	public void cancelAll(Object tag) {
		synchronized (mCurrent) {
			for (Request<?> r : mCurrent) {
				if (tag == null || tag.equals(r.getTag())) r.cancel();
			}
		}
	}

	private <T> void execute(Request<T> request) {
		Response<T> response;
		try {
			if (request.isCanceled()) {
				return;
			}
			boolean cacheable = mCache != null && request.getCacheExpireMs() > 0;
			NetworkResponse networkResponse = cacheable && !request.isForceUpdate() ? mCache.get(request.getCacheKey()) : null;
			if (networkResponse == null) {
				networkResponse = mNetwork.performRequest(request);
				if (cacheable) {
					mCache.put(request.getCacheKey(), networkResponse, request.getCacheExpireMs());
				}
			}
			response = request.parse(networkResponse);
		} catch (NetroidError e) {
			response = Response.error(e);
		} catch (RuntimeException e) {
			response = Response.error(new NetroidError(e));
		} finally {
			mCurrent.remove(request);
		}
		deliver(request, response);
	}

	private <T> void deliver(final Request<T> request, final Response<T> response) {
		mDelivery.post(new Runnable() {
			@Override
			public void run() {
				Listener<T> listener = request.getListener();
				if (request.isCanceled() || listener == null) {
					return;
				}
				if (response.isSuccess()) {
					listener.onSuccess(response.result);
				} else {
					listener.onError(response.error);
				}
			}
		});
	}
}
