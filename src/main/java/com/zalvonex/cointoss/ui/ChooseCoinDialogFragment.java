/*
 * Alert-dialog form of the coin picker, showing the stored coins in a ListView with cancel and
 * more buttons. Picking a coin dismisses the dialog and hands the coin to the host activity, which
 * must implement ChooseCoinAdapter.CoinListener. Deleting goes through a ConfirmDialogs prompt.
 */
package com.zalvonex.cointoss.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.zalvonex.android.core.Check;
import com.zalvonex.cointoss.HeadsOrTailsApplication;
import com.zalvonex.cointoss.R;
import com.zalvonex.cointoss.storage.Coin;
import com.zalvonex.cointoss.ui.adapter.ChooseCoinAdapter;

import dispatch.IndexedCallback;

import java.util.List;

import dialogs.ConfirmDialogs;

public class ChooseCoinDialogFragment extends DialogFragment implements ChooseCoinAdapter.CoinListener {
    public static void show(FragmentActivity fragmentActivity) {
        Check.notNull(fragmentActivity);
        new ChooseCoinDialogFragment().show(fragmentActivity.getSupportFragmentManager(), "ChooseCoinDialog");
    }

    @Override
    public void onChooseCoin(Coin coin) {
        Check.notNull(coin);
        dismiss();
        ((ChooseCoinAdapter.CoinListener) requireActivity()).onChooseCoin(coin);
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(R.string.dialog_choose_coin_title);
        // Cancel uses DialogButtonListener with index 0. More uses DialogTargetClickListener bound
        // to this fragment with index 0.
        builder.setNegativeButton(android.R.string.cancel, new DialogButtonListener(0));
        builder.setNeutralButton(R.string.menu_more, new DialogTargetClickListener(this, 0));
        // Storage is read once, when the dialog is built, so the list does not refresh while the
        // dialog is open, unlike the bottom-sheet picker, which reloads on resume.
        List<Coin> coins = HeadsOrTailsApplication.getDependencies().getCoinStorage().load();
        // The layout root must be a ListView or the cast fails. A null parent is used because the
        // dialog supplies its own container.
        ListView listView = (ListView) requireActivity().getLayoutInflater().inflate(R.layout.dialog_choose_coin, null);
        Check.notNull(listView);
        listView.setAdapter(new ChooseCoinAdapter(requireActivity(), this, coins));
        builder.setView(listView);
        return builder.create();
    }

    @Override
    public void onDeleteCoin(Coin coin) {
        Check.notNull(coin);
        // The confirmation callback uses index 2 here, versus 1 in the bottom-sheet picker, and
        // carries this fragment and the coin.
        ConfirmDialogs.show(requireContext(), coin.getTitle(), R.string.dialog_confirm_uninstall, new IndexedCallback(2, this, coin));
    }
}
