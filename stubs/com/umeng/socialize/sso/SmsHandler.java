// Stand-in for the old Umeng share API's SMS handler.
package com.umeng.socialize.sso;

public class SmsHandler extends UMSsoHandler {
	public SmsHandler() {
		super(5803);
	}
}
