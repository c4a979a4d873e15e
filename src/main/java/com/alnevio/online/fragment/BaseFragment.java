/*
 * Base for fragments hosted by a BaseActivity. onCreate caches the host activity and the
 * ImageLoader singleton. Results, toasts and posted runnables are then forwarded to that host, so
 * those members need onCreate to have run first. Other fragment classes are launched by starting
 * SocialActivity with the class name, an optional bundle and a theme int as extras. Subclasses
 * register worker threads with threadInQueue and threadOutQueue, and onDestroy interrupts the live
 * ones and empties the list.
 */
package com.alnevio.online.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.alnevio.activity.BaseActivity;
import com.alnevio.activity.SocialActivity;
import com.alnevio.online.util.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class BaseFragment extends Fragment {
	/**
	 * Assigned in onCreate by casting getActivity(), so the host must be a BaseActivity, and any
	 * method that delegates to it fails if called before onCreate.
	 */
	protected BaseActivity activity;
	protected ImageLoader resourceManager;
	/**
	 * Created with the fragment, so it is bound to the looper of the thread that constructed it;
	 * post() queues runnables here.
	 */
	protected Handler handler = new Handler();
	/**
	 * Raw list of Thread objects registered by subclasses; duplicates are kept, and null entries
	 * are tolerated by onDestroy.
	 */
	private ArrayList threads = new ArrayList();

	/**
	 * Overloads without a theme pass -1, and those without a bundle pass null.
	 */
	public static void startBaseFragment(Context paramContext, Class paramClass) {
		startBaseFragment(paramContext, paramClass, -1, null);
	}

	public static void startBaseFragment(Context paramContext,
			Class paramClass, int paramInt) {
		startBaseFragment(paramContext, paramClass, paramInt, null);
	}

	/**
	 * Does nothing when the context or class is null; the "bundle" extra is put even when null,
	 * and the receiving activity decides how to use these extras.
	 */
	public static void startBaseFragment(Context paramContext,
			Class paramClass, int paramInt, Bundle paramBundle) {
		if ((paramContext != null) && (paramClass != null)) {
			Intent localIntent = new Intent(paramContext, SocialActivity.class);
			localIntent.addFlags(268435456);
			localIntent.putExtra("fragment", paramClass.getName());
			localIntent.putExtra("bundle", paramBundle);
			localIntent.putExtra("theme", paramInt);
			paramContext.startActivity(localIntent);
		}
	}

	public static void startBaseFragment(Context paramContext,
			Class paramClass, Bundle paramBundle) {
		startBaseFragment(paramContext, paramClass, -1, paramBundle);
	}

	/**
	 * By default back handling finishes the whole host activity; subclasses override this to
	 * handle back inside the fragment.
	 */
	public void onBackPressed() {
		this.activity.finish();
	}

	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		this.activity = ((BaseActivity) getActivity());
		this.resourceManager = ImageLoader.getInstance();
	}

	public void onDestroy() {
		super.onDestroy();
		// Iterator.remove empties the list while walking it without a
		// ConcurrentModificationException; threads that are null or already finished are dropped
		// without an interrupt.
		Iterator localIterator = this.threads.iterator();
		while (true) {
			if (!localIterator.hasNext()) {
				this.threads.clear();
				return;
			}
			Thread localThread = (Thread) localIterator.next();
			if ((localThread != null) && (localThread.isAlive()))
				localThread.interrupt();
			localIterator.remove();
		}
	}

	/**
	 * Empty hook for subclasses.
	 */
	public void onNewBundle(Bundle paramBundle) {
	}

	/**
	 * The runnable is dropped silently once the host reports itself destroyed; otherwise it runs
	 * later on the handler's thread.
	 */
	public void post(Runnable paramRunnable) {
		if (!this.activity.isActivityDestroyed())
			this.handler.post(paramRunnable);
	}

	public void setResult(int paramInt) {
		this.activity.setResult(paramInt);
	}

	public void setResult(int paramInt, Intent paramIntent) {
		this.activity.setResult(paramInt, paramIntent);
	}

	/**
	 * Passes 0 as the duration argument.
	 */
	public void showToast(CharSequence paramCharSequence) {
		this.activity.showToast(paramCharSequence, 0);
	}

	public void showToast(CharSequence paramCharSequence, int paramInt) {
		this.activity.showToast(paramCharSequence, paramInt);
	}

	/**
	 * Instance overloads use the host activity as the launching context.
	 */
	public void startBaseFragment(Class paramClass) {
		startBaseFragment(this.activity, paramClass, -1, null);
	}

	public void startBaseFragment(Class paramClass, int paramInt) {
		startBaseFragment(this.activity, paramClass, paramInt, null);
	}

	public void startBaseFragment(Class paramClass, int paramInt,
			Bundle paramBundle) {
		startBaseFragment(this.activity, paramClass, paramInt, paramBundle);
	}

	public void startBaseFragment(Class paramClass, Bundle paramBundle) {
		startBaseFragment(this.activity, paramClass, -1, paramBundle);
	}

	public void startBaseFragmentForResult(int paramInt, Class paramClass) {
		startBaseFragmentForResult(paramInt, paramClass, null);
	}

	/**
	 * Unlike the static form, no theme extra or intent flag is set, and the bundle is added only
	 * when non-null; the result returns to this fragment with paramInt as the request code.
	 */
	public void startBaseFragmentForResult(int paramInt, Class paramClass,
			Bundle paramBundle) {
		if (paramClass != null) {
			Intent localIntent = new Intent(this.activity, SocialActivity.class);
			localIntent.putExtra("fragment", paramClass.getName());
			if (paramBundle != null)
				localIntent.putExtra("bundle", paramBundle);
			startActivityForResult(localIntent, paramInt);
		}
	}

	public void threadInQueue(Thread paramThread) {
		this.threads.add(paramThread);
	}

	/**
	 * Removes one occurrence, so a thread queued twice needs two calls.
	 */
	public void threadOutQueue(Thread paramThread) {
		this.threads.remove(paramThread);
	}
}
