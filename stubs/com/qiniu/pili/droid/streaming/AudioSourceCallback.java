// Stand-in for the Pili streaming SDK's audio-frame callback (never called: no microphone capture).
package com.qiniu.pili.droid.streaming;

import java.nio.ByteBuffer;

public interface AudioSourceCallback {
	void onAudioSourceAvailable(ByteBuffer buffer, int size, long tsInNanoTime, boolean eof);
}
