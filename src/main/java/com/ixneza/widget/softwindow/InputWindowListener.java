/*
 * Declares two operations an implementer provides to show and hide a window.
 */
package com.ixneza.widget.softwindow;

public interface InputWindowListener {
	/**展示window*/
	public void show();
	/**隐藏window*/
	public void hidden();
}
