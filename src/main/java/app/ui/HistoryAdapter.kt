/*
 * Lists history subsections as rows that show a month, a year and HTML-rendered text. For each
 * bound entry, the date string is parsed with one pattern and then reformatted into the separate
 * month and year views.
 */
package app.ui

import com.ixvadex.lldj.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.parseAsHtml
import androidx.recyclerview.widget.RecyclerView
import app.model.InfoSubsection
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class HistoryAdapter(
    private val items: List<InfoSubsection>?
) : RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder>() {

    /**
     * Parses strings such as "Mar 05 2021 10:30". The month and year formats below then turn that
     * date into "Mar" and "2021", all with English month names.
     */
    private val dateFormat = SimpleDateFormat("MMM dd yyyy hh:mm", Locale.ENGLISH)
    private val monthFormat = SimpleDateFormat("MMM", Locale.ENGLISH)
    private val yearFormat = SimpleDateFormat("yyyy", Locale.ENGLISH)

    class HistoryViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        val monthView = root.findViewById<TextView>(R.id.month)
        val yearView = root.findViewById<TextView>(R.id.year)
        val contentView = root.findViewById<TextView>(R.id.content)

    }

    override fun onCreateViewHolder(container: ViewGroup, viewType: Int): HistoryViewHolder {
        val inflater = LayoutInflater.from(container.context)
        return HistoryViewHolder(
            inflater.inflate(R.layout.item_history, container, false)
        )
    }

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        // A null list gives a count of 0, so this bind is only reached when items is set.
        val entry = items!![position]

        val date = try {
            // A missing or unreadable date falls back to Date(0), so the row shows the month and
            // year of that instant in the default time zone.
            entry.date?.let { dateFormat.parse(it) } ?: Date(0)
        } catch (e: ParseException) {
            e.printStackTrace()
            Date(0)
        }

        holder.monthView.text = monthFormat.format(date)
        holder.yearView.text = yearFormat.format(date)
        // The description is rendered from HTML and trimmed of leading and trailing whitespace; a
        // null description leaves the view empty.
        holder.contentView.text = entry.description?.let { it.parseAsHtml() }?.trim()
    }

    override fun getItemCount() = items?.size ?: 0
}
