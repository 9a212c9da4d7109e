/*
 * Shows an alert dialog with the app name as its title, a landing page in a web view, and cancel,
 * rate and remove-ads buttons. Everything is built in onCreateDialog. The bound progress, message
 * and web views start hidden, and a web client keeps pages on the app's own host inside the web
 * view while sending other links to an outside viewer. The page loads only when a network is
 * available. A finished load swaps the progress view for the web view; with no network the message
 * view shows instead.
 */
package com.zalvonex.cointoss.ui;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.zalvonex.android.core.Check;
import com.zalvonex.android.core.Networks;
import com.zalvonex.cointoss.R;
import com.zalvonex.cointoss.databinding.DialogPurchaseBinding;

public class PurchaseDialogFragment extends DialogFragment {

    public static void show(FragmentActivity context) {
        Check.notNull(context);

        PurchaseDialogFragment dialog = new PurchaseDialogFragment();

        dialog.show(context.getSupportFragmentManager(), "PurchaseDialog");
    }

    public DialogPurchaseBinding binding;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(R.string.app_name);

        // Set the negative button that dismisses the dialog.
        builder.setNegativeButton(android.R.string.cancel, new DialogButtonListener(2));
        // The rate and remove-ads buttons go to PurchaseDialogClickListener with actions 0 and 1.
        // As builder buttons, they also close the dialog after their handler runs.
        builder.setPositiveButton(R.string.dialog_heart_rate, new PurchaseDialogClickListener(this, 0));
        builder.setNeutralButton(R.string.dialog_heart_remove_ads, new PurchaseDialogClickListener(this, 1));

        // Inflate the layout.
        binding = DialogPurchaseBinding.inflate(requireActivity().getLayoutInflater());
        // Every state view is hidden first, so exactly one of progress or message becomes visible
        // below, and the web view appears only once a page finishes.
        binding.progress.setVisibility(View.GONE);
        binding.message.setText(R.string.dialog_heart_message_free);
        binding.message.setVisibility(View.GONE);
        binding.web.setVisibility(View.GONE);

        binding.web.setWebViewClient(new WebViewClient() {

            // Returns false to keep an http or https address whose host starts with the app's
            // domain text in the web view. It returns true after opening any other address
            // elsewhere, including one with a null host.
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
                startActivity(intent);

                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                binding.progress.setVisibility(View.GONE);
                binding.web.setVisibility(View.VISIBLE);
                binding.message.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleUrl(view, Uri.parse(url));
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return handleUrl(view, request.getUrl());
            }
        });

        if (Networks.isAvailable(requireActivity())) {
            binding.progress.setVisibility(View.VISIBLE);
            binding.web.loadUrl("https://coinmaker.example/landing/headsortails/?m=googleAds&p=0");
        } else {
            binding.message.setVisibility(View.VISIBLE);
        }

        // Set the custom view on the dialog box.
        builder.setView(binding.getRoot());

        return builder.create();
    }
}
