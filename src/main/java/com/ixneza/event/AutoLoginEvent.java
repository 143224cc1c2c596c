/*
 * Empty class whose instances carry no data, only their type.
 */
package com.ixneza.event;

public class AutoLoginEvent {
}
