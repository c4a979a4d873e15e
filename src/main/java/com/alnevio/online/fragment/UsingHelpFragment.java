/*
 * Shows help content in a WebView under a title bar. onCreate requires arguments, reads "url" and
 * "title", and reads "type" only when no url was given. onViewCreated then loads the url directly
 * or starts a HelpLoadThread for the type. Back steps through the web history before leaving, and
 * onDestroy stops and destroys the WebView.
 */
package com.alnevio.online.fragment;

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

public class UsingHelpFragment extends BaseViewFragment
{

	protected String url;
	protected String title3;
	/**
	 * When false, onCreate skips argument parsing, and url, title3 and type stay null.
	 */
	protected boolean needsArguments = true;
	protected WebView webView;
	protected ProgressBar progressBar;
	protected String type;

	// builds and loads the help page for the requested type when no url was given
	Thread loadThread;
	WebChromeClient chromeClient = new HelpChromeClient(this);
	/**
	 * Loads every clicked link inside this WebView instead of passing it to another app.
	 */
	WebViewClient viewClient = new WebViewClient()
	{
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			webView.loadUrl(url);
			return true;
		}
	};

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
		// LOAD_NO_CACHE makes each visit fetch the page again.
		s.setCacheMode(WebSettings.LOAD_NO_CACHE);
		s.setJavaScriptEnabled(true);
		s.setJavaScriptCanOpenWindowsAutomatically(true);

		ll.addView(webView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		return ll;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		setTitle2(title3);
	}

	@Override
	public void onBackPressed()
	{
		// A failure while checking the history is logged and falls through to the default back
		// handling.
		try
		{

			if (webView != null && webView.canGoBack())
			{
				webView.goBack();
				return;
			}
		}
		catch (Exception e)
		{
			DebugLog.logException(e);
		}
		super.onBackPressed();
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
			title3 = bundle.getString("title");
			// Because type is read only when url is missing, url wins when both are supplied.
			if (url == null)
			{
				type = bundle.getString("type");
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
		webView.setWebViewClient(viewClient);
		webView.setWebChromeClient(chromeClient);
		// With neither a url nor a type, the WebView stays blank.
		if (url != null)
		{
			webView.loadUrl(url);
		}
		else if (type != null)
		{
			// A Thread can be started only once, so a new one is made each time the view is created.
			loadThread = new HelpLoadThread(this);
			loadThread.start();

		}
	}

}
