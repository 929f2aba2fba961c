package app.files

/**
 * Wraps one file as a list row; toString shows only the item.
 */
data class FileRow(val item: app.files.FileItem) : app.files.ListRow() {
    override fun toString() = "File(item=$item)"
}
