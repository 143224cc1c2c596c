/*
 * Plays audio from a file path or a URI through one MediaPlayer that the object keeps for its
 * whole lifetime. play and playurl set the source, prepare synchronously and start; if any step
 * throws, they reset the player and return false. stop stops and resets the player so a new source
 * can be set, and finalize also releases it.
 */
package com.ixneza.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

public class AudioPlayer 
{

	private MediaPlayer mPlayer = new MediaPlayer();

	public boolean play(String path) 
	{
		boolean success = true;
		try 
		{
			Log.i("TEST", "path:" + path);
			mPlayer.setDataSource(path);
			mPlayer.prepare();
			mPlayer.start();

		} 
		catch (Exception e)
		{
			e.printStackTrace();
			// Resetting returns the player to its idle state, so the next play or playurl can call
			// setDataSource again.
			mPlayer.reset();
			success = false;
		}
		return success;
	}
	

	public boolean playurl(Context context, String url) 
	{
		boolean sucess = true;
		try 
		{
			mPlayer.setDataSource(context, Uri.parse(url));
			mPlayer.prepare();
			mPlayer.start();
		} 
		catch (Exception e)
		{
			e.printStackTrace();
			mPlayer.reset();
			sucess = false;
		}
		return sucess;
	}

	public void stop() 
	{
		mPlayer.stop();
		mPlayer.reset();
	}

	public int getDuration() 
	{
		return mPlayer.getDuration();
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener lister) {
		mPlayer.setOnCompletionListener(lister);
	}

	public void setErrorListener(MediaPlayer.OnErrorListener listener) 
	{
		mPlayer.setOnErrorListener(listener);
	}

	public int getCurrentPosition()
	{
		return mPlayer.getCurrentPosition();
	}

	protected void finalize()
	{
		stop();
		mPlayer.release();
	}

	public boolean isPlaying() 
	{
		return mPlayer.isPlaying();
	}

}
