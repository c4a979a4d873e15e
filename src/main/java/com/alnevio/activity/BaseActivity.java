/*
 * Keeps shared bookkeeping for every social screen. onCreate adds the activity to AppContext's
 * stack, onResume makes it current, and onDestroy undoes both and drops the activity from the
 * per-fragment lists. registerFragment files an activity under a fragment class, clearInstances
 * finishes every activity filed under a class, and finishAll finishes everything in the stack.
 */
package com.alnevio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.alnevio.online.app.AppContext;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Base of the social screens: each one stands in AppContext's activity stack while it lives and is
 * the current activity while it is in front. A screen registered for a fragment class is closed by
 * clearInstances of that class.
 */
public class BaseActivity extends FragmentActivity {
	/**
	 * Static and not synchronized. registerFragment keeps each activity at most once per class,
	 * and onDestroy removes it from every list.
	 */
	private static final HashMap<Class, ArrayList<BaseActivity>> instances = new HashMap<Class, ArrayList<BaseActivity>>();
	private boolean destroyed = false;

	/**
	 * Closes every social screen, which returns the player to the game.
	 */
	public static void finishAll() {
		// Iterates over a copy, so the stack can change while activities are being finished
		// without breaking the loop.
		for (Activity activity : new ArrayList<Activity>(AppContext.getInstance().getActivityStack())) {
			activity.finish();
		}
	}

	public static void clearInstances(Class fragmentClass) {
		// The list is removed before its activities are finished, so the class has no
		// registrations left afterwards.
		ArrayList<BaseActivity> list = instances.remove(fragmentClass);
		if (list != null) {
			for (BaseActivity activity : list) {
				activity.finish();
			}
		}
	}

	public static void registerFragment(BaseActivity activity, Class fragmentClass) {
		ArrayList<BaseActivity> list = instances.get(fragmentClass);
		if (list == null) {
			list = new ArrayList<BaseActivity>();
			instances.put(fragmentClass, list);
		}
		if (!list.contains(activity)) {
			list.add(activity);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppContext.getInstance().init(this);
		AppContext.getInstance().getActivityStack().add(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppContext.getInstance().setCurrentActivity(this);
	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		AppContext appContext = AppContext.getInstance();
		appContext.getActivityStack().remove(this);
		if (appContext.getCurrentActivity() == this) {
			appContext.setCurrentActivity(null);
		}
		for (ArrayList<BaseActivity> list : instances.values()) {
			list.remove(this);
		}
		super.onDestroy();
	}

	public boolean isActivityDestroyed() {
		return destroyed;
	}

	public void showToast(CharSequence text, int duration) {
		Toast.makeText(this, text, duration).show();
	}
}
