/*
 * Shows a list of AccountHistoryDetail records in a RecyclerView, with every row using one of two
 * layouts. The layout is picked once by the constructor's viewType, not per position.
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder sets a striped background
 * before handing off to the bind method for that holder class. Both bind paths format gridPrice
 * with the shared amountFormat.
 */
package account.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixvadex.lldj.R
import app.model.AccountHistoryDetail
import app.util.levelRes
import app.util.statusRes
import java.text.DecimalFormat

/**
 * getItemViewType is not overridden, so only the constructor's viewType counts: 100 gives extended
 * rows, 1 gives simple rows, and any other value makes the first onCreateViewHolder call throw.
 */
class AccountHistoryDetailAdapter(
    private val items: List<AccountHistoryDetail>,
    private val viewType: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Groups thousands and keeps at most two decimals, so 1234.567 shows as "1,234.57" and 5.0 as
     * "5", using the default locale's symbols.
     */
    private val amountFormat = DecimalFormat("#,##0.##")

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (this.viewType) {
            100 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_account_history_detail_extended, parent, false)
                ExtendedDetailHolder(view)
            }
            1 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_account_history_detail, parent, false)
                SimpleDetailHolder(view)
            }
            else -> throw IllegalArgumentException("AccountHistoryDetailAdapter: type not supported")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        // Both branches set a background because recycled holders keep their old one. Position 0
        // gets the even drawable and position 1 the odd one.
        if (position % 2 == 0) {
            holder.itemView.setBackgroundResource(R.drawable.account_history_row_even_bg)
        } else {
            holder.itemView.setBackgroundResource(R.drawable.account_history_row_odd_bg)
        }

        when (holder) {
            is SimpleDetailHolder -> bindSimpleRow(holder, item)
            is ExtendedDetailHolder -> bindExtendedRow(holder, item)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    private fun bindSimpleRow(holder: SimpleDetailHolder, item: AccountHistoryDetail) {
        holder.titleView.text = item.gridBalls?.trim()
        // A null price leaves the amount text empty.
        holder.amountView.text = item.gridPrice?.let { amountFormat.format(it.toDouble()) }
        // A missing number or the placeholder "000-1" shows the default label
        holder.statusView.text = when (val status = item.zeedNumber) {
            null -> holder.itemView.context.getString(R.string.label_won)
            "000-1" -> holder.itemView.context.getString(R.string.label_won)
            else -> status
        }
    }

    private fun bindExtendedRow(holder: ExtendedDetailHolder, item: AccountHistoryDetail) {
        // First word is the label code, the remaining words form the detail text
        val parts = item.gridBalls?.let { raw ->
            raw.split(" ").dropLastWhile { it.isEmpty() }
        }
        val labelCode = parts?.getOrNull(0)
        val detailText = parts?.drop(1)?.joinToString(" ")

        holder.detailView.text = detailText

        // The label stays empty when levelRes has no resource for the code.
        holder.labelView.text = labelCode?.let {
            val labelRes = it.levelRes
            labelRes?.let { resId -> holder.itemView.context.getString(resId) }
        }

        holder.statusView.text = labelCode?.let {
            holder.itemView.context.getString(it.statusRes)
        }

        holder.amountView.text = item.gridPrice?.let { amountFormat.format(it.toDouble()) }
    }

    class SimpleDetailHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.txt_title)
        val amountView: TextView = itemView.findViewById(R.id.txt_amount)
        val statusView: TextView = itemView.findViewById(R.id.txt_status)
    }

    class ExtendedDetailHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * In the extended layout, the txt_title view holds the detail text.
         */
        val detailView: TextView = itemView.findViewById(R.id.txt_title)
        val labelView: TextView = itemView.findViewById(R.id.txt_label)
        val statusView: TextView = itemView.findViewById(R.id.txt_status_label)
        val amountView: TextView = itemView.findViewById(R.id.txt_amount)
    }
}
