/*
 * A recycler view holder that keeps a brand item binding and uses the binding's root as its item
 * view.
 */
package app.files;

import brands.ItemBrandBinding;

import recycler.BaseViewHolder;

public final class CardViewHolder extends BaseViewHolder {

    public final ItemBrandBinding binding;

    public CardViewHolder(ItemBrandBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
