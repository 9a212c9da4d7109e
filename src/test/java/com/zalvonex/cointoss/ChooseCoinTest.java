/*
 * Robolectric tests of the bottom sheet that picks the coin on the toss screen. openSheet clicks
 * the choose button and idles the main looper so the fragment transaction runs before the sheet is
 * looked up by its tag; row then builds adapter views directly. The tests check that the chosen
 * coin is shown and kept for a new activity, that deleting asks for confirmation first, and that
 * deleting the shown coin falls back on usd on screen and in storage. In both tests row 0 is the
 * built-in usd and installed coins follow it.
 */
package com.zalvonex.cointoss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.zalvonex.cointoss.ui.ChooseCoinBottomSheetDialog;
import com.zalvonex.cointoss.ui.CoinActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The choose-coin sheet of the toss screen. "More" is taken in InstallCoinTest. */
public class ChooseCoinTest extends AppTestBase {
    private CoinActivity activity;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ChooseCoinBottomSheetDialog openSheet() {
        activity.findViewById(R.id.choose_coin_button).performClick();
        idle();
        return (ChooseCoinBottomSheetDialog) activity.getSupportFragmentManager().findFragmentByTag("ChooseCoinBottomSheetDialog");
    }

    /**
     * Passing null as the view to reuse makes the adapter build a fresh row on each call, so a
     * click acts on a view bound to exactly that position.
     */
    private static View row(ChooseCoinBottomSheetDialog sheet, int position) {
        ListView list = sheet.coinList;
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * A row's delete button opens a confirmation dialog; returning the latest alert lets the
     * caller answer it.
     */
    private static AlertDialog delete(ChooseCoinBottomSheetDialog sheet, int position) {
        row(sheet, position).findViewById(R.id.delete).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Idling after the click lets work posted to the main looper by the button's handler finish
     * before the assertions.
     */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void chosenCoinShowsStaysAfterRestartAndFallsBackToUsdWhenDeleted() throws Exception {
        installed("eur", 2, "Euro");
        activity = Robolectric.buildActivity(CoinActivity.class).setup().get();
        ChooseCoinBottomSheetDialog sheet = openSheet();
        // With eur installed at version 2 the sheet lists two coins, usd first and eur second, and
        // each row must show a loaded image.
        assertEquals(2, sheet.coinList.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            ImageView image = row(sheet, i).findViewById(R.id.image);
            assertEquals(View.VISIBLE, image.getVisibility());
            assertNotNull(image.getDrawable());
        }
        row(sheet, 1).performClick();
        idle();
        assertFalse(sheet.isAdded());
        assertEquals("eur", activity.coinSurface.getCoinCode());

        // A second activity instance must restore eur, so the choice is read back from storage
        // rather than held in the first activity.
        activity = Robolectric.buildActivity(CoinActivity.class).setup().get();
        assertEquals("eur", activity.coinSurface.getCoinCode());
        sheet = openSheet();
        AlertDialog confirm = delete(sheet, 1);
        assertEquals("Euro", shadowOf(confirm).getTitle());
        assertEquals(activity.getString(R.string.dialog_confirm_uninstall), shadowOf(confirm).getMessage());
        // Confirming removes the stored coin and its image file and shrinks the open list. Because
        // eur was the shown coin, both the screen and the stored selection switch to usd.
        click(confirm, DialogInterface.BUTTON_POSITIVE);
        assertNull(storage().findByCode("eur"));
        assertFalse(image("eurh").exists());
        assertEquals(1, sheet.coinList.getAdapter().getCount());
        assertEquals(activity.getString(R.string.toast_coin_uninstalled), ShadowToast.getTextOfLatestToast());
        assertEquals("usd", activity.coinSurface.getCoinCode());
        assertEquals("usd", storage().getSelectedCoin());
    }

    @Test
    public void deleteOnlyWhenConfirmedKeepsOtherShownCoinAndCancelCloses() throws Exception {
        installed("eur", 2, "Euro");
        installed("gbp", 1, "British Pound");
        activity = Robolectric.buildActivity(CoinActivity.class).setup().get();
        activity.coinSurface.setCoinCode("eur");
        ChooseCoinBottomSheetDialog sheet = openSheet();
        // usd's row hides its delete button with INVISIBLE. Handing that view back as the one to
        // reuse for row 1 must make the button VISIBLE again, so the adapter has to set the
        // button's visibility each time it binds a row, not only when it creates one.
        View usd = row(sheet, 0);
        assertEquals(View.INVISIBLE, usd.findViewById(R.id.delete).getVisibility());
        View recycled = sheet.coinList.getAdapter().getView(1, usd, sheet.coinList);
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.delete).getVisibility());

        // Row 2 is gbp. Cancel must leave it stored and only the positive button deletes it;
        // deleting a coin that is not shown keeps eur on the surface.
        click(delete(sheet, 2), DialogInterface.BUTTON_NEGATIVE);
        assertNotNull(storage().findByCode("gbp"));
        click(delete(sheet, 2), DialogInterface.BUTTON_POSITIVE);
        assertNull(storage().findByCode("gbp"));
        assertEquals("eur", activity.coinSurface.getCoinCode());

        sheet.requireView().findViewById(R.id.button_cancel).performClick();
        idle();
        assertFalse(sheet.isAdded());
    }
}
