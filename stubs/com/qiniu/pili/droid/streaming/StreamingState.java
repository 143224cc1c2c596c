// Stand-in for the Pili streaming SDK's session states.
package com.qiniu.pili.droid.streaming;

public enum StreamingState {
	PREPARING, READY, CONNECTING, STREAMING, SHUTDOWN, IOERROR, DISCONNECTED, INVALID_STREAMING_URL,
	UNAUTHORIZED_STREAMING_URL, CAMERA_SWITCHED, OPEN_CAMERA_FAIL, AUDIO_RECORDING_FAIL
}
