// Stand-in for the Hyphenate chat SDK 3.x connection listener (in-process chat, no network).
package com.hyphenate;

public interface EMConnectionListener {
	void onConnected();

	void onDisconnected(int error);
}
