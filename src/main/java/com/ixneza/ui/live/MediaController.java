/*
 * Builds a bottom bar in code with a play/pause button, a time label, a seek bar on a 0..1000
 * scale and optional speed buttons, and implements the Pili IMediaController calls. show makes the
 * bar visible, restarts a once-per-second progress refresh and schedules a hide after the timeout.
 * hide cancels both. The player given to setMediaPlayer is read for the play state, duration,
 * position and buffer, and setAnchorView places the bar on top of the player view.
 */
package com.ixneza.ui.live;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pili.pldroid.player.IMediaController;

import java.util.Locale;

/**
 * Controller bar for the Pili player views: play/pause, progress and seeking for recorded video, and speed buttons.
 */
public class MediaController extends FrameLayout implements IMediaController {

	public interface OnClickSpeedAdjustListener {
		void onClickNormal();

		void onClickFaster();

		void onClickSlower();
	}

	/**
	 * Milliseconds before show() hides the bar again.
	 */
	private static final int DEFAULT_TIMEOUT = 3000;
	private MediaPlayerControl player;
	private ImageButton playButton;
	private SeekBar seekBar;
	private TextView timeTxt;
	private LinearLayout speedLayout;
	private OnClickSpeedAdjustListener speedListener;
	/**
	 * True while the user holds the seek thumb, so the refresh does not move the thumb against the
	 * finger.
	 */
	private boolean dragging;

	private final Runnable hideRunnable = new Runnable() {
		@Override
		public void run() {
			hide();
		}
	};

	private final Runnable progressRunnable = new Runnable() {
		@Override
		public void run() {
			updateProgress();
			if (isShowing()) {
				// Reposts itself only while the bar is visible, so after hide the loop stops at
				// its next turn.
				postDelayed(this, 1000);
			}
		}
	};

	public MediaController(Context context, AttributeSet attrs) {
		super(context, attrs);
		// An instance built from XML always gets a seek bar and speed row, as if the media were
		// seekable and not live.
		init(true, false);
	}

	public MediaController(Context context, boolean seekable, boolean live) {
		super(context);
		// Live media is never seekable, whatever the seekable argument says.
		init(seekable && !live, live);
	}

	private void init(boolean seekable, boolean live) {
		LinearLayout bar = new LinearLayout(getContext());
		bar.setGravity(Gravity.CENTER_VERTICAL);
		bar.setBackgroundColor(0x99000000);
		playButton = new ImageButton(getContext());
		playButton.setBackgroundColor(Color.TRANSPARENT);
		playButton.setImageResource(android.R.drawable.ic_media_play);
		// Toggles playback, then refreshes at once so the icon changes before the next tick, and
		// restarts the hide timer.
		playButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (player == null) {
					return;
				}
				if (player.isPlaying()) {
					player.pause();
				} else {
					player.start();
				}
				updateProgress();
				show();
			}
		});
		bar.addView(playButton);
		timeTxt = new TextView(getContext());
		timeTxt.setTextColor(Color.WHITE);
		bar.addView(timeTxt);
		seekBar = new SeekBar(getContext());
		// INVISIBLE rather than GONE keeps the seek bar's weighted space, so the time label stays
		// in place.
		seekBar.setVisibility(seekable ? VISIBLE : INVISIBLE);
		seekBar.setMax(1000);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				if (fromUser && player != null) {
					// Progress is in thousandths of the duration. At progress 250 of a 60000 ms
					// video, the player seeks to 15000 ms.
					player.seekTo(player.getDuration() * progress / 1000);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar bar) {
				dragging = true;
				// While the thumb is being dragged the hide timer is cancelled, so the bar stays
				// up. Releasing the thumb calls show and starts the timer again.
				removeCallbacks(hideRunnable);
			}

			@Override
			public void onStopTrackingTouch(SeekBar bar) {
				dragging = false;
				show();
			}
		});
		bar.addView(seekBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		speedLayout = new LinearLayout(getContext());
		// The speed row stays GONE until a listener is set, and for live media it is never added
		// to the bar.
		speedLayout.setVisibility(GONE);
		addSpeedButton("0.5x", 0);
		addSpeedButton("1x", 1);
		addSpeedButton("2x", 2);
		if (!live) {
			bar.addView(speedLayout);
		}
		addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
	}

	/**
	 * which 0 is the slower button, 1 the normal and 2 the faster. Each tap also restarts the hide
	 * timer.
	 */
	private void addSpeedButton(String text, final int which) {
		TextView button = new TextView(getContext());
		button.setText(text);
		button.setTextColor(Color.WHITE);
		button.setPadding(12, 0, 12, 0);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (speedListener == null) {
					return;
				}
				if (which == 0) {
					speedListener.onClickSlower();
				} else if (which == 1) {
					speedListener.onClickNormal();
				} else {
					speedListener.onClickFaster();
				}
				show();
			}
		});
		speedLayout.addView(button);
	}

	public void setOnClickSpeedAdjustListener(OnClickSpeedAdjustListener listener) {
		speedListener = listener;
		speedLayout.setVisibility(listener == null ? GONE : VISIBLE);
	}

	private void updateProgress() {
		if (player == null) {
			return;
		}
		playButton.setImageResource(player.isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
		long duration = player.getDuration();
		long position = player.getCurrentPosition();
		if (!dragging && duration > 0) {
			// The progress and buffer are converted to the seek bar's 0..1000 scale. Position
			// 15000 of 60000 gives 250, and a 40% buffer gives 400. The bar is left alone when the
			// duration is unknown or the user is dragging.
			seekBar.setProgress((int) (position * 1000 / duration));
			seekBar.setSecondaryProgress(player.getBufferPercentage() * 10);
		}
		// Only the position is shown while the duration is 0 or less, as with live streams.
		timeTxt.setText(duration > 0 ? format(position) + "/" + format(duration) : format(position));
	}

	private static String format(long millis) {
		long seconds = millis / 1000;
		// Whole seconds split into minutes and seconds. 125000 ms gives "02:05", and past 99
		// minutes the minutes take three digits.
		return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}

	@Override
	public void setMediaPlayer(MediaPlayerControl player) {
		this.player = player;
		// A bar that is not yet in any layout attaches itself next to a player that is a View.
		if (getParent() == null && player instanceof View) {
			setAnchorView((View) player);
		}
		updateProgress();
	}

	@Override
	public void show() {
		show(DEFAULT_TIMEOUT);
	}

	@Override
	public void show(int timeout) {
		setVisibility(VISIBLE);
		// The refresh is cancelled before it is posted again, so repeated show calls never start
		// two loops at once.
		removeCallbacks(progressRunnable);
		post(progressRunnable);
		removeCallbacks(hideRunnable);
		// A timeout of 0 or less keeps the bar up until hide is called.
		if (timeout > 0) {
			postDelayed(hideRunnable, timeout);
		}
	}

	@Override
	public void hide() {
		removeCallbacks(hideRunnable);
		removeCallbacks(progressRunnable);
		setVisibility(GONE);
	}

	@Override
	public boolean isShowing() {
		return getVisibility() == VISIBLE;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// The child views are created in init, so this check covers calls made before init has
		// run.
		if (playButton != null) {
			playButton.setEnabled(enabled);
			seekBar.setEnabled(enabled);
		}
	}

	/**
	 * A controller not yet in a layout joins the anchor's parent, and a tap on the anchor shows or hides it.
	 */
	@Override
	public void setAnchorView(View view) {
		// Does nothing if the bar already has a parent or the anchor is not inside a ViewGroup.
		if (view == null || getParent() != null || !(view.getParent() instanceof ViewGroup)) {
			return;
		}
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent instanceof FrameLayout) {
			parent.addView(this, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		} else {
			parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		// Replaces any click listener the anchor already had.
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isShowing()) {
					hide();
				} else {
					show();
				}
			}
		});
		// Starts hidden, so the first tap on the anchor shows it.
		hide();
	}
}
