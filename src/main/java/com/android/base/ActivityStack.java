/*
 * Keeps a process-wide, insertion-ordered stack of activities in one static Stack, reached through
 * a lazily created singleton. Callers use it to finish every tracked activity, check whether a
 * class is on the stack, or peek at the most recently added activity.
 */
package com.android.base;

import android.support.v4.app.FragmentActivity;
import android.util.Log;

import java.util.Stack;

public final class ActivityStack {
	private static ActivityStack instance = null;
	private static Stack<FragmentActivity> stack = null;

	public static ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	private ActivityStack() {
		if (stack == null) {
			stack = new Stack<FragmentActivity>();
		}
	}

	/**
	 * Removing an activity that is already present before adding it again moves it to the top.
	 * Each activity therefore appears at most once, and theLastActivity returns the one added
	 * last.
	 */
	public void addActivity(FragmentActivity activity) {
		if (stack.size() != 0) {
			if (stack.contains(activity)) {
				stack.remove(activity);
			}
		}
		stack.add(activity);
	}

	public void removeActivity(FragmentActivity activity) {
		stack.remove(activity);
	}

	public void removeAll() {
		for (int i = 0; i < stack.size(); i++) {
			FragmentActivity temp = stack.get(i);
			if (temp != null) {
				temp.finish();
			}
		}
	}

	public void lookingStack() {
		Log.i("ActivityStack", "stack" + stack);
	}

	public void killApplication() {
		theLastActivity();
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	public boolean isStackEmpty() {
		boolean empty = false;
		if (stack == null) {
			empty = true;
		}
		if (stack != null && stack.size() == 0) {
			empty = true;
		}
		return empty;
	}

	/**
	 * Compares the exact runtime class with equals, so an instance of a subclass of classz does
	 * not count as a match.
	 */
	public boolean hasInStack(Class<?> classz) {
		boolean has = false;
		for (int i = 0; i < stack.size(); i++) {
			if (classz.equals(stack.get(i).getClass())) {
				has = true;
				break;
			}
		}
		return has;
	}

	public FragmentActivity theLastActivity() {
		FragmentActivity temp = null;
		if (stack != null && stack.size() != 0) {
			temp = stack.peek();
		}
		return temp;
	}

}
