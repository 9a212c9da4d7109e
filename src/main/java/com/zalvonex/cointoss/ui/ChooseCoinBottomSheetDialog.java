/*
 * Bottom sheet that lists the stored coins so one can be picked or uninstalled. Picking dismisses
 * the sheet and passes the coin to the host activity, which must implement
 * ChooseCoinAdapter.CoinListener. Deleting first asks for confirmation through ConfirmDialogs. The
 * list is read from coin storage when the view is created and again on each resume. The more and
 * cancel buttons go to ChooseCoinClickListener with indexes 0 and 1.
 */
package com.zalvonex.cointoss.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.button.MaterialButton;
import com.zalvonex.android.core.Check;
import com.zalvonex.cointoss.HeadsOrTailsApplication;
import com.zalvonex.cointoss.R;
import com.zalvonex.cointoss.storage.Coin;
import com.zalvonex.cointoss.ui.adapter.ChooseCoinAdapter;

import dispatch.IndexedCallback;

import java.util.List;

import dialogs.ConfirmDialogs;

public class ChooseCoinBottomSheetDialog extends BaseBottomSheetDialogFragment implements ChooseCoinAdapter.CoinListener {
    /**
     * Set in onViewCreated and null before that, which onResume checks.
     */
    public ListView coinList;

    public static void show(FragmentActivity activity) {
        Check.notNull(activity);
        new ChooseCoinBottomSheetDialog().show(activity.getSupportFragmentManager(), "ChooseCoinBottomSheetDialog");
    }

    @Override
    public void onChooseCoin(Coin coin) {
        Check.notNull(coin);
        // If the host activity does not implement CoinListener, this cast throws
        // ClassCastException.
        dismiss();
        ((ChooseCoinAdapter.CoinListener) requireActivity()).onChooseCoin(coin);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.bottom_sheet_choose_coin, viewGroup, false);
    }

    @Override
    public void onDeleteCoin(Coin coin) {
        Check.notNull(coin);
        // Nothing is removed here. The coin and this sheet go into an IndexedCallback with index
        // 1, which is handed to the confirmation dialog.
        ConfirmDialogs.show(requireContext(), coin.getTitle(), R.string.dialog_confirm_uninstall, new IndexedCallback(1, this, coin));
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first show both onViewCreated and onResume load the list, so storage is read twice.
        // Later resumes pick up coins changed while the sheet was in the background.
        if (this.coinList != null) {
            List<Coin> coins = HeadsOrTailsApplication.getDependencies().getCoinStorage().load();
            this.coinList.setAdapter(new ChooseCoinAdapter(requireActivity(), this, coins));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.coinList = view.findViewById(R.id.coin_list);
        MaterialButton moreButton = view.findViewById(R.id.button_more);
        MaterialButton cancelButton = view.findViewById(R.id.button_cancel);
        List<Coin> coins = HeadsOrTailsApplication.getDependencies().getCoinStorage().load();
        this.coinList.setAdapter(new ChooseCoinAdapter(requireActivity(), this, coins));
        moreButton.setOnClickListener(new ChooseCoinClickListener(this, 0));
        cancelButton.setOnClickListener(new ChooseCoinClickListener(this, 1));
    }
}
