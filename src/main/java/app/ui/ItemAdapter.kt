/*
 * Shows history entries as rows with an id, a formatted date, an amount and a status area chosen
 * by the entry's type id. Binding colours rows alternately and sets an amount icon from the type
 * sets in the companion object. The status switch then overrides the icon, underline and click
 * handling for types 1, 100 and 104. Taps on the underlined titles of types 1 and 100 go to the
 * listener given through setOnItemClickListener; while that is null, taps do nothing.
 */
package app.ui

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.HistoryEntry
import app.util.DateConverter.formatDate
import com.ixvadex.lldj.R
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale

class ItemAdapter(
    private val items: List<HistoryEntry>
) : RecyclerView.Adapter<ItemAdapter.ItemViewHolder>() {

    /**
     * Null until setOnItemClickListener is called; while null, title taps are ignored.
     */
    private var itemClickListener: ItemClickListener? = null

    private val dateFormat = SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH)
    /**
     * Groups thousands and keeps up to two decimals, so 1234567.891 shows as "1,234,567.89" and
     * 5.0 as "5".
     */
    private val amountFormat = DecimalFormat("###,###,##0.##")

    companion object {
        // Type ids that pick the deposit and withdrawal amount icons; type 3 has its own icon, and
        // every other id gets none.
        private val withdrawalTypes = setOf(9, 10, 12)
        private val depositTypes = setOf(5, 6, 7, 8, 13, 16)
    }

    class ItemViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        val titleView = root.findViewById<TextView>(R.id.title)
        val subtitleView = root.findViewById<TextView>(R.id.subtitle)
        val amountView = root.findViewById<TextView>(R.id.amount)
        val iconView = root.findViewById<ImageView>(R.id.icon)
        val statusView = root.findViewById<TextView>(R.id.status)
        val actionLayout = root.findViewById<LinearLayout>(R.id.action_layout)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ItemViewHolder(
            inflater.inflate(R.layout.item_history_entry_text, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val currentObject = items[position]

        // Alternate color
        if (position % 2 == 0) {
            // Even positions get the plain background and odd positions the alternate one, so rows
            // 0, 2 and 4 match.
            holder.actionLayout.setBackgroundResource(R.drawable.background_saved_item)
        } else {
            holder.actionLayout.setBackgroundResource(R.drawable.background_saved_item_alt)
        }

        // Set values
        holder.titleView.text = currentObject.historyId.toString()
        holder.subtitleView.text = formatDate(currentObject.date, dateFormat)
        holder.amountView.text = amountFormat.format(currentObject.amount)

        // Set amount icon
        val type = currentObject.typeId
        // A drawable id of 0 makes setCompoundDrawablesWithIntrinsicBounds show nothing, so a type
        // such as 42 gets a bare amount.
        val icon = when {
            type == 3 -> R.drawable.ic_view_7_2
            type in depositTypes -> R.drawable.ic_event_6_1
            type in withdrawalTypes -> R.drawable.ic_event_6_2
            else -> 0
        }
        holder.amountView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)

        // Set status icon
        when (type) {
            // Every branch sets the status and icon visibility, the underline and the click
            // listener, because holders are reused and a row would otherwise keep the state of the
            // entry bound to it before.
            1 -> {
                holder.statusView.visibility = View.GONE
                holder.iconView.setImageResource(R.drawable.ic_history_processed_6_3)
                holder.iconView.visibility = View.VISIBLE
                // Types 1, 100 and 104 show an image in the icon view and no amount drawable.
                holder.amountView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                setUnderlined(holder.titleView, true)
                holder.titleView.setOnClickListener {
                    // Type 1 and type 100 titles both pass the entry to the same listener method.
                    onFirstActionClick(currentObject, it)
                }
            }
            100 -> {
                holder.statusView.visibility = View.GONE
                holder.iconView.setImageResource(R.drawable.ic_wallet_dark_6_5)
                holder.iconView.visibility = View.VISIBLE
                holder.amountView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                setUnderlined(holder.titleView, true)
                holder.titleView.setOnClickListener {
                    onSecondActionClick(currentObject, it)
                }
            }
            104 -> {
                holder.statusView.visibility = View.GONE
                holder.iconView.setImageResource(R.drawable.ic_processed_white_3_3)
                holder.iconView.visibility = View.VISIBLE
                holder.amountView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                setUnderlined(holder.titleView, false)
                holder.titleView.setOnClickListener(null)
            }
            else -> {
                // Other types show the text from the entry's describeType in place of the image.
                holder.statusView.text = currentObject.describeType(type)
                holder.statusView.visibility = View.VISIBLE
                holder.iconView.visibility = View.GONE
                setUnderlined(holder.titleView, false)
                holder.titleView.setOnClickListener(null)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * May be called before or after binding: the click lambdas read itemClickListener only when
     * tapped, so a listener set later still gets taps on rows already shown.
     */
    fun setOnItemClickListener(itemClickListener: ItemClickListener?) {
        this.itemClickListener = itemClickListener
    }

    private fun onFirstActionClick(currentObject: HistoryEntry, view: View) {
        itemClickListener?.onItemClick(currentObject)
    }

    private fun onSecondActionClick(currentObject: HistoryEntry, view: View) {
        itemClickListener?.onItemClick(currentObject)
    }

    /**
     * Adds or clears only the underline bit and leaves the view's other paint flags as they were.
     */
    private fun setUnderlined(view: TextView, underline: Boolean) {
        if (underline) {
            view.paintFlags = view.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        } else {
            view.paintFlags = view.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
        }
    }

    /**
     * Receives the entry whose title was tapped; this adapter always passes a non-null entry.
     */
    interface ItemClickListener {
        fun onItemClick(item: HistoryEntry?)
    }
}
