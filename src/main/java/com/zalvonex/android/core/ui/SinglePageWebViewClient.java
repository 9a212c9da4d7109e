package com.zalvonex.android.core.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.zalvonex.android.core.Check;

/**
 * A WebViewClient that hands anything that does not belong to the single page website we're showing to an external
 * app.
 */
public class SinglePageWebViewClient extends WebViewClient {
	private static final String SCHEME_HTTP = "http";
	private static final String SCHEME_HTTPS = "https";

	private final Activity activity;
	private final Fragment fragment;

	/**
	 * This is compared with the URI host, so it must be a bare host with no scheme, port or path.
	 */
	private final String baseUrl;

	/**
	 * Defaults to single page checking.
	 * 
	 * @param activity The activity to reroute the user to.
	 * @param baseUrl The url without the protocol. E.g. www.example.com.
	 */
	public SinglePageWebViewClient(Activity activity, String baseUrl) {
		Check.notNull(activity);
		Check.notEmpty(baseUrl);

		this.activity = activity;
		this.fragment = null;

		this.baseUrl = baseUrl;
	}

	/**
	 * Defaults to single page checking.
	 * 
	 * @param fragment The fragment to reroute the user to.
	 * @param baseUrl The url without the protocol. E.g. www.example.com.
	 */
	public SinglePageWebViewClient(Fragment fragment, String baseUrl) {
		Check.notNull(fragment);
		Check.notEmpty(baseUrl);

		this.activity = null;
		this.fragment = fragment;

		this.baseUrl = baseUrl;
	}

	private boolean handleUri(WebView view, Uri uri) {
		Check.notNull(view);
		Check.notNull(uri);

		if (SCHEME_HTTP.equalsIgnoreCase(uri.getScheme()) || SCHEME_HTTPS.equalsIgnoreCase(uri.getScheme())) {
			final String host = uri.getHost();
			if (host != null && host.equalsIgnoreCase(baseUrl)) {
				return false;
			}
		}

		// Otherwise, the link is not for a page on the site, so launch another Activity 
		// that handles URLs 
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			if (activity != null) {
				activity.startActivity(intent);
			} else if (fragment != null) {
				fragment.startActivity(intent);
			} else {
				// Both constructors set exactly one of the two, so they never lead here.
				throw new RuntimeException("BUG: either activity or fragment must be set");
			}
		} catch (ActivityNotFoundException e) {
			// No installed app handles the link, so it is not followed.
		}

		return true;
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Both overloads route through handleUri, so either callback path follows the same rule.
		return handleUri(view, Uri.parse(url));
	}

	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
		return handleUri(view, request.getUrl());
	}
}
