package app.files;

import android.widget.LinearLayout;

import com.otgbrow.files.ui.FileListActivity;

import recycler.BaseViewHolder;
import rowbinding.RowBinding;

/**
 * Row holder for the file list. The binding root must be a LinearLayout or the cast fails.
 */
public final class FileViewHolder extends BaseViewHolder {

    public final FileListActivity activity;
    public final RowBinding binding;

    public FileViewHolder(FileListActivity activity, RowBinding binding) {
        super((LinearLayout) binding.root);
        this.activity = activity;
        this.binding = binding;
    }
}
