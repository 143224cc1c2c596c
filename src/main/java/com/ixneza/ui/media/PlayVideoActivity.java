/*
 * Intro screen that plays video.mp4 from XtManager's root directory on a SurfaceView and loops it
 * when playback completes. The player is created in surfaceCreated and released in
 * surfaceDestroyed. Both buttons stop and release it on a background thread. One then opens
 * NewLoginActivity and the other opens InterviewCodeActivity. Pressing back twice within 3 seconds
 * finishes the screen and, when the network is up, reports the exit to MobclickAgent. bindService
 * in onCreate is paired with unbindService in onDestroy. copyResToSdcard can place the bundled raw
 * video in a directory.
 */
package com.ixneza.ui.media;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.umeng.analytics.MobclickAgent;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.network.util.NetworkUtils;
import com.ixneza.ui.NewLoginActivity;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.interview.InterviewCodeActivity;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

public class PlayVideoActivity extends BaseActivity implements SurfaceHolder.Callback {

	private SurfaceView mSurfaceView;
	private SurfaceHolder surfaceHolder;
	private RelativeLayout r;
	private VideoView videoView1;
	private Button login_btn_s, direct_btn_s;
	private MediaPlayer mediaPlayer;
	/**
	 * Time of the last back press in milliseconds; starting at 0 means the first press only shows
	 * the toast.
	 */
	private long exitTime = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Setup, including bindService, runs on every creation, also from saved state.
		bindService();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature must come before setContentView, which would otherwise throw
		// AndroidRuntimeException.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_play_video);
		init();
	}

	private void init() {
		mSurfaceView = (SurfaceView) this.findViewById(R.id.surfaceView1);
		surfaceHolder = mSurfaceView.getHolder();
		surfaceHolder.addCallback(this);
		// Push buffers were needed on early Android versions for MediaPlayer to draw on the
		// surface; later versions set the type themselves.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		login_btn_s = (Button) findViewById(R.id.login_btn_s);
		direct_btn_s = (Button) findViewById(R.id.direct_btn_s);


		login_btn_s.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Stop and release run off the UI thread, and the login screen is started without
				// waiting for them.
				new Thread(new Runnable() {
					@Override
					public void run() {
						if (mediaPlayer != null) {
							mediaPlayer.stop();
							mediaPlayer.release();
							mediaPlayer = null;
						}
					}
				}).start();
				Intent intent = new Intent();
				intent.setClass(PlayVideoActivity.this, NewLoginActivity.class);
				startActivity(intent);
			}
		});

		direct_btn_s.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						if (mediaPlayer != null) {
							mediaPlayer.stop();
							mediaPlayer.release();
							mediaPlayer = null;
						}
					}
				}).start();
				Intent intent = new Intent();
				// The preference only adds an "autologin" extra; both branches open
				// InterviewCodeActivity.
				boolean autologin = PreferenceUtils.getPrefBoolean(PlayVideoActivity.this, "autologin", false);
				if (autologin) {
					intent.putExtra("autologin", true);
					intent.setClass(PlayVideoActivity.this, InterviewCodeActivity.class);
				} else {
					intent.setClass(PlayVideoActivity.this, InterviewCodeActivity.class);
				}
				startActivity(intent);

			}
		});

	}

	/**
	 * Copies the raw resource whose field name equals "video" to path2/video.mp4, but only
	 * when that file does not exist yet. A failure on one resource is logged and the loop
	 * continues.
	 */
	public void copyResToSdcard(String path2) {
		String path = path2 + "/video.mp4";
		File file = new File(path);
		if (!file.exists()) {

			Field[] raw = R.raw.class.getFields();
			for (Field r : raw) {
				try {
					// Each raw field's id is looked up by name, but only the field named "video"
					// is copied.
					int id = this.getResources().getIdentifier(r.getName(),
							"raw", getPackageName());
					if (r.getName().equals("video")) {
						BufferedOutputStream bufEcrivain = new BufferedOutputStream(
								new FileOutputStream(new File(path)));
						BufferedInputStream VideoReader = new BufferedInputStream(
								getResources().openRawResource(id));

						// Copies in 20 KB chunks; read returns -1 at end of stream, which ends the
						// loop.
						byte[] buff = new byte[20 * 1024];
						int len;
						while ((len = VideoReader.read(buff)) > 0) {
							bufEcrivain.write(buff, 0, len);
						}
						bufEcrivain.flush();
						bufEcrivain.close();
						VideoReader.close();

					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		this.surfaceHolder = surfaceHolder;
		try {
			// Playback happens only if the file is already there; otherwise the surface stays
			// blank.
			String path = XtManager.getInstance().getRootDir() + "/video.mp4";
			File file = new File(path);
			if (file.exists()) {
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setDataSource(path);
				mediaPlayer.setDisplay(surfaceHolder);
				if (!mediaPlayer.isPlaying()) {
					mediaPlayer.prepare();
					mediaPlayer
							.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
								@Override
								public void onPrepared(MediaPlayer arg0) {
									if (mediaPlayer != null) {
										mediaPlayer.start();
									}
								}
							});

					mediaPlayer
							.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

								@Override
								public void onCompletion(MediaPlayer arg0) {
									try {
										if (mediaPlayer != null) {
											mediaPlayer.start();
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});

				}

			}

		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		// surfaceCreated makes a new player when the surface comes back.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// For example, a press at 10000 ms with exitTime 0 differs by more than 3000, so it
			// only shows the toast and stores 10000; a second press at 11500 differs by 1500 and
			// finishes the screen.
			if ((System.currentTimeMillis() - exitTime) > 3000) {
				T.show(this, "再次点击退出程序", Toast.LENGTH_SHORT);
				exitTime = System.currentTimeMillis();
			} else {
				T.hideToast();
				// The network check and onKillProcess run on a background thread, so finish does
				// not wait for them.
				new Thread(new Runnable() {
					public void run() {
						if (NetworkUtils
								.checkNet_connect(PlayVideoActivity.this)) {
							MobclickAgent.onKillProcess(PlayVideoActivity.this);
						}
					}
				}).start();
				finish();
			}
			// Back is consumed in both branches, so the default handling never closes the screen
			// on the first press.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindService();
	}
}
