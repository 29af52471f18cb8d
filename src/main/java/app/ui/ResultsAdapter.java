/*
 * Lists subscriptions as rows showing order id, start date and draw count, with two alternating
 * row backgrounds. Tapping a row opens a dialog with that subscription's details, read from the
 * same list by position, and a close button. Dates in rows and dialog go through DateConverter
 * with one shared English-locale pattern.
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

public class ResultsAdapter extends RecyclerView.Adapter<ResultsAdapter.ResultViewHolder> {

	private final List<Subscription> items;

	/**
	 * Shared by the rows and the dialog; the English locale keeps the month abbreviation the same
	 * whatever the device language.
	 */
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);

	public ResultsAdapter(final List<Subscription> items) {
		this.items = items;
	}

	private static void dismissDialog(final DialogInterface dialogInterface, final int which) {
		dialogInterface.dismiss();
	}

	/**
	 * Inflates against a throwaway FrameLayout so the root's layout params resolve without
	 * attaching it; the builder attaches the view to the dialog.
	 */
	private void showDetailsDialog(final int position, final View view) {
		final Context context = view.getContext();
		final View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_subscription_details, new FrameLayout(context), false);

		final AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext()).setView(dialogView);

		final TextView orderIDText = dialogView.findViewById(R.id.txt_order_id);
		final TextView gridText = dialogView.findViewById(R.id.txt_grid_per_draw);
		final TextView dateText = dialogView.findViewById(R.id.txt_starting_draw_date);
		final TextView totalText = dialogView.findViewById(R.id.txt_total_draws);
		final TextView remainingText = dialogView.findViewById(R.id.txt_remaining);

		// Uses the position captured when the row was last bound, read at the moment of the tap.
		final Subscription subscription = items.get(position);

		orderIDText.setText(String.valueOf(subscription.getOrderId()));
		gridText.setText(String.valueOf(subscription.getGridCountPerDraw()));
		dateText.setText(DateConverter.formatDate(subscription.getStartDate(), dateFormat));
		totalText.setText(String.valueOf(subscription.getDrawCount()));
		remainingText.setText(String.valueOf(subscription.getRemainingDraws()));

		builder.setPositiveButton(R.string.close, ResultsAdapter::dismissDialog);

		builder.show();
	}

	@Override public void onBindViewHolder(final ResultViewHolder holder, final int position) {
		// Even positions get the first background and odd positions the second, giving striped
		// rows.
		if (position%2 == 0)
		    holder.rowLayout.setBackgroundResource(R.drawable.bg_subscription_row_1);
		else
			holder.rowLayout.setBackgroundResource(R.drawable.bg_subscription_row_2);

		holder.idText.setText(String.valueOf(items.get(position).getOrderId()));
		holder.dateText.setText(DateConverter.formatDate(items.get(position).getStartDate(), dateFormat));
		holder.drawCountText.setText(String.valueOf(items.get(position).getDrawCount()));

		// Each bind replaces the click listener, so a recycled row opens the details of its
		// current position.
		holder.rowLayout.setOnClickListener((view) -> showDetailsDialog(position, view));
	}

	@Override public ResultViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_result, parent, false);
		return new ResultViewHolder(view);
	}

	@Override public int getItemCount() {
		if (items != null) {
			return items.size();
		} else {
			return 0;
		}
	}

	public static class ResultViewHolder extends RecyclerView.ViewHolder {

		public TextView idText;
		public TextView dateText;
		public TextView drawCountText;

		public LinearLayout rowLayout;

		public ResultViewHolder(final View itemView) {
			super(itemView);

			idText = itemView.findViewById(R.id.txt_id);
			dateText = itemView.findViewById(R.id.txt_start_date);
			drawCountText = itemView.findViewById(R.id.txt_draw_count);
			rowLayout = itemView.findViewById(R.id.subscription_row_layout);
		}
	}
}
