// Stand-in for the Hyphenate chat SDK 3.x call manager: no calls ever come in.
package com.hyphenate.chat;

public class EMCallManager {
	public String getIncomingCallBroadcastAction() {
		return "com.hyphenate.chat.incoming_call";
	}
}
