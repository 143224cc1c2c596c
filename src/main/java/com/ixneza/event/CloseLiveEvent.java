package com.ixneza.event;

public class CloseLiveEvent {
}
