/*
 * Builds the rows of a coin browsing list, each showing a coin's title and an icon for whether
 * that coin is absent from local storage, stored at an older version, or already stored. Row views
 * are recycled through a holder kept under a keyed view tag. Rows alternate between two theme
 * surface colours, which are resolved once when the adapter is created.
 */
package com.zalvonex.cointoss.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvonex.android.core.Check;
import com.zalvonex.cointoss.HeadsOrTailsApplication;
import com.zalvonex.cointoss.R;
import com.zalvonex.cointoss.storage.Coin;

import java.util.List;

public class BrowseCoinsAdapter extends ArrayAdapter<Coin> {

    public static class ViewHolder {
        public ImageView icon;
        public TextView caption;
        public View root;
    }

    public final int surfaceColor;
    public final int surfaceVariantColor;

    /**
     * Both colours are read from the context's theme here, so a theme change needs a new adapter.
     */
    public BrowseCoinsAdapter(Context context, int textViewResourceId, List<Coin> source) {
        super(context, textViewResourceId, source);

        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorSurface, value, true);
        surfaceColor = value.data;

        value = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorSurfaceVariant, value, true);
        surfaceVariantColor = value.data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row;

        ViewHolder holder;

        // A fresh row builds its holder once; a recycled row gets it back from the keyed tag.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            row = inflater.inflate(R.layout.item_browse_coins, parent, false);

            holder = new ViewHolder();
            holder.root = row;
            holder.icon = row.findViewById(R.id.icon);
            holder.caption = row.findViewById(R.id.caption);
            // The plain tag holds the coin, so the holder is kept under its own key.
            row.setTag(R.id.icon, holder);
        } else {
            row = convertView;
            // The keyed tag is needed because the plain tag is overwritten with the coin further
            // down.
            holder = (ViewHolder) row.getTag(R.id.icon);
        }

        // Even positions take the surface colour and odd ones the variant, so rows 0, 1, 2 go
        // surface, variant, surface; all three views are painted because a recycled row keeps its
        // old colour.
        int backgroundColor = (position % 2 == 0 ? surfaceColor : surfaceVariantColor);
        holder.root.setBackgroundColor(backgroundColor);
        holder.caption.setBackgroundColor(backgroundColor);
        holder.icon.setBackgroundColor(backgroundColor);

        Coin coin = getItem(position);
        Check.notNull(coin);

        // The local copy is looked up by the listed coin's code, not by object identity.
        Coin match = HeadsOrTailsApplication.getDependencies().getCoinStorage()
                .findByCode(coin.getCode());

        if (match == null) {
            holder.icon.setImageResource(R.drawable.ic_deck_notyet);
        } else if (match.getVersion() < coin.getVersion()) {
            holder.icon.setImageResource(R.drawable.ic_deck_update);
        } else {
            holder.icon.setImageResource(R.drawable.ic_deck_gotit);
        }

        holder.caption.setText(coin.getTitle());

        // Keeping the coin on the plain tag lets code holding only the row view reach its coin.
        row.setTag(coin);
        return row;
    }

}
