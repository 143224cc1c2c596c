/*
 * Holds an event type string together with an EMMessage as one plain object.
 */
package com.hx.im;

import com.easemob.chat.EMMessage;

public class RefreshEvent {
   public String eventType;
   public EMMessage message;
}
