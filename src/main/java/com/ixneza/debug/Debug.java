/*
 * Declares a constant flag; as an interface field it is implicitly public, static and final.
 */
package com.ixneza.debug;

public interface Debug {
	boolean ENABLE = false;
}
