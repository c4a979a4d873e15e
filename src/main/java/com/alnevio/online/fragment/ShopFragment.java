/*
 * Hosts the in-app shop as a web page and lets its scripts query and trigger local downloads of
 * goods. The fragment builds the shop URL in onCreate, registers a JavascriptInterfaceObject under
 * the name "social" when the view is created, and starts loadGoodsTask to fill goodsList for the
 * filter dialog. Calls from page scripts are handed to the main thread through the object's
 * Handler. When a download finishes, onDownloadComplete pushes status 1 back into the page through
 * updateHtmlStatus. The title-bar filter button reopens the dialog, and the chosen item reloads
 * the page with a product filter.
 */
package com.alnevio.online.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.alnevio.SocialManager;
import com.alnevio.activity.BaseActivity;
import com.alnevio.online.config.AppConfig;
import com.alnevio.online.app.AppContext;
import com.alnevio.online.callback.DownloadListener2;
import com.alnevio.online.database.GoodsSqliteHelper;
import com.alnevio.online.domain.GameInfo;
import com.alnevio.online.domain.Goods;
import com.alnevio.online.enums.AttachmentType;
import com.alnevio.online.enums.PlatformType;
import com.alnevio.online.util.AnalyticsUtils;
import com.alnevio.online.util.DebugLog;
import com.alnevio.online.util.DownloadHelper;
import com.alnevio.online.util.FileUtils;
import com.alnevio.online.util.LocalizedStrings;
import com.alnevio.online.util.PreferenceStore;
import com.alnevio.online.util.StringUtils;

import java.io.File;
import java.util.List;

/**
 * 商城页
 */
public class ShopFragment extends WebViewFragment implements DialogInterface.OnClickListener, View.OnClickListener, DownloadListener2 {
	Dialog dialog;

	private AppContext accountManager;
	/**
	 * Raw list whose elements are cast to GameInfo in onClick(DialogInterface, int); it stays null
	 * until loadGoodsTask fills it.
	 */
	List goodsList = null;

	@Override
	public void syncTitleWithIcon(WebView webView, String title, Bitmap icon) {
		super.syncTitleWithIcon(webView, title, icon);
		// The filter button is shown only while the title contains the shop index path, so it is
		// hidden on other shop pages.
		if (title.contains(AppConfig.shopBaseUrl + "/socialservice/shopIndex.do")) {
			titleRightText.setVisibility(View.VISIBLE);
		} else {
			titleRightText.setVisibility(View.GONE);
		}
	}

	private void updateHtmlStatus(long goodsId, int statusCode, int goodsType) {
		DebugLog.logDebug("chageHtmlStatus:" + goodsId + "|" + statusCode);
		// Runs on the fragment's thread through post(), so calls from download callbacks on other
		// threads still reach the page safely.
		post( new ShopHtmlStatusTask(this, goodsId, statusCode, goodsType));
	}



	/**
	 * JavascriptInterface methods run on a WebView background thread, so each piece of UI work is
	 * posted to a Handler bound to the main looper.
	 */
	public static final class JavascriptInterfaceObject {
		private Handler handler;
		Context context;
		PreferenceStore settingsStore;
		BaseFragment baseFragment;
		DownloadHelper downloadHelper;

		public JavascriptInterfaceObject(Context context) {
			this.context = context;
			handler = new Handler(context.getMainLooper());
			settingsStore = PreferenceStore.getInstance(context);
			if (Build.VERSION.SDK_INT >= 9) {
				DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
				downloadHelper = new DownloadHelper(downloadManager);
			}
		}

		@SuppressLint("InlinedApi")
		public JavascriptInterfaceObject(BaseFragment baseFragment) {
			this.baseFragment = baseFragment;
			this.context = baseFragment.activity;
			handler = new Handler(context.getMainLooper());
			settingsStore = PreferenceStore.getInstance(context);
			if (Build.VERSION.SDK_INT >= 9) {
				DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
				downloadHelper = new DownloadHelper(downloadManager);
			}
		}

		@JavascriptInterface
		public void showToast(final String toast) {
			DebugLog.logDebug("html showToast:" + toast);
			// Toast fallback order: the owning fragment first, then a BaseActivity context, and
			// otherwise a JsToastTask posted to the main thread.
			if (baseFragment != null) {
				baseFragment.showToast(toast);
			} else if (context instanceof BaseActivity) {
				((BaseActivity) context).showToast(toast, Toast.LENGTH_SHORT);
			} else
				handler.post(new JsToastTask(this, toast));
		}

		@JavascriptInterface
		public void onEvent(String eventName) {
			DebugLog.logDebug("html onEvent:" + eventName);
			AnalyticsUtils.onEvent(context, eventName);
		}

		/**
		 * Returns 1 when the goods is available locally, 2 while it is still downloading, else 0.
		 */
		@JavascriptInterface
		public int checkLocalStatus(int type, int goodsId, String goodsAddress) {
			DebugLog.logDebug("checkLocalStatus:" + type + "|" + goodsId + "|" + goodsAddress);
			AttachmentType attachmentType = AttachmentType.fromValue(type);
			GoodsSqliteHelper goodsSqliteHelper = new GoodsSqliteHelper(context);
			try {
				// For GRAFFIT, one stored row of that type is enough to report 1, and goodsId and
				// goodsAddress are ignored.
				if (attachmentType == AttachmentType.GRAFFIT) {
					List<Goods> goods = goodsSqliteHelper.findByType(type);
					return goods.size() > 0 ? 1 : 0;
				} else if (attachmentType == AttachmentType.EXPRESSION) {
					if (Build.VERSION.SDK_INT >= 9) {
						if (downloadHelper == null)
							return 0;
						// The download id is stored under a key such as "down5|a.gif" for goodsId
						// 5. A missing key gives 0, which is not negative, so the progress branch
						// runs with id 0.
						long goodsDownloadId = settingsStore.getLong("down" + goodsId + "|" + goodsAddress, 0);
						File graffitFile = new File(AppConfig.expressionPath + FileUtils.toSafeFileName(goodsAddress) + "." + FileUtils.getExtension(goodsAddress));
						// A negative stored id skips the progress query, and the result depends
						// only on the file being present and the row existing in the database.
						if (goodsDownloadId < 0) {
							if (graffitFile.exists()) {
								Goods recoder = new Goods(SocialManager.getLoginUserId(), attachmentType, goodsId, goodsAddress);
								return goodsSqliteHelper.exists(recoder) ? 1 : 0;
							}
						} else {
							int[] pr = downloadHelper.getDownloadProgress(goodsDownloadId);
							// The third entry of the progress array decides the result: 8 falls
							// through to the file and database check, 2 returns 2, and any other
							// value ends at 0.
							if (pr[2] == 8) {
								if (graffitFile.exists()) {
									Goods recoder = new Goods(SocialManager.getLoginUserId(), attachmentType, goodsId, goodsAddress);
									return goodsSqliteHelper.exists(recoder) ? 1 : 0;
								}
							} else if (pr[2] == 2) {
								return 2;
							}
						}
					}
				}
				return 0;
			} finally {
				// Runs on every return path, including the early return 0, so each call opens and
				// closes its own helper.
				goodsSqliteHelper.close();
			}
		}

		@SuppressLint("NewApi")
		@JavascriptInterface
		public void download(final int type, final long goodsId, final String goodsAddress) {
			DebugLog.logDebug("download:" + type + "|" + goodsId + "|" + goodsAddress);
			// Only logs here; JsDownloadTask does the work on the main thread.
			handler.post(new JsDownloadTask(this, type, goodsId, goodsAddress));
		}

	}

	@Override
	public void onBackPressed() {
		// Back finishes the host activity rather than stepping back through the web history.
		activity.finish();
	}

	@Override
	public void onClick(DialogInterface warnDialog, int which) {
		warnDialog.dismiss();
		// Item 0 reloads the unfiltered shop index. Item n adds the product id of goodsList
		// element n-1, so item 3 uses element 2.
		if (which == 0) {
			url = AppConfig.shopBaseUrl + "/socialservice/shopIndex.do?osType=" + PlatformType.ANDROID.getValue() + "&sdkUserPriId=" + accountManager.getUserInfo().getSdkUserId();
		} else {
			url = AppConfig.shopBaseUrl + "/socialservice/shopIndex.do?osType=" + PlatformType.ANDROID.getValue() + "&sdkUserPriId=" + accountManager.getUserInfo().getSdkUserId() + "&productPriId="
					+ ((GameInfo) goodsList.get(which - 1)).getId();
		}
		webView.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		if (v == titleRightText) {
			AnalyticsUtils.onEvent(activity, "Click_screening_confirmed");
			// With no goods loaded yet, it shows an error and starts another load. The dialog is
			// still shown only if it was already built.
			if (goodsList == null) {
				Toast.makeText(activity, LocalizedStrings.getString("get_data_err"), Toast.LENGTH_LONG).show();
				new Thread(loadGoodsTask).start();
			}
			if (dialog != null && !dialog.isShowing())
				dialog.show();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Balances the addListener call in onCreate.
		accountManager.removeListener(this);
	}

	@Override
	public void onDownloadComplete(AttachmentType type, long goodsId, String gossAddress) {
		// Status 1 matches the "available locally" value that checkLocalStatus returns.
		updateHtmlStatus(goodsId, 1, type.getValue());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Both assignments come before super.onCreate, so these values are in place while the
		// superclass's onCreate runs.
		accountManager = AppContext.getInstance();
		needsArguments = false;
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			url = bundle.getString("key-url");
		}
		if (StringUtils.isEmpty(url)) {
			// With no "key-url" argument, it falls back to the shop index for the logged-in user.
			url = AppConfig.shopBaseUrl + "/socialservice/shopIndex.do?osType=" + PlatformType.ANDROID.getValue() + "&sdkUserPriId=" + SocialManager.getLoginUserId();
		}
		accountManager.addListener(this);
	}

	/**
	 * One shared Runnable; each start wraps it in a new Thread, so a second start can run while
	 * the first is still going.
	 */
	Runnable loadGoodsTask = new ShopGoodsLoadTask(this);

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Added before super.onViewCreated; WebView exposes an added interface only to pages
		// loaded after the call.
		webView.addJavascriptInterface(new JavascriptInterfaceObject(this), "social");
		super.onViewCreated(view, savedInstanceState);
		setTitle2(LocalizedStrings.getString("game_shop"));
		titleBackLayout.setOnClickListener(new ShopBackClickListener(this));
		titleRightText.setText(LocalizedStrings.getString("shop_filter"));
		titleRightText.setVisibility(View.VISIBLE);
		titleRightText.setOnClickListener(this);
		new Thread(loadGoodsTask).start();
	}

}
