package install;

import android.content.DialogInterface;

import com.zalvonex.cointoss.task.InstallCoinTask;

/**
 * Cancels the install when the user backs out of its progress dialog.
 */
public final class CancelListener implements DialogInterface.OnCancelListener {
    public final InstallCoinTask task;

    public CancelListener(InstallCoinTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        task.cancel();
    }
}
