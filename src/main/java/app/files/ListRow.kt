package app.files

/** A row of the file list: a file or an ad slot. */
abstract class ListRow
