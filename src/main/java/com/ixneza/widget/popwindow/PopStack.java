/*
 * Keeps a single static stack of popup objects shared by all callers. push adds to it, getTop
 * peeks and pop removes the top. finishWindow removes a given object and dismisses it if it is a
 * LoginPopWindow, and finishAllWindow applies this to every entry.
 */
package com.ixneza.widget.popwindow;

import java.util.ArrayList;
import java.util.Stack;

/**
 * popwindow堆栈，用于管理窗口的弹出和销毁
 * 
 */
public class PopStack {

	private static PopStack instance = null;

	/**
	 * Created lazily by push; getTop and pop treat null as empty.
	 */
	private static Stack<Object> popStack;

	public PopStack() {
	}

	public static PopStack getInstance() {
		if (instance == null) {
			instance = new PopStack();
		}
		return instance;
	}

	/**
	 * 压栈
	 */
	public static void push(Object actObj) {
		if (popStack == null) {
			popStack = new Stack<Object>();
		}
		popStack.add(actObj);
	}

	/**
	 * 获取栈顶对象
	 */
	public static Object getTop() {
		if (popStack == null || popStack.size() <= 0) {
			return null;
		}
		return popStack.lastElement();
	}

	/**
	 * 弹栈
	 */
	public static void pop() {
		Object popObj = getTop();
		if (popObj != null) {
			popStack.remove(popObj);
		}
	}

	/**
	 * 关闭Popwindow并移除队列
	 */
	public static void finishWindow(Object popObj) {
		if (popObj == null)
			return;
		popStack.remove(popObj);
		// Other object types are only removed from the stack, not closed.
		if (popObj instanceof LoginPopWindow) {
			LoginPopWindow window = (LoginPopWindow) popObj;
			window.dismiss();
		}
	}

	/**
	 * 关闭栈中所有pop
	 */
	public void finishAllWindow() {
		if (popStack == null)
			return;
		// iterate over a copy, finishWindow removes entries from the stack
		for (Object activity : new ArrayList<Object>(popStack)) {
			finishWindow(activity);
		}
		popStack.clear();
	}
}
