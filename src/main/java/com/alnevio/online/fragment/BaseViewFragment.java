/*
 * Builds the fragment's view in code: a vertical root holding an optional title bar, then a
 * FrameLayout with the subclass's content view and, optionally, a translucent loading overlay
 * drawn over it. hasTitleBar and loadingEnabled are read only in createView, so setHasTitleBar and
 * setShowLoading take effect only when called before onCreateView. Loading show, hide and
 * visibility changes are posted through BaseFragment.post and are skipped when no overlay was
 * built. pageName drives analytics page start and end calls in onResume and onPause.
 */
package com.alnevio.online.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alnevio.online.config.AppConfig;
import com.alnevio.online.util.AnalyticsUtils;
import com.alnevio.online.util.DensityUtil;
import com.alnevio.online.util.StringUtils;

public abstract class BaseViewFragment extends BaseFragment {
	protected ImageView titleBackIcon;
	protected LinearLayout rootLayout;
	protected TextView titleRightText;
	protected ImageView titleGameIcon;
	protected LinearLayout titleBar;
	private TextView titleText;
	private String pageName;
	protected ImageView titleSecondaryIcon;
	protected LinearLayout loadingLayout;
	protected LinearLayout titleCenterLayout;
	protected LinearLayout titleBackLayout;
	protected LinearLayout titleButtons;
	/**
	 * One listener instance, given this fragment, is shared by the back layout and the game icon.
	 */
	private View.OnClickListener clickListener = new TitleClickListener(this);
	/**
	 * Package-private, and read only while createView runs.
	 */
	boolean hasTitleBar = false;
	private boolean loadingEnabled = false;
	/**
	 * Stays empty unless setTitle2 runs after the title bar exists.
	 */
	private String title = "";

	/**
	 * Supplied by subclasses; a null return leaves the frame holding only the overlay, if any.
	 */
	protected abstract View createContentView();

	/**
	 * Uses activity and resourceManager set in BaseFragment.onCreate, so it must run after that;
	 * the returned rootLayout is also kept in the field.
	 */
	public ViewGroup createView(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup, Bundle paramBundle) {
		this.rootLayout = new LinearLayout(this.activity);
		this.rootLayout.setId(32896);
		this.rootLayout.setBackgroundColor(AppConfig.backgroundColor);
		// Orientation 1 is vertical, so the title bar stacks above the content frame.
		this.rootLayout.setOrientation(1);
		this.rootLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
		if (this.hasTitleBar) {
			this.titleBar = new LinearLayout(this.activity);
			this.titleBar.setBackgroundDrawable(this.resourceManager
					.getDrawable(this.activity, "home_title_bg.png"));
			this.rootLayout.addView(this.titleBar,
					new LinearLayout.LayoutParams(-1, -2));
			this.titleCenterLayout = new LinearLayout(this.activity);
			this.titleBar.addView(this.titleCenterLayout,
					new LinearLayout.LayoutParams(0, -1, 1.0F));
			this.titleBackLayout = new LinearLayout(this.activity);
			this.titleBackLayout.setOnClickListener(this.clickListener);
			this.titleBackLayout.setBackgroundDrawable(this.resourceManager
					.createStateDrawable(this.activity, "",
							"home_title_btn_pressed.png"));
			this.titleBackLayout.setGravity(16);
			// The back arrow and title text share titleBackLayout, so a tap on the title also
			// reaches the click listener.
			this.titleCenterLayout.addView(this.titleBackLayout, -2, -1);
			this.titleBackIcon = new ImageView(this.activity);
			this.titleBackIcon.setImageDrawable(this.resourceManager
					.getDrawable(this.activity, "home_title_back.png"));
			this.titleBackLayout.addView(this.titleBackIcon);
			this.titleText = new TextView(this.activity);
			this.titleText.setId(16908308);
			this.titleText.setMaxEms(10);
			this.titleText.setTextColor(-1);
			this.titleText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
			this.titleText.setSingleLine(true);
			this.titleText.setTypeface(Typeface.defaultFromStyle(1));
			this.titleText.setTextSize(2, 19.0F);
			this.titleText.setGravity(17);
			// 8dp right padding only, keeping the text off the buttons area.
			this.titleText.setPadding(0, 0,
					DensityUtil.dpToPx(this.activity, 8), 0);
			this.titleBackLayout.addView(this.titleText);
			this.titleButtons = new LinearLayout(this.activity);
			this.titleButtons.setOrientation(0);
			LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(
					-2, -1);
			localLayoutParams1.rightMargin = DensityUtil.dpToPx(this.activity,
					10);
			this.titleBar.addView(this.titleButtons, localLayoutParams1);
			// This mutates the params object already attached to titleButtons, so before the first
			// layout the 10dp right margin becomes 3dp.
			localLayoutParams1.setMargins(0, 0, DensityUtil.dpToPx(
					this.activity, 3), 0);
			this.titleGameIcon = new ImageView(this.activity);
			this.titleGameIcon.setBackgroundDrawable(this.resourceManager
					.createStateDrawable(this.activity, "",
							"home_title_btn_pressed.png"));
			this.titleGameIcon.setImageDrawable(this.resourceManager
					.getDrawable(this.activity, "title_back_game.png"));
			this.titleGameIcon.setOnClickListener(this.clickListener);
			LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(
					-2, -1);
			this.titleButtons.addView(this.titleGameIcon, localLayoutParams2);
			this.titleSecondaryIcon = new ImageView(this.activity);
			// Visibility 8 is GONE; the secondary icon and right text start hidden, and subclasses
			// reveal them through the protected fields.
			this.titleSecondaryIcon.setVisibility(8);
			this.titleSecondaryIcon
					.setBackgroundDrawable(this.resourceManager
							.createStateDrawable(this.activity, "",
									"home_title_btn_pressed.png"));
			LinearLayout.LayoutParams localLayoutParams3 = new LinearLayout.LayoutParams(
					-2, -1);
			this.titleButtons.addView(this.titleSecondaryIcon,
					localLayoutParams3);
			this.titleRightText = new TextView(this.activity);
			this.titleRightText.setVisibility(8);
			this.titleRightText.setTextColor(-1);
			this.titleRightText.setGravity(16);
			this.titleRightText
					.setBackgroundDrawable(this.resourceManager
							.createStateDrawable(this.activity, "",
									"home_title_btn_pressed.png"));
			this.titleRightText.setPadding(DensityUtil.dpToPx(this.activity,
					10), DensityUtil.dpToPx(this.activity, 5), DensityUtil
					.dpToPx(this.activity, 10), DensityUtil.dpToPx(
					this.activity, 5));
			LinearLayout.LayoutParams localLayoutParams4 = new LinearLayout.LayoutParams(
					-2, -1);
			this.titleButtons.addView(this.titleRightText, localLayoutParams4);
		}
		// Children added later are drawn on top, so the overlay added after the content covers it.
		FrameLayout localFrameLayout = new FrameLayout(this.activity);
		this.rootLayout.addView(localFrameLayout, -1, -1);
		View localView = createContentView();
		if (localView != null) {
			ViewGroup.LayoutParams localLayoutParams = localView
					.getLayoutParams();
			// Content without layout params is stretched to fill the frame; otherwise its own
			// params are kept.
			if (localLayoutParams == null)
				localFrameLayout.addView(localView, -1, -1);
			else
				localFrameLayout.addView(localView);
		}
		if (this.loadingEnabled) {
			this.loadingLayout = new LinearLayout(this.activity);
			// Black at alpha 100 of 255; being clickable, it takes the touches that would
			// otherwise reach the content underneath, and it starts hidden.
			this.loadingLayout.setBackgroundColor(Color.argb(100, 0, 0, 0));
			this.loadingLayout.setClickable(true);
			this.loadingLayout.setGravity(17);
			this.loadingLayout.setVisibility(8);
			ProgressBar localProgressBar = new ProgressBar(this.activity);
			this.loadingLayout.addView(localProgressBar);
			localFrameLayout.addView(this.loadingLayout, -1, -1);
		}
		return this.rootLayout;
	}

	public String getTitle() {
		return this.title;
	}

	/**
	 * No-op when the overlay was not built, either because loading was disabled at createView time
	 * or because the view does not exist yet.
	 */
	public void showLoading() {
		if (this.loadingLayout != null)
			post(new ShowLoadingTask(this));
	}

	/**
	 * The shown title and getTitle change only if the title bar was built, but pageName always
	 * changes; called before view creation, it sets the analytics name while getTitle stays empty.
	 */
	public void setTitle2(String paramString) {
		if (this.titleText != null) {
			this.title = paramString;
			this.titleText.setVisibility(0);
			this.titleText.setText(this.title);
		}
		this.pageName = paramString;
	}

	public void setHasTitleBar(boolean paramBoolean) {
		this.hasTitleBar = paramBoolean;
	}

	public void hideLoading() {
		if (this.loadingLayout != null)
			post(new HideLoadingTask(this));
	}

	protected void setPageName(String paramString) {
		this.pageName = paramString;
	}

	public void setShowLoading(boolean paramBoolean) {
		this.loadingEnabled = paramBoolean;
	}

	public void setLoadingVisible(boolean paramBoolean) {
		if (this.loadingLayout != null)
			post(new SetLoadingVisibleTask(this, paramBoolean));
	}

	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
	}

	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
	}

	public View onCreateView(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup, Bundle paramBundle) {
		return createView(paramLayoutInflater, paramViewGroup, paramBundle);
	}

	public void onPause() {
		super.onPause();
		// Blank names are not reported; onPageEnd here pairs with onPageStart in onResume for the
		// same name.
		if (!StringUtils.isBlank(this.pageName))
			AnalyticsUtils.onPageEnd(this.pageName);
	}

	public void onResume() {
		super.onResume();
		if (!StringUtils.isBlank(this.pageName))
			AnalyticsUtils.onPageStart(this.pageName);
	}
}
