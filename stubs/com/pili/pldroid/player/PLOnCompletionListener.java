// Stand-in for the Pili player SDK's listener.
package com.pili.pldroid.player;

public interface PLOnCompletionListener {
	void onCompletion();
}
