/*
 * Shows one image full screen, either just to view it or to choose it for sending. Arguments give
 * a cached thumbnail key ("small"), the image path and a select flag, and the activity finishes
 * when both paths are empty. The cached thumbnail is shown at once, and the large image is loaded
 * through resourceManager with a PictureLoadCallback unless nothing more is needed. In select mode
 * the title bar's back control cancels and its secondary icon returns the path with RESULT_OK; in
 * view mode, tapping the picture or the spinner closes the activity.
 */
package com.alnevio.online.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.alnevio.online.util.BitmapUtils;
import com.alnevio.online.util.DebugLog;
import com.alnevio.online.util.StringUtils;
import com.alnevio.online.util.LocalizedStrings;
import com.alnevio.online.widget.ZoomImageView;

/**
 * 查看或选择大图
 * 
 * 
 */
public class PictureFragment extends BaseViewFragment implements OnClickListener {
	// 获取大图
	ZoomImageView pictureView;
	// 加载大图
	LinearLayout loadingContainer;
	// 小图图片实例路径
	private String thumbPath;
	// 图片实例路径
	private String imagePath;
	// 选择模式
	private boolean selectMode = false;

	@Override
	protected View createContentView() {
		RelativeLayout relativeLayout = new RelativeLayout(activity);
		relativeLayout.setGravity(Gravity.CENTER);
		relativeLayout.setBackgroundColor(Color.DKGRAY);
		pictureView = new ZoomImageView(activity);

		// setLayerType exists only from API 11, hence the version check before switching the view
		// to software rendering.
		if (Build.VERSION.SDK_INT > 10) {
			pictureView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

		pictureView.setClickable(true);
		// Zoom stays disabled until the image is complete; the cached-only branch below enables
		// it.
		pictureView.setEnabled(false);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		relativeLayout.addView(pictureView, params);

		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		loadingContainer = new LinearLayout(activity);
		loadingContainer.setGravity(Gravity.CENTER);
		relativeLayout.addView(loadingContainer, relativeParams);

		ProgressBar loading = new ProgressBar(activity);
		loadingContainer.addView(loading);

		return relativeLayout;
	}

	@Override
	public void onClick(View view) {
		// Back sets RESULT_CANCELED and the confirm icon sets RESULT_OK with the path; any other
		// view (the picture or the spinner) finishes without setting a result here.
		if (titleBackLayout == (view)) {
			activity.setResult(Activity.RESULT_CANCELED);
		} else if (titleSecondaryIcon == (view)) {
			Intent intent = new Intent();
			intent.putExtra("image_path", imagePath);
			activity.setResult(Activity.RESULT_OK, intent);
		}

		activity.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();

		if (bundle != null) {
			thumbPath = bundle.getString("small");
			imagePath = bundle.getString("image_path");
			selectMode = bundle.getBoolean("select");
		}
		DebugLog.logDebug("KEY_SMALL:" + thumbPath + "|IMAGE_PATH_KEY:" + imagePath);
		// Both keys empty or null means there is nothing to show, so the hosting activity is
		// finished.
		if (StringUtils.isEmpty(thumbPath) && StringUtils.isEmpty(imagePath)) {
			DebugLog.logDebug("PictureFragment warm: There is no transfer data");
			activity.finish();
		}

		// The title bar exists only in select mode.
		setHasTitleBar(selectMode);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (selectMode) {
			setTitle2(LocalizedStrings.getString("send_picture"));
			titleSecondaryIcon.setVisibility(View.GONE);
			titleSecondaryIcon.setImageDrawable(resourceManager.getDrawable(activity, "titile_ok.png"));
			titleBackLayout.setOnClickListener(this);
			titleSecondaryIcon.setVisibility(View.VISIBLE);
			titleSecondaryIcon.setOnClickListener(this);
		} else {
			setTitle2(LocalizedStrings.getString("look_up_picture"));
			pictureView.setOnClickListener(this);
			loadingContainer.setOnClickListener(this);
			setHasTitleBar(false);
		}
		Object cached = resourceManager.getCachedObject(thumbPath, false);

		// 显示缓存中的小图
		if (cached != null && cached instanceof Bitmap) {
			// After the thumbnail is shown, thumbPath becomes "", so the equals test below
			// compares imagePath with "": a cached bitmap plus imagePath "a.jpg" still leads to a
			// load.
			thumbPath = "";
			pictureView.setDrawableAndCenter(BitmapUtils.toDrawable(activity, (Bitmap) cached), true);
		}

		// 加载远程大图
		if (cached != null && (StringUtils.isEmpty(imagePath) || imagePath.equals(thumbPath))) {
			loadingContainer.setVisibility(View.GONE);
			pictureView.setClickable(false);
			pictureView.setEnabled(true);
		} else {
			// The cached object is passed along, so the callback can compare it with what it
			// loads.
			resourceManager.load(imagePath, new PictureLoadCallback(this, cached), true);
		}
	}

}
