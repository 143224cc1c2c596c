/*
 * Plays a video from a path in a floating system-alert window that the user can drag, pause, seek
 * and close. show() adds the inflated player view to the window manager and prepares a MediaPlayer
 * on a background thread. Once playback starts, a handler message starts a runnable that reposts
 * itself every 500 ms to move the seek bar. The surface callback attaches the player to the
 * SurfaceView and touch events move the window. close() removes the view and releases the player,
 * after which show() can run again.
 */
package com.ixneza.widget;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;

import com.ixneza.app.R;
import com.ixneza.application.XtApplication;

import java.io.IOException;
import java.lang.reflect.Field;

public class FloatView implements View.OnClickListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback, View.OnTouchListener {
	/**
	 * Created in show(); close() releases it and sets it back to null.
	 */
	MediaPlayer mediaPlayer;
	SurfaceHolder surfaceHolder;
	SurfaceView surfaceView;
	View mlayoutView;

	Context context;

	private WindowManager windowManager = null;
	private WindowManager.LayoutParams windowManagerParams = null;
	View v;
	int videoWidth = 0;
	int videoHeight = 0;
	int alltime = 0;
	private Button playBtn;
	private SeekBar seekbar;
	private int hou = 0;
	private int min = 0;
	private int sec = 0;
	/**
	 * Pixel height subtracted from raw touch Y, so the window position is measured below the
	 * status bar.
	 */
	int statusBarHeight;
	/**
	 * Finger offset inside the view at ACTION_DOWN, kept so dragging does not jump the window's
	 * corner to the finger.
	 */
	private float touchX;
	private float touchY;
	/**
	 * Latest raw screen position of the finger, with Y already shifted by statusBarHeight.
	 */
	private float x;
	private float y;
	private upDateSeekBar update;

	/**
	 * Keeps the Activity as a plain Context; the view itself is inflated with the application
	 * context.
	 */
	public FloatView(Activity activity) {
		context = activity;
		statusBarHeight = getStatusBarHeight();
		initView();
	}

	/**
	 * Reads the framework's internal status_bar_height dimension by reflection; if any step fails,
	 * it logs the error and falls back to 75 px.
	 */
	private int getStatusBarHeight() {
		int statusBarHeight = 75;
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object o = c.newInstance();
			Field field = c.getField("status_bar_height");
			// The field holds a resource id, which is turned into an int through its string form.
			int x = Integer.parseInt(field.get(o).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			Log.d("TEST", "get status bar height fail");
			e1.printStackTrace();
		}
		return statusBarHeight;
	}

	private void initView() {
		// Inflated with no parent, because the view gets its layout params from the window manager
		// in show().
		v = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.window_player, null);
		Button close_btn = (Button) v.findViewById(R.id.close_btn);
		close_btn.setOnClickListener(this);
		// Touches anywhere on the player view reach onTouch, which drags the window.
		v.setOnTouchListener(this);
		update = new upDateSeekBar();
		playBtn = (Button) v.findViewById(R.id.play_stop);
		playBtn.setOnClickListener(this);
		seekbar = (SeekBar) v.findViewById(R.id.seekbar);
		seekbar.setProgress(0);
		seekbar.setOnSeekBarChangeListener(seekbarListener);
		surfaceView = (SurfaceView) v.findViewById(R.id.surfaceView);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

	}

	/**
	 * Does nothing while a window is already open, that is, while windowManager is non-null. x is
	 * the wanted horizontal centre: with x = 500 and a widget_size_170 of 340 px, the left edge is
	 * 330. y is used as the top edge.
	 */
	public void show(final String path, int x, int y) {

		if (windowManager == null) {

			windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
			// The params object is fetched from the application and then overwritten field by
			// field.
			windowManagerParams = ((XtApplication) context.getApplicationContext()).getWindowParams();
			windowManagerParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
			windowManagerParams.format = 1;
			// NOT_TOUCH_MODAL with NOT_FOCUSABLE sends touches outside the window, and key input,
			// to whatever lies underneath.
			windowManagerParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			windowManagerParams.gravity = Gravity.LEFT | Gravity.TOP;
			int vw = context.getResources().getDimensionPixelSize(R.dimen.widget_size_170);
			windowManagerParams.x = x - vw / 2;
			windowManagerParams.y = y;
			windowManagerParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
			windowManagerParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

			windowManager.addView(v, windowManagerParams);

			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnErrorListener(this);
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setOnSeekCompleteListener(this);
			mediaPlayer.setOnVideoSizeChangedListener(this);
			// Final local copy, so the worker thread keeps using this player even if the field is
			// later cleared.
			final MediaPlayer player = mediaPlayer;
			// prepare() blocks, so it runs off the UI thread; message 1 tells the handler that
			// playback has started.
			new Thread(new Runnable() {

				@Override
				public void run() {
					// 设置媒体播放源
					try {
						player.setDataSource(path);
						player.prepare();
						player.start();
						mHandler.sendEmptyMessage(1);
					} catch (IllegalArgumentException e1) {
						e1.printStackTrace();
						close();
					} catch (SecurityException e1) {
						e1.printStackTrace();
						close();
					} catch (IllegalStateException e1) {
						e1.printStackTrace();
						close();
					} catch (IOException e1) {
						e1.printStackTrace();
						close();
					}
				}
			}).start();

		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
	}

	/**
	 * Hands the surface to the player once it exists; until then the video has nothing to draw on.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder arg0) {
		mediaPlayer.setDisplay(arg0);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {

	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {

	}

	/**
	 * Duration in milliseconds, kept for logging; the seek bar reads the duration from the player
	 * directly.
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		alltime = mp.getDuration();
		Log.i("TEST", "time:" + alltime);

	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		return false;
	}

	/**
	 * Returning false makes MediaPlayer call onCompletion after an error, which closes the window.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		return false;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Clearing flag stops the seek-bar loop from rescheduling before the window is closed.
		flag = false;
		playBtn.setBackgroundResource(R.drawable.window_ic_play);
		close();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.play_stop:
			// Toggles between pause and start and shows the icon for the next action.
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				playBtn.setBackgroundResource(R.drawable.window_ic_play);
			} else {
				mediaPlayer.start();
				playBtn.setBackgroundResource(R.drawable.window_ic_pause);
			}
			break;
		case R.id.close_btn:
			close();
			break;
		default:
			break;
		}

	}

	/**
	 * Removes the pending seek-bar runnable first, so no update reaches a released player. Each
	 * step is guarded, so repeated calls do nothing more, and exceptions are logged and swallowed.
	 */
	public void close() {
		try {
			mHandler.removeCallbacks(update);
			if (windowManager != null) {
				windowManager.removeView(v);
				windowManager = null;
			}
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
					mediaPlayer.stop();
				}
				mediaPlayer.release();
				mediaPlayer = null;
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * update() places the window at the raw finger position minus the down offset: raw x 400
	 * touched 50 px into the view gives window x 350.
	 */
	@Override
	public boolean onTouch(View arg0, MotionEvent event) {
		x = event.getRawX();
		y = event.getRawY() - statusBarHeight;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchX = event.getX();
			touchY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			update();
			break;
		case MotionEvent.ACTION_UP:
			update();
			// The offset is reset after release; the next ACTION_DOWN sets it again.
			touchX = touchY = 0;
			break;
		}
		return false;

	}

	private void update() {
		windowManagerParams.x = (int) (x - touchX);
		windowManagerParams.y = (int) (y - touchY);
		if (windowManager != null)
			windowManager.updateViewLayout(v, windowManagerParams);
	}

	/**
	 * Maps progress to milliseconds with rounding: progress 25 of max 100 on a 60000 ms video
	 * seeks to 15000.
	 */
	private SeekBar.OnSeekBarChangeListener seekbarListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			int value = (int) ((float) seekbar.getProgress() * mediaPlayer.getDuration() / seekbar.getMax() + 0.5f);
			mediaPlayer.seekTo(value);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

		}
	};
	boolean flag = false;
	/**
	 * Bound to the thread that builds this FloatView. Message 1 sets the pause icon and starts the
	 * loop; every message moves the seek bar while playing. For example, position 30000 of 60000
	 * with max 100 gives progress 50.
	 */
	Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				flag = true;
				playBtn.setBackgroundResource(R.drawable.window_ic_pause);
				// run() only sends a message and reschedules through the handler, so this one call
				// on a new thread starts a 500 ms loop that then runs on the handler's thread.
				new Thread(update).start();
			}
			if (mediaPlayer == null)
				flag = false;
			else if (mediaPlayer.isPlaying()) {
				flag = true;
				int position = mediaPlayer.getCurrentPosition();
				int mMax = mediaPlayer.getDuration();
				int sMax = seekbar.getMax();
				seekbar.setProgress((int) ((float) position * sMax / mMax + 0.5f));
			}
		}
	};

	/**
	 * Each run sends an empty message to refresh the seek bar and, while flag is true, schedules
	 * itself again 500 ms later; the loop ends when flag turns false or close() removes it.
	 */
	class upDateSeekBar implements Runnable {
		public void run() {
			mHandler.sendMessage(Message.obtain());
			if (flag)
				mHandler.postDelayed(update, 500);
		}
	}

}
