/*
 * Shows announcements as rows of a title and a text, both rendered from HTML. Only one row type
 * exists, so every holder created here is a PairViewHolder, and binding casts to it before filling
 * both views.
 */
package app.ui

import com.ixvadex.lldj.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.parseAsHtml
import androidx.recyclerview.widget.RecyclerView
import app.model.Announcement

class TextPairAdapter(private val items: List<Announcement>?)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class PairViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        val titleView = root.findViewById<TextView>(R.id.title)
        val subtitleView = root.findViewById<TextView>(R.id.subtitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return PairViewHolder(
            inflater.inflate(R.layout.item_two_texts, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as PairViewHolder, position)
    }

    private fun bindItem(holder: PairViewHolder, position: Int) {
        // A null list gives a count of 0, so this is only reached when items is set; a null title
        // or text leaves that view empty.
        val currentItem = items!![position]

        holder.titleView.text = currentItem.title?.parseAsHtml()
        holder.subtitleView.text = currentItem.text?.parseAsHtml()
    }

    override fun getItemCount() = items?.size ?: 0
}
