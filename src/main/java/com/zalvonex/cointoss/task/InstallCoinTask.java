/*
 * Installs a coin in the background while a progress dialog is shown. execute inflates
 * dialog_progress, fills the title and message, and sets a 0 to 100 progress bar starting at 0. It
 * then shows the dialog and queues an InstallRunnable on a single-thread executor. postMessage
 * lets work send text back through a main-looper Handler as a MessagePoster. Cancelling the dialog
 * goes to a CancelListener, and cancel sets the volatile flag and shuts the executor down.
 */
package com.zalvonex.cointoss.task;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.zalvonex.android.core.Check;
import com.zalvonex.cointoss.R;
import com.zalvonex.cointoss.storage.Coin;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import install.CancelListener;
import install.InstallRunnable;
import install.MessagePoster;

public class InstallCoinTask {
    public final Activity activity;

    /**
     * The dialog and its three views are set only by execute and stay null before it runs, so
     * anything reading them must run after execute.
     */
    public AlertDialog dialog;

    public final ExecutorService executor;

    public final Handler handler;

    public TextView messageView;

    public LinearProgressIndicator progressIndicator;

    public TextView titleView;
    public volatile boolean cancelled = false;

    public InstallCoinTask(Activity activity) {
        Check.notNull(activity);
        this.activity = activity;
        this.executor = Executors.newSingleThreadExecutor();
        this.handler = new Handler(Looper.getMainLooper());
    }

    public final void postMessage(int messageId) {
        // The string is resolved on the calling thread and posted with index 0.
        // Resources.getString throws NotFoundException if messageId is not a string resource.
        this.handler.post(new MessagePoster(this, this.activity.getResources().getString(messageId), 0));
    }

    public void cancel() {
        this.cancelled = true;
        // shutdown only stops new work from being accepted. An InstallRunnable that is already
        // queued or running is not interrupted.
        executor.shutdown();
    }

    public void execute(Coin coin) {
        Check.notNull(coin);
        Activity activity = this.activity;
        // Inflated with a null parent because the AlertDialog supplies its own container.
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_progress, null);
        this.titleView = dialogView.findViewById(R.id.dialog_progress_title);
        this.messageView = dialogView.findViewById(R.id.dialog_progress_message);
        this.progressIndicator = dialogView.findViewById(R.id.dialog_progress_indicator);
        this.titleView.setText(R.string.dialog_installing);
        this.messageView.setText(R.string.dialog_pleasewait);
        this.progressIndicator.setMax(100);
        this.progressIndicator.setProgress(0);
        AlertDialog.Builder progressDialogBuilder = new AlertDialog.Builder(activity);
        progressDialogBuilder.setView(dialogView);
        // A cancelable dialog can be dismissed with back, and that cancellation reaches the
        // CancelListener built with this task.
        progressDialogBuilder.setCancelable(true);
        progressDialogBuilder.setOnCancelListener(new CancelListener(this));
        this.dialog = progressDialogBuilder.create();
        // Shown while the install runs; InstallRunnable dismisses it at the end.
        this.dialog.show();
        // Queued only after the view fields are set and the dialog is shown, so the background
        // work finds them ready.
        this.executor.execute(new InstallRunnable(this, coin, 0));
    }
}
