/*
 * Wraps one item view for a recycler list and keeps the ItemAdapter passed in, so code holding the
 * view holder can reach that adapter.
 */
package unnamed;

import android.view.View;

public final class AdapterViewHolder extends androidx.recyclerview.widget.y {
    public final ItemAdapter adapter;

    public AdapterViewHolder(ItemAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }
}
