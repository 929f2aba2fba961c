package app.files;

import android.widget.LinearLayout;

import com.google.android.gms.common.internal.g_2;

import recycler.BaseViewHolder;

/**
 * The binding's f field must be a LinearLayout. It becomes the item view.
 */
public final class LinearViewHolder extends BaseViewHolder {

    public final g_2 binding;

    public LinearViewHolder(g_2 binding) {
        super((LinearLayout) binding.f);
        this.binding = binding;
    }
}
