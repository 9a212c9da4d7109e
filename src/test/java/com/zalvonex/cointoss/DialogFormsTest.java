/*
 * Robolectric tests of three dialog fragments shown over the toss screen: the options form, the
 * choose-coin list and the purchase page. setUp builds a fresh CoinActivity. dialog(tag) idles the
 * main looper so the show transaction has run, then finds the fragment by tag and takes its
 * AlertDialog. press clicks a button and idles again so the handler's work and any dismissal are
 * done. The class does not extend AppTestBase but calls its static installed and storage helpers
 * directly.
 */
package com.zalvonex.cointoss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.zalvonex.cointoss.model.Options;
import com.zalvonex.cointoss.storage.Coin;
import com.zalvonex.cointoss.ui.BrowseCoinsActivity;
import com.zalvonex.cointoss.ui.ChooseCoinDialogFragment;
import com.zalvonex.cointoss.ui.CoinActivity;
import com.zalvonex.cointoss.ui.OptionsDialog;
import com.zalvonex.cointoss.ui.PurchaseDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The dialog forms of the choose-coin, options and heart screens, each shown with its own
 * show(activity) on the toss screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogFormsTest {
    private CoinActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(CoinActivity.class).setup().get();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AlertDialog dialog(String tag) {
        idle();
        return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).requireDialog();
    }

    private void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle();
    }

    @Test
    public void optionsDialogShowsSavesAppliesResetsAndCancels() {
        // Options are saved before the dialog opens, so the form must show them: cheating rate 30,
        // size 70, sound NEVER, vibrate ALWAYS.
        HeadsOrTailsApplication.getDependencies().getOptionStorage().save(new Options(30, 70, Options.Sound.NEVER, Options.Vibrate.ALWAYS));
        OptionsDialog.show(activity);
        AlertDialog dialog = dialog("OptionsDialog");
        OptionsDialog form = (OptionsDialog) activity.getSupportFragmentManager().findFragmentByTag("OptionsDialog");
        assertEquals(30, form.binding.cheatingRateSeekbar.getProgress());
        assertEquals(Options.Sound.NEVER, form.binding.soundSpinner.getSelectedItem());

        // The neutral button acts as reset: the dialog stays open and the seek bar returns from 90
        // to the stored 30.
        form.binding.cheatingRateSeekbar.setProgress(90);
        press(dialog, AlertDialog.BUTTON_NEUTRAL);
        assertTrue(dialog.isShowing());
        assertEquals(30, form.binding.cheatingRateSeekbar.getProgress());

        // The privacy link starts a view intent for the policy page.
        form.binding.privacyPolicy.performClick();
        assertEquals("https://coinmaker.example/privacy/heads-or-tails.html", shadowOf(activity).getNextStartedActivity().getDataString());

        // Selection 2 of the vibrate spinner is Options.Vibrate.NEVER; idling lets the spinner's
        // selection callback, which Android posts to the looper, run before OK reads the form.
        form.binding.coinSizeSeekbar.setProgress(10);
        form.binding.vibrateSpinner.setSelection(2);
        idle();
        // OK saves the form and also applies it to the activity's coinPhysics, so both storage and
        // the running physics hold size 10.
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
        Options saved = HeadsOrTailsApplication.getDependencies().getOptionStorage().load();
        assertEquals(10, saved.getCoinSize());
        assertEquals(Options.Vibrate.NEVER, saved.getVibrate());
        assertEquals(10, activity.coinPhysics.coinSize);
        assertEquals(Options.Vibrate.NEVER, activity.coinPhysics.vibrateMode);

        OptionsDialog.show(activity);
        dialog = dialog("OptionsDialog");
        form = (OptionsDialog) activity.getSupportFragmentManager().findFragmentByTag("OptionsDialog");
        // Cancel discards the change to 99, and the stored size stays 10.
        form.binding.coinSizeSeekbar.setProgress(99);
        press(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertEquals(10, HeadsOrTailsApplication.getDependencies().getOptionStorage().load().getCoinSize());
    }

    @Test
    public void chooseCoinDialogChoosesDeletesAfterConfirmationAndOpensMore() throws Exception {
        // With eur installed the list has usd at position 0 and eur at 1.
        AppTestBase.installed("eur", 2, "Euro");
        ChooseCoinDialogFragment.show(activity);
        AlertDialog dialog = dialog("ChooseCoinDialog");
        ListView list = dialog.findViewById(R.id.coin_list);
        assertEquals(2, list.getCount());
        assertEquals("eur", ((Coin) list.getItemAtPosition(1)).getCode());

        // Choose the euro: the dialog closes and the toss screen shows it.
        list.getChildAt(1).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("eur", activity.coinSurface.getCoinCode());

        // Delete it: nothing happens until the confirmation's OK.
        ChooseCoinDialogFragment.show(activity);
        dialog = dialog("ChooseCoinDialog");
        list = dialog.findViewById(R.id.coin_list);
        // Tapping delete only opens a confirmation, and storage keeps both coins until its OK.
        // After OK the list drops to one row, the shown coin falls back to usd, and the choose
        // dialog stays open.
        list.getChildAt(1).findViewById(R.id.delete).performClick();
        idle();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, AppTestBase.storage().load().size());
        press(confirm, AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, AppTestBase.storage().load().size());
        assertEquals(1, list.getCount());
        assertEquals("usd", activity.coinSurface.getCoinCode());
        assertEquals(activity.getString(R.string.toast_coin_uninstalled), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // The neutral button starts BrowseCoinsActivity for a result with request code 1.
        press(dialog, AlertDialog.BUTTON_NEUTRAL);
        ShadowActivity.IntentForResult more = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BrowseCoinsActivity.class.getName(), more.intent.getComponent().getClassName());
        assertEquals(1, more.requestCode);
    }

    @Test
    public void purchaseDialogLoadsPageOrShowsMessageAndOpensStoreLinks() {
        // With a network the web view loads the landing page and the message stays hidden;
        // positive opens the rating link and closes the dialog.
        PurchaseDialogFragment.show(activity);
        AlertDialog dialog = dialog("PurchaseDialog");
        PurchaseDialogFragment form = (PurchaseDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PurchaseDialog");
        assertEquals(PurchaseTest.LANDING, shadowOf(form.binding.web).getLastLoadedUrl());
        assertEquals(View.GONE, form.binding.message.getVisibility());
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
        assertEquals(PurchaseTest.RATE, shadowOf(activity).getNextStartedActivity().getDataString());

        PurchaseDialogFragment.show(activity);
        // Neutral opens the ad-free link.
        press(dialog("PurchaseDialog"), AlertDialog.BUTTON_NEUTRAL);
        assertEquals(PurchaseTest.AD_FREE, shadowOf(activity).getNextStartedActivity().getDataString());

        // Clearing the active network makes the dialog skip the page. Nothing is loaded, the
        // message is shown, and the negative button closes without starting anything.
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        PurchaseDialogFragment.show(activity);
        dialog = dialog("PurchaseDialog");
        form = (PurchaseDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PurchaseDialog");
        assertNull(shadowOf(form.binding.web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, form.binding.message.getVisibility());
        press(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
