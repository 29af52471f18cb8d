/*
 * Lists Subscription records, one row each, showing the order id, start date and draw count, with
 * backgrounds alternating by position. Tapping a row looks up the holder's current position and
 * opens an AlertDialog with that subscription's full details: grid count per draw, end date and
 * remaining draws as well. Dates in both places go through DateConverter with one English-locale
 * SimpleDateFormat owned by the adapter instance.
 */
package app.ui;

import app.model.Subscription;

import app.util.DateConverter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvadex.lldj.R;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.TransactionViewHolder> {

    /**
     * English locale keeps the month abbreviations the same whatever the device language:
     * three-letter month, two-digit day, four-digit year.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
    private final List<Subscription> transactions;

    public TransactionAdapter(List<Subscription> transactions) {
        this.transactions = transactions;
    }

    /**
     * Reads the holder's position at click time, so a row that has moved since binding opens the
     * right record; NO_POSITION, as during a removal, is ignored.
     */
    private void onDetailsClick(TransactionViewHolder holder, View view) {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            showDetails(transactions.get(position), view.getContext());
        }
    }

    private void showDetails(Subscription transaction, Context context) {

        // With a non-null root, inflate attaches the layout to the new FrameLayout and returns
        // that FrameLayout. The dialog shows it, and findViewById still reaches the inflated
        // children.
        final View dialogView = LayoutInflater
                .from(context)
                .inflate(R.layout.preview_line_item, new FrameLayout(context));
        final AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(dialogView);

        final TextView subscriptionIdText = dialogView.findViewById(R.id.sub_id);
        final TextView gridCountText = dialogView.findViewById(R.id.grid_count);
        final TextView startDateText = dialogView.findViewById(R.id.start_date);
        final TextView drawCountText = dialogView.findViewById(R.id.draw_count);
        final TextView remainingDrawsText = dialogView.findViewById(R.id.remaining_draws);
        final TextView endDateText = dialogView.findViewById(R.id.end_date);

        subscriptionIdText.setText(String.valueOf(transaction.getOrderId()));
        gridCountText.setText(String.valueOf(transaction.getGridCountPerDraw()));
        startDateText.setText(DateConverter.formatDate(transaction.getStartDate(), dateFormat));
        drawCountText.setText(String.valueOf(transaction.getDrawCount()));
        endDateText.setText(DateConverter.formatDate(transaction.getEndDate(), dateFormat));
        remainingDrawsText.setText(String.valueOf(transaction.getRemainingDraws()));

        // The only button just dismisses the dialog; nothing is changed.
        builder.setPositiveButton(R.string.preview_dialog_button, TransactionAdapter::onDialogDismiss);

        builder.show();
    }

    private static void onDialogDismiss(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void onBindViewHolder(TransactionViewHolder holder, int position) {
        // Even positions get second_cell_item and odd ones first_cell_item, so row 0 uses the
        // "second" drawable.
        if (position % 2 == 0)
            holder.row.setBackgroundResource(R.drawable.second_cell_item);
        else
            holder.row.setBackgroundResource(R.drawable.first_cell_item);

        holder.idText.setText(String.valueOf(transactions.get(position).getOrderId()));
        holder.dateText.setText(DateConverter.formatDate(transactions.get(position).getStartDate(), dateFormat));
        holder.drawCountText.setText(String.valueOf(transactions.get(position).getDrawCount()));

        // The holder is passed instead of the position, so the click resolves the position when it
        // happens.
        holder.row.setOnClickListener(view -> onDetailsClick(holder, view));
    }

    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.transaction_item, parent, false);
        return new TransactionViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // A null list yields an empty list instead of an exception.
        return transactions != null ? transactions.size() : 0;
    }

    public static class TransactionViewHolder extends RecyclerView.ViewHolder {
        public TextView idText;
        public TextView dateText;
        public TextView drawCountText;
        public LinearLayout row;

        public TransactionViewHolder(View view) {
            super(view);
            idText = view.findViewById(R.id.transaction_id);
            dateText = view.findViewById(R.id.transaction_date);
            drawCountText = view.findViewById(R.id.transaction_draw_count);
            row = view.findViewById(R.id.row);
        }
    }
}
