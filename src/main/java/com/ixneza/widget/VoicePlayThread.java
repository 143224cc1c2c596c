/*
 * Background thread that plays the bundled sound once when the "voice_status" preference is true,
 * which is also the default when unset; play first sets the music stream to two thirds of its
 * maximum.
 */
package com.ixneza.widget;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.ixneza.app.R;
import com.ixneza.util.PreferenceUtils;

public class VoicePlayThread extends Thread implements Runnable {
    private boolean vioceStatus;
    private Context context;
    public VoicePlayThread(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        vioceStatus = PreferenceUtils.getPrefBoolean(context, "voice_status", true);
        if(vioceStatus){
            play();
        }
    }

    public void play() {
        AudioManager audMgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int maxMusicVolum = audMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Multiplication happens before integer division: a maximum of 15 gives 30/3 = 10.
        audMgr.setStreamVolume(AudioManager.STREAM_MUSIC, maxMusicVolum * 2/3,AudioManager.FLAG_VIBRATE);
        MediaPlayer mp = MediaPlayer.create(context, R.raw.office);
        mp.setLooping(false);
        mp.setVolume(1, 1);
        mp.start();
    }
}
