/*
 * Holds one listed document with its name, folder flag, size and modification time.
 */
package app.files

import androidx.documentfile.provider.DocumentFile

data class FileItem(
    val doc: DocumentFile,
    val name: String,
    val isDir: Boolean,
    val size: Long,
    val modified: Long
)
