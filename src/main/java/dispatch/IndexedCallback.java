package dispatch;

import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.zalvonex.cointoss.HeadsOrTailsApplication;
import com.zalvonex.cointoss.R;
import com.zalvonex.cointoss.storage.Coin;
import com.zalvonex.cointoss.storage.CoinStorage;
import com.zalvonex.cointoss.task.GetCoinsTask;
import com.zalvonex.cointoss.ui.ChooseCoinBottomSheetDialog;
import com.zalvonex.cointoss.ui.adapter.ChooseCoinAdapter;

import java.util.List;

/**
 * The action decides the types of target and payload. 4 loads the coin catalogue for a
 * GetCoinsTask (payload: its callback, may be null); 1 and 2 delete a confirmed coin (payload)
 * for a ChooseCoinBottomSheetDialog (1) or a ChooseCoinDialogFragment (2).
 */
public final class IndexedCallback implements Runnable {
    public final int action;
    public final Object target;
    public final Object payload;

    public IndexedCallback(int action, Object target, Object payload) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (action) {
            case 4: {
                // Runs on the task's executor; the result is handed over on the main thread.
                GetCoinsTask task = (GetCoinsTask) target;
                GetCoinsTask.Callback callback = (GetCoinsTask.Callback) payload;
                List<Coin> coins = HeadsOrTailsApplication.getDependencies().getCoinService().loadCoins();
                task.handler.post(() -> {
                    if (!task.cancelled && callback != null) {
                        callback.onPostExecute(coins);
                    }
                });
                break;
            }
            default: {
                DialogFragment fragment = (DialogFragment) target;
                Coin coin = (Coin) payload;
                CoinStorage storage = HeadsOrTailsApplication.getDependencies().getCoinStorage();
                storage.remove(coin.getCode());
                ChooseCoinAdapter.CoinListener listener = (ChooseCoinAdapter.CoinListener) fragment;
                // The sheet keeps its list; the dialog's list is the root of its custom view.
                ListView list = action == 1 ? ((ChooseCoinBottomSheetDialog) fragment).coinList
                        : fragment.requireDialog().findViewById(R.id.coin_list);
                list.setAdapter(new ChooseCoinAdapter(fragment.requireActivity(), listener, storage.load()));
                ((ChooseCoinAdapter.CoinListener) fragment.requireActivity()).onDeleteCoin(coin);
                break;
            }
        }
    }
}
