package install;

import com.zalvonex.cointoss.task.InstallCoinTask;

/**
 * Posted to the main thread. Action 0 shows the text in the install dialog's message view.
 */
public final class MessagePoster implements Runnable {
    public final InstallCoinTask task;
    public final String text;
    public final int action;

    public MessagePoster(InstallCoinTask task, String text, int action) {
        this.task = task;
        this.text = text;
        this.action = action;
    }

    @Override
    public void run() {
        if (action == 0) {
            task.messageView.setText(text);
        }
    }
}
