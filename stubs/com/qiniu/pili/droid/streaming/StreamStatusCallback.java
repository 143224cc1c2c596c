// Stand-in for the Pili streaming SDK's status callback.
package com.qiniu.pili.droid.streaming;

public interface StreamStatusCallback {
	void notifyStreamStatusChanged(StreamingProfile.StreamStatus status);
}
