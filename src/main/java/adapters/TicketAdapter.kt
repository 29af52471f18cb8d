/*
 * Shows a nullable list of draws as rows of list_item_ticket_draw, each labelled with the draw's
 * toString, and reports the draw of a tapped row through onDrawClick.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.DrawEntry
import com.ixvadex.lldj.R

/**
 * Draw picker of the ticket scan sheet: one row per draw, a tap hands that draw to onDrawClick.
 */
class TicketAdapter(
    private val draws: List<DrawEntry>?,
    private val onDrawClick: (DrawEntry) -> Unit
) : RecyclerView.Adapter<TicketAdapter.DrawViewHolder>() {

    class DrawViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        val drawText: TextView = root.findViewById(R.id.drawText)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = DrawViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.list_item_ticket_draw, parent, false)
    )

    override fun onBindViewHolder(holder: DrawViewHolder, position: Int) {
        // The !! cannot fail here: getItemCount gives 0 for a null list, so RecyclerView never
        // binds a row then.
        val draw = draws!![position]
        holder.drawText.text = draw.toString()
        // The listener captures this position's draw, so a recycled holder gets a fresh listener
        // on every bind.
        holder.itemView.setOnClickListener { onDrawClick(draw) }
    }

    override fun getItemCount() = draws?.size ?: 0
}
