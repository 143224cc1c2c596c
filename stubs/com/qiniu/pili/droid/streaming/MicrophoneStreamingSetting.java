// Stand-in for the Pili streaming SDK's microphone settings.
package com.qiniu.pili.droid.streaming;

import android.media.AudioFormat;

public class MicrophoneStreamingSetting {
	int channelConfig = AudioFormat.CHANNEL_IN_MONO;
	boolean bluetoothSco;

	public MicrophoneStreamingSetting setChannelConfig(int channelConfig) {
		this.channelConfig = channelConfig;
		return this;
	}

	public MicrophoneStreamingSetting setBluetoothSCOEnabled(boolean enabled) {
		this.bluetoothSco = enabled;
		return this;
	}
}
