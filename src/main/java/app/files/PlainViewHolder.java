/*
 * A view holder that wraps a given view with no binding or extra state.
 */
package app.files;

import android.view.View;

import recycler.BaseViewHolder;

public final class PlainViewHolder extends BaseViewHolder {

    public PlainViewHolder(View view) {
        super(view);
    }
}
