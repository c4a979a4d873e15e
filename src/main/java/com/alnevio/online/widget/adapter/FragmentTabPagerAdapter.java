/*
 * Drives a ViewPager of fragments. A fragment that leaves the pager's window is hidden rather than
 * removed, and it is shown again later after a lookup by tag in the FragmentManager.
 * instantiateItem and destroyItem only queue add, show and hide operations into one shared
 * transaction. finishUpdate commits that transaction and executes it, so both calls depend on the
 * pager's update cycle. setPrimaryItem keeps track of the single fragment that has its menu and
 * user-visible hint switched on.
 */
package com.alnevio.online.widget.adapter;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 超出缓存范围的 Fragment 只隐藏不移除，再次需要时按 tag 复用。
 */
public abstract class FragmentTabPagerAdapter extends PagerAdapter {
	private final FragmentManager fragmentManager;
	/**
	 * Opened lazily by the first attach or destroy in an update pass and cleared when finishUpdate
	 * commits it.
	 */
	private FragmentTransaction transaction = null;
	private Fragment primaryFragment = null;

	public FragmentTabPagerAdapter(FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
	}

	/**
	 * For example, container id 7 and item id 2 give "android:switcher:7:2", so each position in a
	 * container maps to exactly one stored fragment.
	 */
	private static String makeFragmentTag(int pageId, long tabId) {
		return "android:switcher:" + pageId + ":" + tabId;
	}

	/**
	 * 使用 position 作为 id
	 */
	public long getItemId(int position) {
		// The id feeds the fragment tag, so overriding this changes which stored fragment a
		// position finds.
		return position;
	}

	/**
	 * 具体加载的 Tab
	 */
	public abstract Fragment getItem(int position);

	public Fragment attachFragment(ViewGroup container, int position) {
		if (transaction == null) {
			transaction = fragmentManager.beginTransaction();
		}

		long itemId = getItemId(position);

		String tag = makeFragmentTag(container.getId(), itemId);
		Fragment fragment = fragmentManager.findFragmentByTag(tag);
		if (fragment != null) {
			// A fragment found here was hidden by an earlier destroyItem; showing it reuses the
			// instance and its state instead of creating another.
			transaction.show(fragment);
		} else {
			fragment = getItem(position);
			transaction.add(container.getId(), fragment, tag);
		}
		// Newly attached fragments start with their menu and hint off; setPrimaryItem later turns
		// them on for the current page only.
		if (fragment != primaryFragment) {
			fragment.setMenuVisibility(false);
			fragment.setUserVisibleHint(false);
		}

		return fragment;
	}

	/**
	 * 只查找不创建或显示的 Fragment
	 */
	public Fragment findFragment(ViewGroup container, int position) {
		long itemId = getItemId(position);
		String tag = makeFragmentTag(container.getId(), itemId);
		// Returns null until a fragment for this position has been added and its transaction
		// executed.
		return fragmentManager.findFragmentByTag(tag);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (transaction == null) {
			transaction = fragmentManager.beginTransaction();
		}

		// Hiding keeps the fragment in the manager, so a later attach finds it again by tag.
		transaction.hide((Fragment)object);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		if (transaction != null) {
			// commitAllowingStateLoss permits the commit even after the activity state was saved,
			// and executePendingTransactions applies the queued operations at once instead of
			// later.
			transaction.commitAllowingStateLoss();
			transaction = null;
			fragmentManager.executePendingTransactions();
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return attachFragment(container, position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((Fragment)object).getView() == view;
	}

	/**
	 * Nothing is saved or restored; fragments are found again only through their tags.
	 */
	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		Fragment fragment = (Fragment)object;
		// The flags change only when the primary fragment changes, with the old one switched off
		// before the new one is switched on.
		if (fragment != primaryFragment) {
			if (primaryFragment != null) {
				primaryFragment.setMenuVisibility(false);
				primaryFragment.setUserVisibleHint(false);
			}
			if (fragment != null) {
				fragment.setMenuVisibility(true);
				fragment.setUserVisibleHint(true);
			}
			primaryFragment = fragment;
		}
	}

	@Override
	public void startUpdate(ViewGroup container) {
	}
}
