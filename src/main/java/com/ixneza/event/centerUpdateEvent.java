package com.ixneza.event;

public class centerUpdateEvent {
}
