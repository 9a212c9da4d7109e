/*
 * Drives the three views of the coin-browsing screen around a coin-list fetch. Before the fetch
 * only the progress view shows; afterwards either the list or the empty view shows. On success it
 * puts a fresh adapter and item tap listener on the list, and on a null result it shows an error
 * toast. Either way it clears the activity's refreshing flag so another forced refresh can start.
 */
package com.zalvonex.cointoss.ui;

import android.view.View;
import android.widget.ListView;

import com.zalvonex.android.core.Check;
import com.zalvonex.android.core.ui.Toasts;
import com.zalvonex.cointoss.R;
import com.zalvonex.cointoss.task.GetCoinsTask;
import com.zalvonex.cointoss.ui.adapter.BrowseCoinsAdapter;

import java.util.List;

public final class BrowseCoinsLoadCallback implements GetCoinsTask.Callback {
    public final BrowseCoinsActivity activity;

    public BrowseCoinsLoadCallback(BrowseCoinsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPostExecute(List coins) {
        this.activity.refreshing = false;
        if (coins == null) {
            Toasts.showShort(this.activity, R.string.error_could_not_retrieve_list);
            this.activity.findViewById(R.id.empty).setVisibility(View.VISIBLE);
            this.activity.findViewById(R.id.progress).setVisibility(View.GONE);
            this.activity.findViewById(R.id.coins).setVisibility(View.GONE);
        } else {
            this.activity.findViewById(R.id.empty).setVisibility(View.GONE);
            this.activity.findViewById(R.id.progress).setVisibility(View.GONE);
            this.activity.findViewById(R.id.coins).setVisibility(View.VISIBLE);
            Check.notNull(coins);
            ListView listView = this.activity.findViewById(R.id.coins);
            // A new adapter is built on every successful load, so a reload replaces the whole list
            // rather than merging rows.
            listView.setAdapter(new BrowseCoinsAdapter(this.activity, R.id.coins, coins));
            listView.setOnItemClickListener(new BrowseCoinsItemClickListener(this.activity));
        }

    }

    @Override
    public final void onPreExecute() {
        this.activity.findViewById(R.id.empty).setVisibility(View.GONE);
        this.activity.findViewById(R.id.progress).setVisibility(View.VISIBLE);
        this.activity.findViewById(R.id.coins).setVisibility(View.GONE);
    }
}
