package app.local

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A list row that shows one item. */
abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: T)
}
