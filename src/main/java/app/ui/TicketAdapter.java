/*
 * Shows upcoming draws in a mixed list: JackpotDraw items use the lotto card and DrawInfoResponse
 * items the other card, chosen by runtime type. Each card shows the draw number, the draw date, a
 * days/hours/minutes countdown worked out at bind time, prize figures in dollars, and a play
 * button that opens the matching play screen. Nothing here updates the countdown between binds.
 */
package app.ui;

import app.model.DrawInfoResponse;
import app.model.JackpotDraw;

import app.util.CurrencyConverter;
import app.util.DateConverter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvadex.lldj.R;
import com.ixvadex.lldj.ui.PlayNowLotoActivity;
import com.ixvadex.lldj.ui.PlayNowYawmiyehActivity;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class TicketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private static final DecimalFormat lbpFormat = new DecimalFormat("###,###,##0' LBP'");
	/**
	 * Dollar sign, grouping and at most two decimals; e.g. 1234.5 formats as "$1,234.5" and 1000
	 * as "$1,000".
	 */
	private static final DecimalFormat dollarFormat = new DecimalFormat("'$'###,###,##0.##");

	private final LayoutInflater inflater;
	private final List<Object> items;

	/**
	 * Uses the default locale and the full weekday name, unlike timeFormat, which is fixed to
	 * English for the round trip below.
	 */
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE MMM d, yyyy", Locale.getDefault());
	private final DecimalFormat twoDigitFormat = new DecimalFormat("00");
	/**
	 * The draw date is formatted and parsed back with this same English pattern, so the parsed
	 * time keeps whole seconds only.
	 */
	private final DateFormat timeFormat = new SimpleDateFormat("MMM dd, yyyy HH:mm:ss", Locale.ENGLISH);

	public TicketAdapter(final Context context, final List<Object> items) {
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	private static void openLotto(final Context context, final View view) {
		context.startActivity(new Intent(context, PlayNowLotoActivity.class));
	}

	private static void openYawmiyeh(final Context context, final View view) {
		context.startActivity(new Intent(context, PlayNowYawmiyehActivity.class));
	}

	private void bindLotto(final LottoViewHolder holder, final int position) {
		final Context context = inflater.getContext();

		final JackpotDraw draw = (JackpotDraw) getItem(position);

		holder.titleText.setText(String.format(context.getString(R.string.fmt_first_draw_title), String.valueOf(draw.getDrawNumber())));

		final Calendar endDate = Calendar.getInstance();

		// Now is taken before parsing, so if parsing fails endDate stays at this instant, diff is
		// 0 and the countdown shows 00, 00, 00.
		final long current = endDate.getTimeInMillis();
		final String endDateStr = DateConverter.formatDate(draw.getDrawDate(), timeFormat);
		try {
			endDate.setTime(timeFormat.parse(endDateStr));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		final long future = endDate.getTimeInMillis();

		final long diff = future - current;

		// Remaining time until the draw, clamped at zero once it has passed
		final int days = (int) Math.max(TimeUnit.MILLISECONDS.toDays(diff), 0);
		// Hours and minutes are remainders after whole days and hours; e.g. 29 h 30 min gives days
		// 1, hours 29 % 24 = 5, minutes 1770 % 60 = 30. A past draw gives negative remainders,
		// which max turns into 0.
		final int hours = (int) Math.max(TimeUnit.MILLISECONDS.toHours(diff) % 24, 0);
		final int minutes = (int) Math.max(TimeUnit.MILLISECONDS.toMinutes(diff) % 60, 0);

		holder.dateText.setText(dateFormat.format(endDate.getTime()));

		holder.daysText.setText(twoDigitFormat.format(days));
		holder.hoursText.setText(twoDigitFormat.format(hours));
		holder.minutesText.setText(twoDigitFormat.format(minutes));

		holder.daysLabel.setText(context.getString(R.string.days));
		holder.hoursLabel.setText(context.getString(R.string.hrs));
		holder.minutesLabel.setText(context.getString(R.string.min));

		// Lotto cards show two jackpots: the Loto figure in priceText and the Zeed figure in
		// totalText.
		holder.priceText.setText(dollarFormat.format(draw.getLotoJackpotUSD()));
		holder.totalText.setText(dollarFormat.format(draw.getZeedJackpotUSD()));

		holder.playButton.setOnClickListener(view -> openLotto(context, view));
	}

	/**
	 * Same countdown as bindLotto; only the prize line and the screen opened by the play button
	 * differ.
	 */
	private void bindYawmiyeh(final YawmiyehViewHolder holder, final int position) {
		final Context context = inflater.getContext();

		final DrawInfoResponse draw = (DrawInfoResponse) getItem(position);

		holder.titleText.setText(String.format(context.getString(R.string.fmt_first_draw_title), String.valueOf(draw.getDrawNumber())));

		final Calendar endDate = Calendar.getInstance();

		final long current = endDate.getTimeInMillis();
		final String endDateStr = DateConverter.formatDate(draw.getDrawDate(), timeFormat);
		try {
			endDate.setTime(timeFormat.parse(endDateStr));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		final long future = endDate.getTimeInMillis();

		final long diff = future - current;

		// Remaining time until the draw, clamped at zero once it has passed
		final int days = (int) Math.max(TimeUnit.MILLISECONDS.toDays(diff), 0);
		final int hours = (int) Math.max(TimeUnit.MILLISECONDS.toHours(diff) % 24, 0);
		final int minutes = (int) Math.max(TimeUnit.MILLISECONDS.toMinutes(diff) % 60, 0);

		holder.dateText.setText(dateFormat.format(endDate.getTime()));

		holder.daysText.setText(twoDigitFormat.format(days));
		holder.hoursText.setText(twoDigitFormat.format(hours));
		holder.minutesText.setText(twoDigitFormat.format(minutes));

		holder.daysLabel.setText(context.getString(R.string.days));
		holder.hoursLabel.setText(context.getString(R.string.hrs));
		holder.minutesLabel.setText(context.getString(R.string.min));

		// The product is a float, so it keeps only about seven significant digits before
		// conversion and formatting.
		final float prize = draw.getMaxPrize() * 1500f;

		holder.priceText.setText(String.format(context.getString(R.string.fmt_total_prize), dollarFormat.format(CurrencyConverter.convert(prize))));

		holder.playButton.setOnClickListener(view -> openYawmiyeh(context, view));
	}

	public Object getItem(final int position) {
		return items.get(position);
	}

	@Override
	public int getItemCount() {
		if (items != null) {
			return items.size();
		} else {
			return 0;
		}
	}

	@Override
	public int getItemViewType(final int position) {
		// Any item other than the two draw types throws, and a null entry fails with
		// NullPointerException at getClass().
		final Object item = items.get(position);

		if (item instanceof JackpotDraw) {
			return 0;
		} else if (item instanceof DrawInfoResponse) {
			return 1;
		} else {
			throw new IllegalArgumentException("Invalid type: " + item.getClass().getSimpleName());
		}
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		final int viewType = getItemViewType(position);

		switch (viewType) {
			case 0:
				bindLotto((LottoViewHolder) holder, position);

				break;
			case 1:
				bindYawmiyeh((YawmiyehViewHolder) holder, position);

				break;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		// Types 0 and 1 match getItemViewType; any other value throws.
		RecyclerView.ViewHolder holder = null;

		switch (viewType) {
			case 0:
				final View lottoView = inflater.inflate(R.layout.item_ticket_loto, parent, false);
				holder = new LottoViewHolder(lottoView);

				break;
			case 1:
				final View yawmiyehView = inflater.inflate(R.layout.item_ticket_yawmiyeh, parent, false);
				holder = new YawmiyehViewHolder(yawmiyehView);

				break;
			default:
				throw new IllegalArgumentException("Invalid viewType: " + viewType);
		}

		return holder;
	}

	public static class LottoViewHolder extends RecyclerView.ViewHolder {

		public TextView titleText;

		public TextView dateText;
		public TextView daysText;
		public TextView hoursText;
		public TextView minutesText;

		public TextView daysLabel;
		public TextView hoursLabel;
		public TextView minutesLabel;

		public TextView priceText;
		public TextView totalText;

		public Button playButton;

		public LottoViewHolder(final View itemView) {
			super(itemView);

			titleText = itemView.findViewById(R.id.txt_amount);

			dateText = itemView.findViewById(R.id.txt_date);

			daysText = itemView.findViewById(R.id.txt_days);
			hoursText = itemView.findViewById(R.id.txt_hrs);
			minutesText = itemView.findViewById(R.id.txt_min);

			daysLabel = itemView.findViewById(R.id.txt_days_label);
			hoursLabel = itemView.findViewById(R.id.txt_hrs_label);
			minutesLabel = itemView.findViewById(R.id.txt_min_label);

			priceText = itemView.findViewById(R.id.txt_price);
			totalText = itemView.findViewById(R.id.txt_total);

			playButton = itemView.findViewById(R.id.btn_play);
		}
	}

	public static class YawmiyehViewHolder extends RecyclerView.ViewHolder {

		public TextView titleText;

		public TextView dateText;
		public TextView daysText;
		public TextView hoursText;
		public TextView minutesText;

		public TextView daysLabel;
		public TextView hoursLabel;
		public TextView minutesLabel;

		public TextView priceText;

		public Button playButton;

		public YawmiyehViewHolder(final View itemView) {
			super(itemView);

			titleText = itemView.findViewById(R.id.txt_amount);

			dateText = itemView.findViewById(R.id.txt_date);

			daysText = itemView.findViewById(R.id.txt_days);
			hoursText = itemView.findViewById(R.id.txt_hrs);
			minutesText = itemView.findViewById(R.id.txt_min);

			daysLabel = itemView.findViewById(R.id.txt_days_label);
			hoursLabel = itemView.findViewById(R.id.txt_hrs_label);
			minutesLabel = itemView.findViewById(R.id.txt_min_label);

			priceText = itemView.findViewById(R.id.txt_total_prize);

			playButton = itemView.findViewById(R.id.btn_play);
		}
	}
}
