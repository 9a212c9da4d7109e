/*
 * Shows a bottom sheet with a web landing page plus rate, remove-ads and cancel buttons. When the
 * view is created it finds its progress, web and message views, installs a web client, and wires
 * each button to a PurchaseSheetClickListener with its own action code. It then either starts
 * loading the page or shows the no-network message. The web client keeps http and https pages on
 * the app's own host inside the web view and sends any other link to an outside viewer. A finished
 * page load hides the progress and message views and shows the web view.
 */
package com.zalvonex.cointoss.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.zalvonex.android.core.Check;
import com.zalvonex.android.core.Networks;
import com.zalvonex.cointoss.R;

public class PurchaseBottomSheetDialog extends BaseBottomSheetDialogFragment {

    /**
     * Adds a new sheet to the activity's fragment manager under a fixed tag.
     */
    public static void show(FragmentActivity context) {
        Check.notNull(context);

        PurchaseBottomSheetDialog dialog = new PurchaseBottomSheetDialog();

        dialog.show(context.getSupportFragmentManager(), "PurchaseBottomSheetDialog");
    }

    /**
     * These views are looked up in onViewCreated and read later by the web client callbacks, so
     * they must be set before a page load starts.
     */
    public CircularProgressIndicator progressIndicator;
    public WebView webView;
    public View messageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_purchase, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        progressIndicator = view.findViewById(R.id.progress);
        webView = view.findViewById(R.id.web);
        messageView = view.findViewById(R.id.message);

        // When finished loading content in the web view, turn off the progress indicator.
        webView.setWebViewClient(new WebViewClient() {

            // Returns false to let the web view load the address itself, or true after handing it
            // to another activity. An address stays inside only if its scheme is http or https,
            // compared ignoring case, and its host begins with the app's domain text; a mailto
            // link, for example, has another scheme and leaves.
            private boolean handleUrl(WebView view, Uri uri) {
                Check.notNull(view);
                Check.notNull(uri);

                // If the website is part of our domain, let the web view handle it.
                if (("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))
                    && uri.getHost() != null && uri.getHost().startsWith("coinmaker.example")) {
                    return false;
                }

                // Otherwise, show a browser to the external site.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // This is the fragment's startActivity, so the sheet must still be attached to an
                // activity when a link leaves.
                startActivity(intent);

                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                progressIndicator.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                messageView.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Both overloads route through handleUrl, so whichever callback the platform uses
                // applies the same rule.
                return handleUrl(view, Uri.parse(url));
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return handleUrl(view, request.getUrl());
            }
        });

        // Rate button.
        MaterialButton rateButton = view.findViewById(R.id.button_rate);
        rateButton.setVisibility(View.VISIBLE);
        rateButton.setOnClickListener(new PurchaseSheetClickListener(this, 0));

        // Remove ads button.
        MaterialButton removeAdsButton = view.findViewById(R.id.button_remove_ads);
        removeAdsButton.setVisibility(View.VISIBLE);
        removeAdsButton.setOnClickListener(new PurchaseSheetClickListener(this, 1));

        // Cancel button.
        MaterialButton cancelButton = view.findViewById(R.id.button_cancel);
        cancelButton.setOnClickListener(new PurchaseSheetClickListener(this, 2));

        // If there's a network available, attempt to load the landing page. Otherwise, display
        // a message indicating that there's no network available.
        if (Networks.isAvailable(requireActivity())) {
            progressIndicator.setVisibility(View.VISIBLE);
            webView.loadUrl("https://coinmaker.example/landing/headsortails/?m=googleAds&p=0");
        } else {
            messageView.setVisibility(View.VISIBLE);
        }
    }
}
