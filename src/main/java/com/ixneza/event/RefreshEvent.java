package com.ixneza.event;

import com.hyphenate.chat.EMMessage;

public class RefreshEvent {
    public String eventType;
    public EMMessage message;
}
