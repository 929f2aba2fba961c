package app.files;

import brands.ItemBrandBinding;

import com.google.android.material.card.MaterialCardView;

import recycler.BaseViewHolder;

/**
 * Holder for a card row. The binding root must be a MaterialCardView.
 */
public final class CardViewHolder extends BaseViewHolder {

    public final ItemBrandBinding binding;

    public CardViewHolder(ItemBrandBinding binding) {
        super((MaterialCardView) binding.root);
        this.binding = binding;
    }
}
