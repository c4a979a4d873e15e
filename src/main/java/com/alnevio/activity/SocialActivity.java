/*
 * Builds a screen that holds a single fragment, whose class name, arguments and optional theme
 * come from the launching intent. Back presses and new intents are passed to that fragment. After
 * a restore, the fragment is looked up in the container rather than created again.
 */
package com.alnevio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.alnevio.online.fragment.BaseFragment;
import com.alnevio.online.util.DebugLog;

/**
 * Hosts one BaseFragment, as BaseFragment.startBaseFragment asks: the extra "fragment" names its
 * class, "bundle" holds its arguments and "theme" a theme for the screen (-1 for none).
 */
public class SocialActivity extends BaseActivity {
	private static final int CONTAINER_ID = 0x00fe0001;
	private BaseFragment currentFragment;
	private boolean singlePageMode = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		int theme = intent.getIntExtra("theme", -1);
		// A page given its own theme (the translucent start pages) is shown on its own.
		if (theme != -1) {
			singlePageMode = true;
			setTheme(theme);
		}
		// setTheme runs before super.onCreate so that the theme is in place before any view is
		// created.
		super.onCreate(savedInstanceState);
		FrameLayout container = new FrameLayout(this);
		container.setId(CONTAINER_ID);
		setContentView(container);
		// On restore the fragment manager has already re-added the fragment, so adding a new one
		// would stack a second copy.
		if (savedInstanceState != null) {
			currentFragment = (BaseFragment) getSupportFragmentManager().findFragmentById(CONTAINER_ID);
			return;
		}
		try {
			currentFragment = (BaseFragment) Class.forName(intent.getStringExtra("fragment")).newInstance();
		} catch (Exception e) {
			DebugLog.logException(e);
			// A missing or wrong class name, or a class that cannot be built this way, closes the
			// screen instead of crashing it.
			finish();
			return;
		}
		currentFragment.setArguments(intent.getBundleExtra("bundle"));
		getSupportFragmentManager().beginTransaction().add(CONTAINER_ID, currentFragment).commit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered only now, after the fragment's onCreate, so that its own clearInstances call
		// closes the earlier screens and not this one.
		if (currentFragment != null) {
			registerFragment(this, currentFragment.getClass());
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		if (currentFragment != null) {
			// setIntent above makes later getIntent calls see this intent; the fragment itself is
			// kept and is only handed the new bundle.
			currentFragment.onNewBundle(intent.getBundleExtra("bundle"));
		}
	}

	@Override
	public void onBackPressed() {
		if (currentFragment != null) {
			currentFragment.onBackPressed();
		} else {
			super.onBackPressed();
		}
	}

	public BaseFragment getCurrentFragment() {
		return currentFragment;
	}

	public boolean isSinglePageMode() {
		return singlePageMode;
	}
}
