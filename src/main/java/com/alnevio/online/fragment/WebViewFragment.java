/*
 * Displays the web page named by the required "url" argument, with a thin progress bar above it.
 * onCreate throws when the arguments are missing or the url is blank, so onViewCreated can load
 * the url without checks. Page events go to JsDialogChromeClient, WebViewPageClient and
 * DownloadStarter, which each receive this fragment. The public methods set the title bar from the
 * page and keep link loads inside the view.
 */
package com.alnevio.online.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.alnevio.online.util.DebugLog;
import com.alnevio.online.util.DensityUtil;
import com.alnevio.online.util.StringUtils;

public class WebViewFragment extends BaseViewFragment
{

	protected String url;
	protected boolean needsArguments = true;
	protected WebView webView;
	protected ProgressBar progressBar;

	WebChromeClient chromeClient = new JsDialogChromeClient(this);
	WebViewClient viewClient = new WebViewPageClient(this);

	/**
	 * Takes the title from view.getTitle() instead of the title argument.
	 */
	public void syncTitle(WebView view, String title) {
		setTitle2(view.getTitle());
	}

	public void syncTitleWithIcon(WebView view, String title, Bitmap icon) {
		setTitle2(view.getTitle());
	}

	/**
	 * Returning true tells the WebView the load was handled here, after loading it into the same
	 * view.
	 */
	public boolean overrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	protected View createContentView()
	{
		LinearLayout ll = new LinearLayout(activity);
		ll.setOrientation(LinearLayout.VERTICAL);

		progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
		
		progressBar.setVisibility(View.GONE);
		progressBar.setMax(100);

		ll.addView(progressBar, LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(activity, 3));
		
		
		webView = new WebView(activity);
		webView.requestFocus();
		WebSettings s = webView.getSettings();
		s.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Together with overview mode, this lays a page out at its own viewport width and zooms it
		// out to fit the screen.
		s.setUseWideViewPort(true);
		s.setLoadWithOverviewMode(true);
		s.setJavaScriptEnabled(true);
		s.setJavaScriptCanOpenWindowsAutomatically(true);
		
		ll.addView(webView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		return ll;
	}

	@Override
	public void onBackPressed()
	{
		// Back first moves through the page history and leaves the fragment only when there is
		// none.
		if (webView != null && webView.canGoBack())
		{
			webView.goBack();
		}
		else
		{
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setHasTitleBar(true);
		if (needsArguments)
		{
			Bundle bundle = getArguments();
			if (bundle == null)
			{
				throw new IllegalStateException("getArguments() is null!!!");
			}
			url = bundle.getString("url");
			// isBlank also rejects whitespace-only urls such as "   ", not just null or empty
			// ones.
			if(StringUtils.isBlank(url))
			{
				throw new IllegalStateException("getArguments() data is null!!!");
			}
			
		}

	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		try
		{
			webView.stopLoading();
			webView.destroy();

		}
		catch (Exception e)
		{
			DebugLog.logException(e);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// The clients are attached before loadUrl, so the first page already goes through them.
		webView.setWebViewClient(viewClient);
		webView.setWebChromeClient(chromeClient);

		// Downloads are handed to another app through DeviceUtils.openUrl.
		webView.setDownloadListener(new DownloadStarter(this));

		webView.loadUrl(url);
	
	}
}
