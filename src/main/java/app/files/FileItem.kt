package app.files

import documents.DocumentRef

/**
 * One listed document; a modified value of 0 or less is shown with no date.
 */
data class FileItem(
    val doc: DocumentRef,
    val name: String,
    val isDir: Boolean,
    val size: Long,
    val modified: Long
)
