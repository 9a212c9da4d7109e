/*
 * Robolectric tests of the heart sheet. Each sheet is opened the way a user opens it:
 * CoinActivity's heart button is clicked, the main looper is drained, and the sheet is then found
 * by its fragment tag. The tests then check three things: the sheet's web view, progress indicator
 * and message view; the intent each button starts, taken from the activity's shadow; and the web
 * view client's link decisions, by calling it directly. The offline case removes the active
 * network through the shadow ConnectivityManager before the sheet opens.
 */
package com.zalvonex.cointoss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalvonex.cointoss.ui.CoinActivity;
import com.zalvonex.cointoss.ui.PurchaseBottomSheetDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The heart sheet opened from the toss screen's heart button.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    /**
     * Compared exactly, query string included, with the web view's last loaded URL.
     */
    static final String LANDING = "https://coinmaker.example/landing/headsortails/?m=googleAds&p=0";
    static final String RATE = "market://details?id=com.example.cointoss";
    static final String AD_FREE = "market://details?id=com.example.cointoss.adfree";

    private CoinActivity activity;

    @Before
    public void setUp() {
        // setup() runs the activity through create, start, resume and visible, so the heart button
        // exists and accepts clicks.
        activity = Robolectric.buildActivity(CoinActivity.class).setup().get();
    }

    private PurchaseBottomSheetDialog openSheet() {
        activity.findViewById(R.id.heart_button).performClick();
        // The sheet is shown through a fragment transaction posted to the main looper; without
        // draining it, findFragmentByTag returns null.
        shadowOf(Looper.getMainLooper()).idle();
        return (PurchaseBottomSheetDialog) activity.getSupportFragmentManager().findFragmentByTag("PurchaseBottomSheetDialog");
    }

    /** Clicks a button of a fresh sheet; returns the page it opened, or null. */
    private String clickOnFreshSheet(int id) {
        PurchaseBottomSheetDialog sheet = openSheet();
        // requireDialog throws if the sheet has no dialog, so this fails loudly when the sheet did
        // not open.
        sheet.requireDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Each button, cancel included, must remove the sheet.
        assertFalse(sheet.isAdded());
        // getNextStartedActivity consumes the intent, so each call only sees activities started
        // after the previous call; cancel starts none and gives null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void heartButtonLoadsLandingPageAndButtonsOpenStoreLinks() {
        PurchaseBottomSheetDialog sheet = openSheet();
        assertEquals(LANDING, shadowOf(sheet.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, sheet.progressIndicator.getVisibility());
        assertEquals(View.GONE, sheet.messageView.getVisibility());
        // The test calls onPageFinished itself to stand for the end of a page load, which swaps
        // the progress indicator for the page.
        shadowOf(sheet.webView).getWebViewClient().onPageFinished(sheet.webView, LANDING);
        assertEquals(View.GONE, sheet.progressIndicator.getVisibility());
        assertEquals(View.VISIBLE, sheet.webView.getVisibility());
        // Dismissed so each clickOnFreshSheet call below works on a newly opened sheet.
        sheet.dismiss();

        assertEquals(RATE, clickOnFreshSheet(R.id.button_rate));
        assertEquals(AD_FREE, clickOnFreshSheet(R.id.button_remove_ads));
        assertNull(clickOnFreshSheet(R.id.button_cancel));
    }

    @Test
    public void withoutNetworkTheMessageShowsInsteadOfThePage() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        PurchaseBottomSheetDialog sheet = openSheet();
        // Offline, the sheet never asks the web view to load anything.
        assertNull(shadowOf(sheet.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, sheet.messageView.getVisibility());
        assertEquals(View.GONE, sheet.progressIndicator.getVisibility());
    }

    @Test
    public void pageKeepsItsOwnSiteAndOpensOtherLinksOutside() {
        PurchaseBottomSheetDialog sheet = openSheet();
        WebView web = sheet.webView;
        WebViewClient client = shadowOf(web).getWebViewClient();
        // False keeps the navigation inside the web view, and no activity is started.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://coinmaker.example/landing/more"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // True means the app handles the link itself: here it starts an activity whose data is the
        // link.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://other.example/page"));
        assertEquals("https://other.example/page", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:someone@coinmaker.example"));
    }
}
