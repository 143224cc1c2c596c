/*
 * Records microphone audio to a file path with a fresh MediaRecorder for each recording, and
 * reports a smoothed loudness level. start first runs prepare, which releases any earlier
 * recorder, configures a mono recorder at the sample rate and stamps mDate. stop uses that stamp
 * to measure the recording length, then frees the recorder through cleanup. getAmplitude yields 0
 * once the recorder is released, so the level is only meaningful between start and stop.
 */
package com.ixneza.audio;

import android.media.MediaRecorder;
import android.util.Log;

import java.io.IOException;
import java.util.Date;

public class AudioRecorder//添加录音功能的方法
{

	/**
	 * Weight of the newest sample in getAmplitudeEMA: with amplitude 1.0 every time, mEMA goes 0,
	 * 0.6, 0.84, 0.936.
	 */
	private static final double EMA_FILTER = 0.6;

	private MediaRecorder mMediaRecorder;

	private String path;

	private double mEMA = 0.0;

	private Date mDate;

	private int sample = 8000;

	private Integer mMaxDuration;

	/**
	 * 启动录音功能
	 * 
	 * @param path
	 *            路径
	 * @return 操作成功与否
	 */
	public boolean start(String path)//录音地址
	{
		boolean success = false;
		if (prepare()) 
		{
			// An empty path returns false, but the recorder set up by prepare stays allocated
			// until the next start, stop or release.
			if (!path.isEmpty()) 
			{
				this.path = path;

				// 开始录音
				try 
				{
					mMediaRecorder.setOutputFile(path);
					mMediaRecorder.prepare();
					mMediaRecorder.start();

					// Smoothing restarts from zero for each recording.
					mEMA = 0.0;
					success = true;
				} 
				catch (IllegalStateException e) 
				{
					e.printStackTrace();
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
				}
			}
		}
		return success;
	}

	public String getpath() 
	{
		return path;
	}

	public 	int stop()
	{
		Date dt = new Date();
		// Milliseconds since prepare ran. Recordings under one second get a 500 ms pause before
		// stopping, and the returned value is the time measured before that pause.
		int cost = (int) (dt.getTime() - mDate.getTime());
		if (cost < 1000L)
		{
			try
			{
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if (mMediaRecorder != null) 
		{
			setOnErrorListener(null);
			mMediaRecorder.stop();
		}
		cleanup();
		return cost;
	}

	public void setMaxDuration(int maxDuration)
	{
		mMaxDuration = maxDuration;
	}

	public void setOnErrorListener(MediaRecorder.OnErrorListener listener)
	{
		mMediaRecorder.setOnErrorListener(listener);
	}

	public void release() 
	{
		cleanup();
	}

	protected void finalize()
	{
		cleanup();
	}

	private void cleanup()
	{
		if (mMediaRecorder != null) 
		{
			mMediaRecorder.reset();
			mMediaRecorder.release();
			mMediaRecorder = null;
		}
	}

	private boolean prepare()
	{
		boolean success = false;
		if (mMediaRecorder != null) 
		{
			cleanup();
		}
		if (mMediaRecorder == null) 
		{
			mMediaRecorder = new MediaRecorder();
			// 预设状态
			mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
			mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
			mMediaRecorder.setAudioSamplingRate(sample); // 设置语音监听抽样频率
			// 设置音频频道个数
			mMediaRecorder.setAudioChannels(1);
			if (mMaxDuration != null)
			{
				mMediaRecorder.setMaxDuration(mMaxDuration);
			}
			mDate = new Date();
			Log.v("aux", mDate.toString());
			success = true;
		}
		return success;
	}

	/**
	 * 获取录音的相对振幅
	 */
	public double getAmplitude()
	{
		// getMaxAmplitude gives the peak since the previous call, scaled here by 2700, so a peak
		// of 5400 yields 2.0.
		return (mMediaRecorder != null) ? (mMediaRecorder.getMaxAmplitude() / 2700.0) : 0;
	}

	public double getAmplitudeEMA() 
	{
		double amp = getAmplitude();
		mEMA = EMA_FILTER * amp + (1.0 - EMA_FILTER) * mEMA;
		return mEMA;
	}
}
