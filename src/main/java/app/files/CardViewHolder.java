package app.files;

import cardbinding.CardBinding;

import com.google.android.material.card.MaterialCardView;

import recycler.BaseViewHolder;

/**
 * Holder for a card row. The binding root must be a MaterialCardView.
 */
public final class CardViewHolder extends BaseViewHolder {

    public final CardBinding binding;

    public CardViewHolder(CardBinding binding) {
        super((MaterialCardView) binding.root);
        this.binding = binding;
    }
}
