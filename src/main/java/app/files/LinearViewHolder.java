package app.files;

import bindings.ItemOnboardingBinding;
import recycler.BaseViewHolder;

/**
 * The binding's root LinearLayout becomes the item view.
 */
public final class LinearViewHolder extends BaseViewHolder {

    public final ItemOnboardingBinding binding;

    public LinearViewHolder(ItemOnboardingBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
