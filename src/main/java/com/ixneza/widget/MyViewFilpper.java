/*
 * Shows a list of image resources as a slideshow that steps forward by itself and can be swiped
 * either way. init stores the images, reports page 0 to the listener, adds one ImageView per image
 * and starts the auto-scroll loop. The runnable and onFling post SHOW_NEXT or SHOW_PRO messages to
 * mHandler. The handler animates the step, wraps currentPage within the child count and reports
 * the new index to switchListener. A touch pauses the loop and resumes it after the finger lifts.
 * init must run before any step message is handled, because the step methods call switchListener.
 */
package com.ixneza.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.ixneza.app.R;

public class MyViewFilpper extends ViewFlipper implements
		GestureDetector.OnGestureListener, View.OnTouchListener {

	/**
	 * Static, so every instance shares the array last passed to init; initView reads it to build
	 * the children.
	 */
	public static int[] imageList;
	
	private Context mContext;

	/**
	 * Message codes that mHandler handles: SHOW_NEXT steps forward and SHOW_PRO steps back.
	 */
	private final int SHOW_NEXT = 9;
	private final int SHOW_PRO = 10;
	private GestureDetector mGenstureDetector = null;

	/**
	 * Delay in ms before the first auto step after startAutoScroll and after a fling; after that
	 * the runnable repeats every 4000 ms.
	 */
	private static int PeroidTime = 2000;

	/**
	 * Index of the visible child, changed in step with showNext/showPrevious and kept within
	 * 0..childCount-1.
	 */
	private int currentPage = 0;
	private FilpperHelper.OnGallerySwitchListener switchListener;

	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			// Dropping any pending SHOW_NEXT first keeps at most one queued step. The runnable
			// then reposts itself, so the loop runs until stopAutoScroll or a touch removes it.
			mHandler.removeMessages(SHOW_NEXT);
			mHandler.sendEmptyMessage(SHOW_NEXT);
			mHandler.postDelayed(runnable, 4000);
		}
	};

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_NEXT:
				showNextView();
				break;
			case SHOW_PRO:
				showProView();
				break;
			default:
				break;
			}
		}
	};

	public MyViewFilpper(Context context) {
		super(context);
		mContext = context;
		mGenstureDetector = new GestureDetector(this);
		// onTouch returns false, so ViewFlipper still handles the event. Being long-clickable
		// makes the view consume ACTION_DOWN, so the later move and up events that fling detection
		// needs keep arriving.
		setOnTouchListener(this);
		setLongClickable(true);
	}

	public MyViewFilpper(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mGenstureDetector = new GestureDetector(this);
		setOnTouchListener(this);
		setLongClickable(true);
	}

	
	public void init(int[] imageList,
			FilpperHelper.OnGallerySwitchListener switchListener) {
		MyViewFilpper.imageList = imageList;
		this.switchListener = switchListener;
		// Page 0 is reported before any child view has been added.
		this.switchListener.onGallerySwitch(0);
		initView();
		startAutoScroll();

	}

	private void initView() {
		for (int i = 0; i < imageList.length; i++) {
			ImageView imagview = new ImageView(mContext);
			imagview.setImageResource(imageList[i]);
			imagview.setScaleType(ImageView.ScaleType.FIT_XY);
			addView(imagview, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT,
					FrameLayout.LayoutParams.FILL_PARENT));
		}
		// Children left GONE by the flipper are skipped when measuring, so the size comes from the
		// shown image.
		setMeasureAllChildren(false);
	}

	public void startAutoScroll() {
		mHandler.postDelayed(runnable, PeroidTime);
	}

	public void stopAutoScroll() {
		mHandler.removeCallbacks(runnable);
	}

	/**
	 * Appends one more decoded image after the existing children; the wrap checks use
	 * getChildCount, so it joins the cycle.
	 */
	public void addViews(int resId) {
		ImageView view = new ImageView(mContext);
		Resources res = getResources();

		Bitmap bitmap = BitmapFactory.decodeResource(res, resId);
		view.setImageBitmap(bitmap);
		addView(view);
	}

	private void showNextView() {
		setInAnimation(AnimationUtils
				.loadAnimation(mContext, R.anim.push_left_in));
		setOutAnimation(AnimationUtils.loadAnimation(mContext,
				R.anim.push_left_out));
		showNext();
		currentPage++;
		// With 3 children, page 2 becomes 3, which equals the count and wraps to 0.
		if (currentPage == getChildCount()) {
			currentPage = 0;
		}
		switchListener.onGallerySwitch(currentPage);
	}

	private void showProView() {
		setInAnimation(AnimationUtils.loadAnimation(mContext,
				R.anim.push_right_in));
		setOutAnimation(AnimationUtils.loadAnimation(mContext,
				R.anim.push_right_out));
		showPrevious();
		currentPage--;
		// From page 0 it becomes -1 and wraps to childCount-1, which is 2 for 3 children.
		if (currentPage < 0) {
			currentPage = getChildCount() - 1;
		}
		switchListener.onGallerySwitch(currentPage);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A press pauses auto-scroll, and lifting the finger restarts it after 1000 ms.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mHandler.removeCallbacks(runnable);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			mHandler.postDelayed(runnable, 1000l);
		}
		mGenstureDetector.onTouchEvent(event);
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// The horizontal distance between down and up decides the direction. Down at x=400 and up
		// at x=250 gives 150 > 120, so it steps to the next image. Moves of 120 px or less change
		// nothing but are still reported as handled.
		if (e1.getX() - e2.getX() > 120) {
			// onTouch posted the runnable for 1000 ms on ACTION_UP just before the detector ran.
			// Removing and reposting it here delays the next auto step by PeroidTime after the
			// swipe instead.
			mHandler.removeCallbacks(runnable);
			mHandler.removeMessages(SHOW_NEXT);
			mHandler.sendEmptyMessage(SHOW_NEXT);
			mHandler.postDelayed(runnable, PeroidTime);
		} else if (e1.getX() - e2.getX() < -120) {
			mHandler.removeCallbacks(runnable);
			mHandler.removeMessages(SHOW_PRO);
			mHandler.sendEmptyMessage(SHOW_PRO);
			mHandler.postDelayed(runnable, PeroidTime);
		}
		return true;
	}

}
