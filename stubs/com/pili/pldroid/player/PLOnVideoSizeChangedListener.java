// Stand-in for the Pili player SDK's listener.
package com.pili.pldroid.player;

public interface PLOnVideoSizeChangedListener {
	void onVideoSizeChanged(int width, int height);
}
