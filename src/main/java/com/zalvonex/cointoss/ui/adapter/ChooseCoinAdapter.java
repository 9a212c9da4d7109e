package com.zalvonex.cointoss.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvonex.android.core.Check;
import com.zalvonex.cointoss.R;
import com.zalvonex.cointoss.Textures;
import com.zalvonex.cointoss.storage.Coin;

import java.io.IOException;
import java.util.List;

/**
 * List adapter to format available coins for the user to choose an active one.
 */
public class ChooseCoinAdapter extends ArrayAdapter<Coin> {

    public final static int defaultPosition = 0;

    /**
     * The layout inflator to rebuild rows for the list.
     */
    public final LayoutInflater inflater;

    /**
     * The delegate to be notified if a choice or deletion is made by the user.
     */
    public final CoinListener listener;

    /**
     * Constructor.
     *
     * @param context  The application context.
     * @param listener The listener.
     */
    public ChooseCoinAdapter(Context context, CoinListener listener, List<Coin> source) {
        super(context, R.layout.item_choose_coins, source);
        inflater = LayoutInflater.from(context);

        // Store the delegate so we can notify it on special events.
        Check.notNull(listener);
        this.listener = listener;
    }

    @Override
    public View getView(int position, View recycle, ViewGroup container) {
        // Re-use the view if possible.
        if (recycle == null) {
            // attachToRoot is false because the list attaches the row itself.
            recycle = inflater.inflate(R.layout.item_choose_coins, container, false);
        }

        // A null item still gets a row. No image is set, the title shows "-", and the delete
        // button is hidden.
        final Coin coin = getItem(position);

        ImageView image = recycle.findViewById(R.id.image);

        if (coin != null) {
            try {
                // When a texture fails to load, the row stays but its image is made invisible.
                image.setImageBitmap(Textures.loadBitmap(getContext(), coin.getCode()));
                image.setVisibility(View.VISIBLE);
            } catch (IOException e) {
                image.setVisibility(View.INVISIBLE);
            }
        }

        TextView title = recycle.findViewById(R.id.text);
        title.setText(coin == null ? "-" : coin.getTitle());

        // Action 0 reports the coin as chosen; a null coin is passed on unchanged.
        recycle.setOnClickListener(new CoinActionListener(0, this, coin));

        ImageView delete = recycle.findViewById(R.id.delete);

        // Only non-null coins get a delete handler (action 1), and CoinActionListener repeats the
        // US Dollar test before notifying.
        if (coin != null && !coin.isUsd()) {
            // Don't allow delete of the special US Dollar.
            delete.setOnClickListener(new CoinActionListener(1, this, coin));
            delete.setVisibility(View.VISIBLE);
        } else {
            delete.setVisibility(View.INVISIBLE);
        }

        return recycle;
    }

    /**
     * The delegate to be notified if a choice or deletion is made by the user.
     */
    public interface CoinListener {

        /**
         * The user has chosen a different coin as the active one.
         *
         * @param choice The chosen coin.
         */
        void onChooseCoin(Coin choice);

        /**
         * The user has chosen to delete a coin from their decks.
         *
         * @param choice The chosen coin.
         */
        void onDeleteCoin(Coin choice);
    }

}
