package com.zalvonex.android.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Convenience methods that help deal with common URL concerns, especially
 * in an Android environment.
 */
public final class Urls {
	
	private static final String TAG = Urls.class.getSimpleName();
	
	private Urls() {}
	
	/**
	 * Calls stripTrailingSlashes() on the first value, strips any leading
	 * slashes from the second String with stripLeadingSlashes(), and then
	 * concatenates that with '/'.
	 */
	public static String concat(final String a, final String b) {
		// If only one argument is null or empty, the other is returned unchanged.
		if (a == null && b == null) {
			return null;
		}
		
		if (Strings.isEmpty(a)) {
			return b;
		}
		
		if (Strings.isEmpty(b)) {
			return a;
		}
		
		return Urls.stripTrailingSlashes(a)
				+ "/"
				+ Urls.stripLeadingSlashes(b);
	}
	
	/**
	 * Opens a link on the internet and returns an InputStream for the target.
	 */
	public static InputStream getInputStream(final String link) {
		// Returns null on any IOException, so callers must check for it. The caller owns the
		// returned stream and must close it.
		Check.notEmpty(link);
		
		try {

			URL url = new URL(link);
			HttpURLConnection connection = (HttpURLConnection)url.openConnection();
			connection.setDoInput(true);
			connection.connect();

			return connection.getInputStream();

		} catch (IOException e) {
			Log.e(TAG, "Could not get an InputStream for link: "
					+ link, e);
			return null;
		}
	}
	
	/**
	 * Launches a web browser to open a URL.
	 */
	public static boolean openUrl(final Activity activity,
			final String target) {
		try {

			// Every Exception is caught, including the case where no app can handle the view
			// intent. The result is then false.
			final Uri uri = Uri.parse(target);
			final Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uri);
			activity.startActivity(launchBrowser);

			return true;

		} catch (Exception e) {
			Log.e(TAG, "Could not open the page: " + target, e);
			return false;
		}
	}
	
	/**
	 * Launches the share URL intent, to share a URL via some service.  This
	 * method uses the "android.intent.extra.SUBJECT" and
	 * "android.intent.extra.TEXT" extras on the Intent.
	 * 
	 * The chooserTextStringId is a string resource id for the title of the
	 * chooser.
	 * 
	 * This method returns true if the URL was successfully launched, or false
	 * if any Exception was thrown.
	 */
	public static boolean shareUrl(final Activity activity, final String url,
			final int chooserTextStringId) {
		Check.notNull(activity);
		Check.notEmpty(url);
		
		try {
			final Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, "My dive");
			intent.putExtra(Intent.EXTRA_TEXT, url);
			// createChooser shows the picker on every share, titled with the given string
			// resource.
			activity.startActivity(Intent.createChooser(intent,
					activity.getString(chooserTextStringId)));
			return true;
		} catch (Exception e) {
			Log.e(TAG, "Could not share a dive: " + url, e);
			return false;
		}
	}
	
	/**
	 * Returns a new string with any leading slashes removed.
	 * 
	 * For example, this method will return "dir/" for either "/dir/" or "dir/"
	 * and will return "dir/file.txt" for "/dir/file.txt".
	 */
	public static String stripLeadingSlashes(String s) {
		if (Strings.isEmpty(s)) {
			return s;
		}
		
		int toSkip = 0;

		final int length = s.length();

		for (int i = 0; i < length; i++) {
			if (s.charAt(i) == '/') {
				toSkip++;
			} else {
				break;
			}
		}

		// A string made only of slashes, such as "///", becomes "".
		if (toSkip == length) {
			return "";
		} else {
			return s.substring(toSkip, length);
		}
	}
	
	/**
	 * Returns a new string with any trailing slashes removed.
	 * 
	 * For example, this method will return "dir" for either "dir/" or "dir" and
	 * will return "dir/file.txt" for "dir/file.txt/".
	 */
	public static String stripTrailingSlashes(String s) {
		if (Strings.isEmpty(s)) {
			return s;
		}

		int toTrim = 0;

		final int length = s.length();

		for (int i = length - 1; i >= 0; i--) {
			if (s.charAt(i) == '/') {
				toTrim++;
			} else {
				break;
			}
		}

		// Example: "a//" gives toTrim 2, and substring(0, 1) then returns "a".
		if (toTrim == length) {
			return "";
		} else {
			return s.substring(0, length - toTrim);
		}
	}
}
