/*
 * Robolectric tests of the coin catalogue screen, run against the local server that AppTestBase's
 * startServer and serve set up. Each test builds BrowseCoinsActivity and reads its list only
 * through list(), which first waits for the activity's catalogue task so the adapter holds the
 * loaded rows. The tests cover how rows are marked against installed coins and the empty view with
 * retry after a failed request. They also cover the cache that a plain reload reuses but both
 * refresh controls skip, and the toolbar's up button.
 */
package com.zalvonex.cointoss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.zalvonex.cointoss.ui.BrowseCoinsActivity;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The catalogue screen's states, its install marks, refresh and back. */
public class BrowseCoinsTest extends AppTestBase {
    /**
     * Gives the refresh test a fresh directory to serve, so it can rewrite the catalogue file
     * between loads.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BrowseCoinsActivity activity;

    /**
     * Waits on the catalogue task's executor before looking up the list, because reading earlier
     * could see the list before the result reaches it. Tests call it again after every reload for
     * the same reason.
     */
    private ListView list() throws InterruptedException {
        await(activity.coinsTask.executor);
        return activity.findViewById(R.id.coins);
    }

    /**
     * Builds the row at the given position with no view to reuse and returns the resource id its
     * icon drawable was created from, which is how the install marks are compared.
     */
    private int icon(ListView list, int position) {
        ImageView icon = list.getAdapter().getView(position, null, list).findViewById(R.id.icon);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listsCatalogueMarkedByInstalledVersionAndUpFinishes() throws Exception {
        startServer(DATA);
        // eur and gbp are installed at version 1. Against the served catalogue the rows expected
        // below are update for eur, got-it for gbp and not-yet for the third coin.
        installed("eur", 1, "Euro");
        installed("gbp", 1, "British Pound");
        activity = Robolectric.buildActivity(BrowseCoinsActivity.class).setup().get();

        ListView list = list();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.empty).getVisibility());
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(R.drawable.ic_deck_update, icon(list, 0));
        assertEquals(R.drawable.ic_deck_gotit, icon(list, 1));
        assertEquals(R.drawable.ic_deck_notyet, icon(list, 2));

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertNotNull(toolbar.getNavigationIcon());
        // The navigation button is found as the toolbar's ImageButton child, since it has no id to
        // look it up by; clicking it must finish the activity.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void serverErrorShowsEmptyViewAndRetryLoads() throws Exception {
        // A 500 with length -1 sends no body, so the load fails and the screen must hide the list,
        // show the empty view and toast the error.
        serve(exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        activity = Robolectric.buildActivity(BrowseCoinsActivity.class).setup().get();
        assertEquals(View.GONE, list().getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty).getVisibility());
        assertEquals(activity.getString(R.string.error_could_not_retrieve_list), ShadowToast.getTextOfLatestToast());

        startServer(DATA);
        activity.findViewById(R.id.retry_button).performClick();
        assertEquals(3, list().getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void refreshFromButtonAndMenuBypassesTheCache() throws Exception {
        Path data = folder.newFolder().toPath();
        Path coins = data.resolve("coins.json");
        Files.writeString(coins, "[{\"code\": \"eur\", \"version\": 1, \"title\": \"Euro\"}]");
        startServer(data);
        activity = Robolectric.buildActivity(BrowseCoinsActivity.class).setup().get();
        assertEquals(1, list().getAdapter().getCount());

        Files.writeString(coins, "[{\"code\": \"eur\", \"version\": 1, \"title\": \"Euro\"},"
                + " {\"code\": \"gbp\", \"version\": 1, \"title\": \"Pound\"}]");
        // A plain reload still shows one row although the file now lists two, because the
        // catalogue comes from the cache; the refresh button and the menu item then fetch anew.
        activity.loadCoins();
        assertEquals(1, list().getAdapter().getCount());
        activity.findViewById(R.id.fab_refresh).performClick();
        assertEquals(2, list().getAdapter().getCount());

        Files.writeString(coins, "[]");
        shadowOf(activity).clickMenuItem(R.id.refresh);
        assertEquals(0, list().getAdapter().getCount());
    }
}
