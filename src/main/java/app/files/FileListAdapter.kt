/*
 * Shows a folder's files in a RecyclerView with native ad rows mixed in. Callers set items and
 * then call buildRows, which rebuilds rows. Every adapter callback reads rows, so setting items
 * alone changes nothing on screen. Ad rows carry an index into the activity's nativeAds, and view
 * type 1 or 0 picks the ad layout or the file layout.
 */
package app.files

import ads.NativeAdBinder
import android.text.format.DateFormat
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bindings.ItemFileBinding
import com.google.android.gms.ads.nativead.NativeAdView
import com.otgbrow.files.R
import com.otgbrow.files.ui.FileListActivity
import util.ResultUtils

class FileListAdapter(
    val activity: FileListActivity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Source entries in display order, read only by buildRows.
     */
    var items: List<FileItem> = emptyList()
    /**
     * Rows actually displayed, mixing FileRow and AdItem; the position in every callback indexes
     * this list.
     */
    var rows: List<ListRow> = emptyList()

    // One ad row leads a non-empty list, then another follows every eighth file while ads remain
    fun buildRows() {
        val ads = activity.nativeAds
        val built = ArrayList<ListRow>()
        var adIndex = 0
        // The leading ad uses index 0, so with only one loaded ad no further ad appears between
        // files.
        if (items.isNotEmpty() && ads.isNotEmpty()) { built.add(AdItem(adIndex)); adIndex++ }
        items.forEachIndexed { idx, item ->
            built.add(FileRow(item))
            // Example: 20 files and 3 ads give ad 0, files 1–8, ad 1, files 9–16, ad 2, files
            // 17–20, which is 24 rows; with 2 ads the third ad slot is skipped.
            if ((idx + 1) % 8 == 0 && adIndex < ads.size) { built.add(AdItem(adIndex)); adIndex++ }
        }
        rows = built
        notifyDataSetChanged()
    }

    override fun getItemCount() = rows.size
    /**
     * Type 1 marks an ad row and must match the viewType check in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int) =
        if (rows[position] is AdItem) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == 1) {
            return PlainViewHolder(
                inflater.inflate(R.layout.native_ad_small, parent, false)
            )
        }
        val view = inflater.inflate(R.layout.item_file, parent, false)
        // missingId tracks the view being looked up, so the exception names the first of icon,
        // meta and name that the layout lacks.
        var missingId = R.id.icon
        val icon = ResultUtils.findChildViewById(view, R.id.icon) as ImageView?
        if (icon != null) {
            missingId = R.id.meta
            val meta = ResultUtils.findChildViewById(view, R.id.meta) as TextView?
            if (meta != null) {
                missingId = R.id.name
                val name = ResultUtils.findChildViewById(view, R.id.name) as TextView?
                if (name != null) {
                    val binding = ItemFileBinding(view as LinearLayout, icon, meta, name)
                    return FileViewHolder(activity, binding)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // An ad row binds the ad at its stored index in activity.nativeAds, so that list must
        // still hold that index when the row is bound.
        when (val row = rows[position]) {
            is AdItem -> NativeAdBinder.bind(
                holder.itemView as NativeAdView,
                activity.nativeAds[row.index]
            )
            is FileRow -> {
                val fileHolder = holder as FileViewHolder
                val item = row.item
                val context = fileHolder.activity
                val binding = fileHolder.binding
                val icon = binding.icon
                binding.name.text = item.name
                val isDir = item.isDir
                icon.setImageResource(if (isDir) R.drawable.ic_folder else R.drawable.ic_file)
                icon.setBackgroundResource(if (isDir) R.drawable.bg_icon_folder else R.drawable.bg_icon_file)
                val modified = item.modified
                // A modified time of zero or less leaves the date empty, so the meta text ends
                // with the bullet and its spaces.
                val date: CharSequence = if (modified > 0L) DateFormat.format("dd/MM/yyyy", modified) else ""
                binding.meta.text =
                    if (isDir) context.getString(R.string.folder) + "  \u2022  " + date
                    else Formatter.formatShortFileSize(context, item.size) + "  \u2022  " + date
                binding.root.setOnClickListener(ItemClickListener(2, item, context))
            }
        }
    }
}
