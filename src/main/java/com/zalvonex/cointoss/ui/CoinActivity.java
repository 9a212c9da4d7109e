/*
 * Main coin-toss screen. It runs storage migration, builds a full-screen CoinSurface driven by a
 * CoinState, and wires the heart, choose-coin and settings buttons to CoinActivityClickListener.
 * The CoinState is shared: CoinEffects receives it at creation, and options are loaded into it at
 * start and whenever the options sheet reports an update. onResume also resets its toss fields
 * before the surface resumes. The coin changes through the picker callbacks or a result with
 * request code 1, deleting the shown coin falls back to "usd", and onDestroy releases both sound
 * players.
 */
package com.zalvonex.cointoss.ui;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.coin.CoinEffects;
import app.coin.CoinState;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalvonex.Ads;
import com.zalvonex.Log;
import com.zalvonex.android.core.Check;
import com.zalvonex.android.core.ResumeCount;
import com.zalvonex.android.core.Strings;
import com.zalvonex.cointoss.CoinSurface;
import com.zalvonex.cointoss.HeadsOrTailsApplication;
import com.zalvonex.cointoss.R;
import com.zalvonex.cointoss.databinding.ActivityCoinBinding;
import com.zalvonex.cointoss.storage.Coin;
import com.zalvonex.cointoss.ui.adapter.ChooseCoinAdapter;

public class CoinActivity extends FragmentActivity implements ChooseCoinAdapter.CoinListener, OptionsBottomSheetDialog.Listener, FirebaseAnalyticsProvider {
    /**
     * Its onCreate and onDestroy are driven from this activity's lifecycle.
     */
    public final Ads ads = new Ads();
    /**
     * Shared with CoinSurface and CoinEffects and set in onCreate. Every callback except onDestroy
     * uses it without a null check.
     */
    public CoinState coinPhysics;
    public CoinSurface coinSurface;
    public FirebaseAnalytics firebaseAnalytics;

    public static final int INITIAL_VALUE = 0;

    @Override
    public FirebaseAnalytics getFirebaseAnalytics() {
        return this.firebaseAnalytics;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Acts only on request code 1 with RESULT_OK. If the coinCode extra is missing, the
        // current coin stays.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String coinCode = intent.getStringExtra("coinCode");
            if (coinCode != null) {
                this.coinSurface.setCoinCode(coinCode);
            }
        }
    }

    @Override
    public void onChooseCoin(Coin coin) {
        // Unlike onDeleteCoin, there is no null check here, and the code goes straight to the
        // surface.
        this.coinSurface.setCoinCode(coin.getCode());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Migration runs before any options are loaded or views are built, so those later reads
        // see migrated storage.
        HeadsOrTailsApplication.getDependencies().getMigrationStorage().migrate();
        // FEATURE_NO_TITLE must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Fullscreen hides the status bar, and RGBA_8888 gives the window a 32-bit pixel format
        // for the surface's drawing.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        ActivityCoinBinding binding = ActivityCoinBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Effects are attached and options loaded before the surface is created, so the surface
        // starts from a configured state.
        CoinState coinState = new CoinState();
        this.coinPhysics = coinState;
        coinState.effects = new CoinEffects(coinState, this);
        this.coinPhysics.loadOptions();
        this.coinSurface = new CoinSurface(this, this.coinPhysics);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // Bottom gravity anchors the surface, though MATCH_PARENT in both directions makes it fill
        // the content area.
        layoutParams.gravity = Gravity.BOTTOM;
        binding.content.addView(this.coinSurface, layoutParams);
        binding.content.invalidate();

        binding.heartButton.setOnClickListener(new CoinActivityClickListener(this, 0));
        binding.chooseCoinButton.setOnClickListener(new CoinActivityClickListener(this, 1));
        binding.settingsButton.setOnClickListener(new CoinActivityClickListener(this, 2));

        this.ads.onCreate(this);
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    public void onDeleteCoin(Coin coin) {
        Check.notNull(coin);
        try {
            Toast.makeText(this, R.string.toast_coin_uninstalled, Toast.LENGTH_LONG).show();
            // Falls back only when the deleted coin is the one on screen. For example, deleting
            // "eur" while "eur" shows switches to "usd", and deleting it while "usd" shows changes
            // nothing.
            if (Strings.isEqual(this.coinSurface.getCoinCode(), coin.getCode())) {
                this.coinSurface.setCoinCode("usd");
            }
        } catch (SecurityException e) {
            Log.error("Security error while deleting coin: %s", e.getMessage());
        } catch (RuntimeException e) {
            Log.error("Runtime error while deleting coin: %s", e.getMessage());
        }
    }

    @Override
    public final void onDestroy() {
        // Each level is null-checked because onCreate may not have reached the point where it is
        // set.
        super.onDestroy();
        this.ads.onDestroy(this);
        CoinState coinState = this.coinPhysics;
        if (coinState != null) {
            CoinEffects coinEffects = coinState.effects;
            if (coinEffects != null) {
                MediaPlayer flipSound = coinEffects.flipSound;
                if (flipSound != null) {
                    // release frees the player's native resources. The fields are not set to null
                    // afterwards.
                    flipSound.release();
                }
                MediaPlayer fallSound = coinEffects.fallSound;
                if (fallSound != null) {
                    fallSound.release();
                }
            }
        }
    }

    @Override
    public void onOptionsUpdated() {
        // Re-reads stored options into the shared state when the options sheet reports an update.
        this.coinPhysics.loadOptions();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pairs with onResume, which resets the state before resuming the surface.
        this.coinSurface.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Reset the toss state before the surface resumes
        CoinState coinState = this.coinPhysics;
        // Stopping the toss and clearing its flags keeps a toss interrupted by a pause from
        // carrying on after return.
        coinState.flipping = false;
        coinState.stopped = false;
        coinState.elapsed = 0L;
        coinState.lastSoundTime = 0L;
        coinState.totalFrames = 0;
        coinState.rotation = 0;
        coinState.spinSpeed = 0;
        coinState.spinAngle = 0;
        // With this reset, height starts again at 11.0, and motion, timing and offsets start at
        // zero.
        coinState.height = 11.0f;
        coinState.startX = coinState.currentX = 0.0f;
        coinState.startY = coinState.currentY = 0.0f;
        // Stays false unless the cleanup and resume counting below both succeed. If either throws,
        // effects remain off until the next resume.
        coinState.effectsReady = false;

        this.coinSurface.onResume();
        try {
            // Cleanup and counting are wrapped so that a storage or security failure is logged
            // instead of breaking the resume.
            HeadsOrTailsApplication.getDependencies().getCoinStorage().cleanUp();
            // The counter is keyed by this activity's class name.
            ResumeCount.incrementAndGet(this, "com.zalvonex.cointoss.ui.CoinActivity");
            this.coinPhysics.effectsReady = true;
        } catch (SecurityException e) {
            Log.error("Security error during activity resume: %s", e.getMessage());
        } catch (RuntimeException e) {
            Log.error("Runtime error during activity resume: %s", e.getMessage());
        }
    }
}
