// Stand-in for the Pili streaming SDK's state listener.
package com.qiniu.pili.droid.streaming;

public interface StreamingStateChangedListener {
	void onStateChanged(StreamingState state, Object extra);
}
