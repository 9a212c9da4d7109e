/*
 * Lists coins loaded in the background each time the screen resumes. loadCoins replaces any
 * earlier GetCoinsTask with a new one whose results go to a BrowseCoinsLoadCallback, and onDestroy
 * cancels the last one. The toolbar navigation, empty view, retry button and refresh button are
 * wired to BrowseCoinsClickListener with indexes 0 to 3. The refresh menu item logs an analytics
 * event, deletes CoinsCache and reloads, and the refreshing flag makes repeated refresh taps do
 * nothing.
 */
package com.zalvonex.cointoss.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalvonex.cointoss.R;
import com.zalvonex.cointoss.storage.CoinsCache;
import com.zalvonex.cointoss.task.GetCoinsTask;

public class BrowseCoinsActivity extends AppCompatActivity implements FirebaseAnalyticsProvider {

    public static final int INITIAL_VALUE = 0;
    public GetCoinsTask coinsTask;
    public FirebaseAnalytics firebaseAnalytics;
    /**
     * While true, the refresh menu item is ignored. It is set when a refresh starts.
     */
    public boolean refreshing = false;

    public final void loadCoins() {
        GetCoinsTask getCoinsTask = this.coinsTask;
        if (getCoinsTask != null) {
            // cancel shuts the old executor down, which stops it taking new work but lets a load
            // that is already running finish.
            getCoinsTask.cancel();
            this.coinsTask = null;
        }
        // A new task is created every time because a shut-down executor rejects further work.
        this.coinsTask = new GetCoinsTask();
        this.coinsTask.execute(new BrowseCoinsLoadCallback(this));
    }

    @Override
    public FirebaseAnalytics getFirebaseAnalytics() {
        return this.firebaseAnalytics;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
        setContentView(R.layout.activity_browse_coins_material);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().show();
        }
        toolbar.setNavigationOnClickListener(new BrowseCoinsClickListener(this, 0));
        View emptyView = findViewById(R.id.empty);
        View progressView = findViewById(R.id.progress);
        ListView listView = findViewById(R.id.coins);
        FloatingActionButton floatingActionButton = findViewById(R.id.fab_refresh);
        // All three views start hidden until a load result decides which one shows.
        emptyView.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        // The indexes select the action in BrowseCoinsClickListener for the empty view (1), the
        // retry button (2) and the refresh button (3).
        emptyView.setOnClickListener(new BrowseCoinsClickListener(this, 1));
        findViewById(R.id.retry_button).setOnClickListener(new BrowseCoinsClickListener(this, 2));
        floatingActionButton.setOnClickListener(new BrowseCoinsClickListener(this, 3));
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.browse, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The method returns true for every selection, marking the item handled even for other ids
        // or a refresh ignored because one is already running.
        if (menuItem.getItemId() == R.id.refresh && !this.refreshing) {
            this.firebaseAnalytics.logEvent("refresh_coins", new Bundle());
            // Set before the cache is deleted and the load started, so a second tap during this
            // refresh is skipped.
            this.refreshing = true;
            CoinsCache.delete(this);
            loadCoins();
        }
        return true;
    }

    @Override
    public final void onDestroy() {
        // The last load's executor is shut down with the screen.
        if (this.coinsTask != null) {
            this.coinsTask.cancel();
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so returning to the screen
        // reloads the list and replaces the previous task.
        loadCoins();
    }
}
