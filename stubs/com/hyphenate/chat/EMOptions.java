// Stand-in for the Hyphenate chat SDK 3.x options (in-process chat, no network).
package com.hyphenate.chat;

public class EMOptions {
	boolean autoLogin = true;
	boolean acceptInvitationAlways;
	boolean autoDownloadThumbnail = true;
	boolean autoTransferAttachments = true;

	public void setAutoLogin(boolean autoLogin) {
		this.autoLogin = autoLogin;
	}

	public void setAcceptInvitationAlways(boolean value) {
		this.acceptInvitationAlways = value;
	}

	public void setAutoDownloadThumbnail(boolean value) {
		this.autoDownloadThumbnail = value;
	}

	public void setAutoTransferMessageAttachments(boolean value) {
		this.autoTransferAttachments = value;
	}
}
