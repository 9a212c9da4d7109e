package install;

import android.app.Activity;
import android.content.Intent;

import com.zalvonex.Log;
import com.zalvonex.android.core.Files;
import com.zalvonex.android.core.ui.Toasts;
import com.zalvonex.cointoss.HeadsOrTailsApplication;
import com.zalvonex.cointoss.R;
import com.zalvonex.cointoss.Textures;
import com.zalvonex.cointoss.service.CoinService;
import com.zalvonex.cointoss.storage.Coin;
import com.zalvonex.cointoss.storage.CoinStorage;
import com.zalvonex.cointoss.task.InstallCoinTask;
import com.zalvonex.cointoss.util.ProgressCallback;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * The install of one coin, run on the task's executor (action 0). It downloads the heads, tails
 * and rim images, reporting 0..100 into the dialog, stores them and the coin, and then hands the
 * coin's code back to the toss screen. On a failure or a cancel nothing stays installed and the
 * user is told.
 */
public final class InstallRunnable implements Runnable, ProgressCallback {
    public final InstallCoinTask task;
    public final Coin coin;
    public final int action;

    public InstallRunnable(InstallCoinTask task, Coin coin, int action) {
        this.task = task;
        this.coin = coin;
        this.action = action;
    }

    @Override
    public void run() {
        final CoinService service = HeadsOrTailsApplication.getDependencies().getCoinService();
        final CoinStorage storage = HeadsOrTailsApplication.getDependencies().getCoinStorage();
        final String code = coin.getCode();
        boolean installed = true;
        for (int i = 0; i < Textures.VARIANTS.length && installed; i++) {
            final byte[] data = task.cancelled ? null : service.loadTexture(code, Textures.VARIANTS[i], this, i * 100 / 3, (i + 1) * 100 / 3);
            installed = data != null && !task.cancelled && save(new File(storage.getRoot(), code + Textures.VARIANTS[i]), data);
        }
        if (installed) {
            final List<Coin> coins = storage.load();
            final Coin old = storage.findByCode(coins, code);
            if (old != null) {
                coins.remove(old);
            }
            coins.add(coin);
            installed = storage.save(coins);
        }
        if (installed) {
            task.handler.post(this::finish);
            return;
        }
        for (String variant : Textures.VARIANTS) {
            Files.delete(new File(storage.getRoot(), code + variant));
        }
        if (task.cancelled) {
            Toasts.showLong(task.activity, R.string.error_could_not_install);
        } else {
            // The dialog stays open and shows the error until the user closes it.
            task.postMessage(R.string.error_could_not_install);
        }
    }

    @Override
    public void setProgress(int percent) {
        task.handler.post(() -> task.progressIndicator.setProgress(percent));
    }

    private static boolean save(File file, byte[] data) {
        try {
            Files.saveArray(file, data);
            return true;
        } catch (IOException e) {
            Log.error("Could not save %s: %s", file.getName(), e.getMessage());
            return false;
        }
    }

    /**
     * On the main thread: closes the dialog and hands the installed coin's code back to the toss
     * screen.
     */
    private void finish() {
        task.dialog.dismiss();
        task.activity.setResult(Activity.RESULT_OK, new Intent().putExtra("coinCode", coin.getCode()));
        task.activity.finish();
    }
}
