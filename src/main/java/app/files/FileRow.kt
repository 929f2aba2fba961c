/*
 * Wraps one FileItem as a list row for FileListAdapter.
 */
package app.files

data class FileRow(val item: FileItem) : ListRow() {
    override fun toString() = "File(item=$item)"
}
