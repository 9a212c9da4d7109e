/*
 * Robolectric tests of installing, updating and uninstalling coins from the catalogue screen
 * against a local server. browse builds the screen and waits for its catalogue. tapAndConfirm taps
 * a row and accepts the confirmation. For an install or update that starts an InstallCoinTask,
 * which task() reaches through the progress dialog's cancel listener, and the test then waits on
 * that task's executor. Custom server handlers let a test hold one image request open to cancel
 * mid-download, or fail one image, and then check that no image or stored coin is left.
 */
package com.zalvonex.cointoss;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.sun.net.httpserver.HttpExchange;
import com.zalvonex.cointoss.task.GetCoinsTask;
import com.zalvonex.cointoss.task.InstallCoinTask;
import com.zalvonex.cointoss.ui.BrowseCoinsActivity;
import com.zalvonex.cointoss.ui.ChooseCoinBottomSheetDialog;
import com.zalvonex.cointoss.ui.CoinActivity;

import install.CancelListener;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Install, update and uninstall from the catalogue; cancel and a failed download. */
public class InstallCoinTest extends AppTestBase {
    private BrowseCoinsActivity browse;

    /**
     * The intent may be null. Waiting on the catalogue task means the rows exist before
     * tapAndConfirm reads them.
     */
    private void browse(Intent intent) throws InterruptedException {
        browse = Robolectric.buildActivity(BrowseCoinsActivity.class, intent).setup().get();
        await(browse.coinsTask.executor);
    }

    /** Taps the catalogue row and confirms; returns the confirmation's message. */
    private String tapAndConfirm(int position) {
        // A freshly built row view is passed to performItemClick, so the list's item click handler
        // runs as it would for a real tap.
        ListView list = browse.findViewById(R.id.coins);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(confirm).getMessage().toString();
    }

    /** The install's progress dialog is the latest shown; its cancel listener holds the task. */
    private static InstallCoinTask task() {
        // The cast throws if the latest dialog's cancel listener is not a CancelListener, so call
        // this right after confirming an install or update.
        return ((CancelListener) shadowOf(ShadowDialog.getLatestDialog()).getOnCancelListener()).task;
    }

    /** Announces the length and sends the body. */
    private static void answer(HttpExchange exchange, byte[] body, int length) throws IOException {
        // The announced length may differ from body.length; the handlers here pass the body's own
        // length. try-with-resources closes the stream, and the finally ends the exchange even if
        // the write throws.
        exchange.sendResponseHeaders(200, length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        } finally {
            exchange.close();
        }
    }

    /** The stand-in's catalogue, or 3 bytes for any image. */
    private static byte[] body(HttpExchange exchange) throws IOException {
        return exchange.getRequestURI().getPath().equals("/coins") ? Files.readAllBytes(DATA.resolve("coins.json")) : new byte[] {1, 2, 3};
    }

    @Test
    public void installFromTheChooseSheetShowsTheNewCoin() throws Exception {
        startServer(DATA);
        ActivityController<CoinActivity> toss = Robolectric.buildActivity(CoinActivity.class).setup();
        CoinActivity activity = toss.get();
        activity.findViewById(R.id.choose_coin_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ChooseCoinBottomSheetDialog sheet = (ChooseCoinBottomSheetDialog) activity.getSupportFragmentManager().findFragmentByTag("ChooseCoinBottomSheetDialog");
        // More starts the catalogue for a result with request code 1. Pausing and stopping the
        // toss screen moves it to the background before the catalogue is built from that same
        // intent.
        sheet.requireView().findViewById(R.id.button_more).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        toss.pause().stop();
        browse(started.intent);

        // Row 2 (jpy) is not installed, so the confirmation asks to install. After the task the
        // bar reads 100 and the dialog is dismissed. Each of the three images equals the served
        // texture, jpy is stored at version 1, and the catalogue finishes.
        assertEquals(browse.getString(R.string.dialog_confirm_install), tapAndConfirm(2));
        InstallCoinTask task = task();
        await(task.executor);
        assertEquals(100, task.progressIndicator.getProgress());
        assertTrue(shadowOf(task.dialog).hasBeenDismissed());
        for (String variant : new String[] {"h", "t", "s"}) {
            assertArrayEquals(Files.readAllBytes(DATA.resolve("textures/jpy" + variant + ".png")), Files.readAllBytes(image("jpy" + variant).toPath()));
        }
        assertEquals(1, storage().findByCode("jpy").getVersion());
        assertTrue(browse.isFinishing());

        // Restarting the toss screen and handing it the catalogue's result code and intent before
        // resume must make it show jpy and grow the sheet's list to two coins.
        toss.restart();
        shadowOf(activity).receiveResult(started.intent, shadowOf(browse).getResultCode(), shadowOf(browse).getResultIntent());
        toss.resume();
        assertEquals("jpy", activity.coinSurface.getCoinCode());
        assertEquals(2, sheet.coinList.getAdapter().getCount());
    }

    @Test
    public void newerVersionUpdatesAndSameVersionUninstalls() throws Exception {
        startServer(DATA);
        installed("eur", 1, "Euro");
        installed("gbp", 1, "British Pound");
        browse(null);
        // eur is installed at version 1 while the catalogue offers a newer one, so tapping it
        // updates. The stored version becomes 2 and the stored list still holds three coins.
        assertEquals(browse.getString(R.string.dialog_confirm_update), tapAndConfirm(0));
        await(task().executor);
        assertEquals(2, storage().findByCode("eur").getVersion());
        assertEquals(3, storage().load().size());

        // gbp matches the served version, so the confirmation offers uninstall. It removes the
        // coin and its image and shows a toast. It also reloads the catalogue, which the new
        // coinsTask object shows.
        browse(null);
        GetCoinsTask shown = browse.coinsTask;
        assertEquals(browse.getString(R.string.dialog_confirm_uninstall), tapAndConfirm(1));
        assertNull(storage().findByCode("gbp"));
        assertFalse(image("gbph").exists());
        assertEquals(browse.getString(R.string.toast_coin_uninstalled), ShadowToast.getTextOfLatestToast());
        assertNotSame(shown, browse.coinsTask);
    }

    @Test
    public void cancelDuringTheDownloadLeavesNothingInstalled() throws Exception {
        // downloading fires once the request whose path ends in /t reaches the server; release
        // holds that request open until the test has cancelled. Both waits give up after 20
        // seconds.
        CountDownLatch downloading = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        serve(exchange -> {
            if (exchange.getRequestURI().getPath().endsWith("/t")) {
                downloading.countDown();
                try {
                    release.await(20, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            // body is called twice, once for the bytes and once for the length; both calls give
            // the same contents.
            answer(exchange, body(exchange), body(exchange).length);
        });
        browse(null);
        tapAndConfirm(2);
        InstallCoinTask task = task();
        // While /t is held, jpyh is already written, so the cancel below has a partial install to
        // undo.
        assertTrue(downloading.await(20, TimeUnit.SECONDS));
        assertTrue(image("jpyh").exists());
        // Idling runs the cancel on the main thread before the held request is released, so the
        // cancel is in place before the download can complete.
        task.dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        release.countDown();
        await(task.executor);

        // After the cancel no image file and no stored jpy remain, the error toast is shown and
        // the catalogue stays open.
        assertFalse(image("jpyh").exists() || image("jpyt").exists() || image("jpys").exists());
        assertNull(storage().findByCode("jpy"));
        assertEquals(browse.getString(R.string.error_could_not_install), ShadowToast.getTextOfLatestToast());
        assertFalse(browse.isFinishing());
    }

    @Test
    public void failedDownloadShowsTheErrorAndLeavesNothingInstalled() throws Exception {
        // The rim image is not found.
        serve(exchange -> {
            if (exchange.getRequestURI().getPath().endsWith("/s")) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
            } else {
                answer(exchange, body(exchange), body(exchange).length);
            }
        });
        browse(null);
        tapAndConfirm(2);
        InstallCoinTask task = task();
        await(task.executor);

        // On failure the progress dialog stays up with the error text in its message view instead
        // of closing, and any image received earlier is removed.
        assertTrue(task.dialog.isShowing());
        assertEquals(browse.getString(R.string.error_could_not_install), task.messageView.getText().toString());
        assertFalse(image("jpyh").exists() || image("jpyt").exists() || image("jpys").exists());
        assertNull(storage().findByCode("jpy"));
        assertFalse(browse.isFinishing());
    }
}
