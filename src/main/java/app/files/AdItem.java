/*
 * A list row that stands for one ad slot, identified only by its index. Two AdItems are equal and
 * hash alike exactly when their index values match.
 */
package app.files;

import textutil.StringJoin;

public final class AdItem extends ListRow {

    public final int index;

    public AdItem(int index) {
        this.index = index;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AdItem)) {
            return false;
        }
        AdItem item = (AdItem) other;
        return index == item.index;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(index);
    }

    @Override
    public final String toString() {
        return StringJoin.wrap(index, "Ad(index=", ")");
    }
}
