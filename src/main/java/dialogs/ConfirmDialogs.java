package dialogs;

import android.app.AlertDialog;
import android.content.Context;

import com.zalvonex.cointoss.R;
import com.zalvonex.cointoss.ui.DialogButtonListener;
import com.zalvonex.cointoss.ui.DialogTargetClickListener;

/**
 * Asks the user to confirm an action before it runs.
 */
public final class ConfirmDialogs {
    private ConfirmDialogs() {
    }

    /**
     * Shows an alert with the title and message: OK runs onConfirm, Cancel only closes.
     */
    public static void show(Context context, String title, int messageId, Runnable onConfirm) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(messageId)
                .setPositiveButton(R.string.dialog_ok, new DialogTargetClickListener(onConfirm, 2))
                .setNegativeButton(android.R.string.cancel, new DialogButtonListener(3))
                .show();
    }
}
