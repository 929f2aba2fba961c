package recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Base of the app's view holders. */
open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)
