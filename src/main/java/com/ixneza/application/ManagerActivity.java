/*
 * Tracks every activity the application creates so that exit can finish them together. getInstance
 * creates the single instance and registers it for lifecycle callbacks. From then on
 * onActivityCreated adds each new activity and onActivityDestroyed removes it, both under a lock
 * on the list. exit copies and clears the list under that lock, then finishes the copies on the
 * main thread.
 */
package com.ixneza.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open screens (through the application's lifecycle callbacks) so exit can close them all.
 */
public class ManagerActivity implements Application.ActivityLifecycleCallbacks {
	private static ManagerActivity instance;
	/**
	 * Guarded by its own monitor, because callbacks and exit may touch it from different threads.
	 */
	private final List<Activity> activities = new ArrayList<Activity>();

	public static synchronized ManagerActivity getInstance() {
		if (instance == null) {
			instance = new ManagerActivity();
			// Registration happens only on the first call, and only if XtApplication.getInstance()
			// is non-null at that moment; activities created before registration are not in the
			// list.
			if (XtApplication.getInstance() != null) {
				XtApplication.getInstance().registerActivityLifecycleCallbacks(instance);
			}
		}
		return instance;
	}

	/** Finishes every open screen, on the main thread. */
	public void exit(Context context) {
		// Posting to the main looper lets exit be called from any thread, since finish runs on the
		// main thread; the activities are finished after exit returns, not during it.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				List<Activity> open;
				synchronized (activities) {
					// Finishing a copy means the loop never walks the shared list while lifecycle
					// callbacks change it; later remove calls simply find nothing.
					open = new ArrayList<Activity>(activities);
					activities.clear();
				}
				for (Activity activity : open) {
					// Activities that are already finishing are skipped, so finish is not
					// requested twice.
					if (!activity.isFinishing()) {
						activity.finish();
					}
				}
			}
		});
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		synchronized (activities) {
			activities.add(activity);
		}
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		synchronized (activities) {
			activities.remove(activity);
		}
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}
}
