/*
 * A recycler view holder for a file row. It keeps the row binding and the owning file list
 * activity, and uses the binding's root as its item view.
 */
package app.files;

import com.otgbrow.files.ui.FileListActivity;

import recycler.BaseViewHolder;
import bindings.ItemFileBinding;

public final class FileViewHolder extends BaseViewHolder {

    public final FileListActivity activity;
    public final ItemFileBinding binding;

    public FileViewHolder(FileListActivity activity, ItemFileBinding binding) {
        super(binding.root);
        this.activity = activity;
        this.binding = binding;
    }
}
