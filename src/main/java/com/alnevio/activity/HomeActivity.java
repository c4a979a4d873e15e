/*
 * Builds the social home screen in code. A title bar holds a back-to-game button, three tab labels
 * and the search, add and more buttons, above a LockableViewPager with one fragment per tab.
 * Tapping a label moves the pager, and onPageSelected then highlights that label, so the highlight
 * follows both taps and swipes. The opening tab comes from the launching intent, and onCreate
 * calls onPageSelected itself so the highlight is drawn even when the pager reports no page
 * change, as when tab 0 is already current.
 */
package com.alnevio.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnevio.online.config.AppConfig;
import com.alnevio.online.enums.ChatType;
import com.alnevio.online.fragment.BaseFragment;
import com.alnevio.online.fragment.ChatFragment;
import com.alnevio.online.fragment.ChatListFragment;
import com.alnevio.online.fragment.FriendFragment;
import com.alnevio.online.fragment.SearchFragment;
import com.alnevio.online.util.DensityUtil;
import com.alnevio.online.util.ImageLoader;
import com.alnevio.online.util.LocalizedStrings;
import com.alnevio.online.widget.AddPopupWindow;
import com.alnevio.online.widget.LockableViewPager;
import com.alnevio.online.widget.MorePopupWindow;
import com.alnevio.online.widget.adapter.FragmentTabPagerAdapter;

/**
 * The social home: a title bar with the three tabs (lobby chat, conversations, contacts) and the
 * search, add and more buttons over a pager of the three pages. The extra "tag" 1 (something
 * unread) opens the conversations tab.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
	private static final int PAGER_ID = 0x00fe0002;
	/**
	 * These are keys into LocalizedStrings for the tab labels. Their count also sets the page
	 * count and the offscreen limit, which keeps tabs and pages in step.
	 */
	private static final String[] TAB_KEYS = { "home_tab_hall", "home_tab_chats", "home_tab_contacts" };
	LockableViewPager viewPager;
	/**
	 * Indexed like the pager pages: label i selects page i.
	 */
	private TextView[] tabViews = new TextView[TAB_KEYS.length];
	private ImageView gameButton;
	private ImageView searchButton;
	private ImageView addButton;
	private ImageView moreButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageLoader imageLoader = ImageLoader.getInstance();
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);

		LinearLayout titleBar = new LinearLayout(this);
		titleBar.setGravity(Gravity.CENTER_VERTICAL);
		titleBar.setBackgroundDrawable(imageLoader.getDrawable(this, "home_title_bg.png"));
		// 50 dp tall, converted to pixels for this screen's density.
		root.addView(titleBar, LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(this, 50));
		gameButton = addTitleButton(titleBar, "title_back_game.png");
		LinearLayout tabs = new LinearLayout(this);
		// Zero width with weight 1 lets the tab strip take all the space the four buttons leave.
		titleBar.addView(tabs, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		for (int i = 0; i < TAB_KEYS.length; i++) {
			tabViews[i] = new TextView(this);
			tabViews[i].setText(LocalizedStrings.getString(TAB_KEYS[i]));
			tabViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tabViews[i].setGravity(Gravity.CENTER);
			tabViews[i].setOnClickListener(this);
			// Each label gets an equal share of the strip.
			tabs.addView(tabViews[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		}
		searchButton = addTitleButton(titleBar, "home_title_search.png");
		addButton = addTitleButton(titleBar, "addpopup_adduser.png");
		moreButton = addTitleButton(titleBar, "home_title_more.png");

		viewPager = new LockableViewPager(this);
		viewPager.setId(PAGER_ID);
		// All three pages stay alive, so the lobby stays joined while another tab shows.
		viewPager.setOffscreenPageLimit(TAB_KEYS.length - 1);
		root.addView(viewPager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);

		viewPager.setAdapter(new FragmentTabPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				Bundle args = new Bundle();
				Fragment fragment;
				// Page 0 is a ChatFragment for CHAT_HOTEL with key_clear set to false, and page 1
				// is a ChatListFragment. Every other position, which here means 2, gets a
				// FriendFragment with type 0.
				if (position == 0) {
					args.putInt("key_chat_type", ChatType.CHAT_HOTEL.getValue());
					args.putBoolean("key_clear", false);
					fragment = new ChatFragment();
				} else if (position == 1) {
					fragment = new ChatListFragment();
				} else {
					args.putInt("type", 0);
					fragment = new FriendFragment();
				}
				// Every page gets a Bundle, even the empty one for page 1, so getArguments() is
				// never null in fragments built here.
				fragment.setArguments(args);
				return fragment;
			}

			@Override
			public int getCount() {
				return TAB_KEYS.length;
			}
		});
		viewPager.setOnPageChangeListener(this);
		// Only an extra of exactly 1 opens tab 1; any other value, or no extra, opens tab 0.
		int tab = getIntent().getIntExtra("tag", 0) == 1 ? 1 : 0;
		viewPager.setCurrentItem(tab);
		onPageSelected(tab);
	}

	private ImageView addTitleButton(LinearLayout titleBar, String image) {
		ImageView button = new ImageView(this);
		int padding = DensityUtil.dpToPx(this, 10);
		button.setPadding(padding, 0, padding, 0);
		button.setImageDrawable(ImageLoader.getInstance().getDrawable(this, image));
		button.setBackgroundDrawable(ImageLoader.getInstance().createStateDrawable(this, "", "home_title_btn_pressed.png"));
		button.setOnClickListener(this);
		titleBar.addView(button, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		return button;
	}

	@Override
	public void onClick(View v) {
		if (v == gameButton) {
			// Finishes every social activity in the stack, this one included.
			finishAll();
		} else if (v == searchButton) {
			BaseFragment.startBaseFragment(this, SearchFragment.class);
		} else if (v == addButton) {
			new AddPopupWindow(this).showAsDropDown(v);
		} else if (v == moreButton) {
			new MorePopupWindow(this).showAsDropDown(v);
		} else {
			// Only moves the pager; the highlight changes in onPageSelected once the pager reports
			// the new page.
			for (int i = 0; i < tabViews.length; i++) {
				if (v == tabViews[i]) {
					viewPager.setCurrentItem(i);
				}
			}
		}
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < tabViews.length; i++) {
			// Only the selected label gets the tab background and the theme colour; the others are
			// cleared to no background and white text.
			tabViews[i].setBackgroundDrawable(i == position ? ImageLoader.getInstance().getDrawable(this, "home_tab_bg.png") : null);
			tabViews[i].setTextColor(i == position ? AppConfig.themeColor : Color.WHITE);
		}
	}

	/**
	 * Required by OnPageChangeListener; scrolling needs no handling here.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
