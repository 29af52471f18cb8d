/*
 * Shows the results of one lottery draw, chosen from a spinner. When the activity is created, the
 * fragment fetches the list of draws, fills the spinner and loads the first record's results.
 * Later spinner choices reload results behind a modal progress dialog. The initialLoad flag ties
 * these paths together: it keeps the dialog from showing on the first load and makes the spinner's
 * first selection event do nothing. Failures of either request show a message and a retry button
 * on the shared loading view. The share button opens the video link of the draw last shown.
 */
package app.screens;

import com.ixvadex.lldj.R;

import api.ContentClient;
import api.LotoClient;

import app.model.DataWrapper;
import app.model.DrawRecord;
import app.model.DrawRecordResponse;
import app.model.DrawResult;
import app.model.DrawResultListResponse;

import app.util.DateConverter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixvadex.lldj.api.RetrofitException;
import com.ixvadex.lldj.data.model.body.RangeBody;
import com.ixvadex.lldj.data.model.body.TokenBody;
import com.ixvadex.lldj.ui.widget.LoadingView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class ResultsFragment extends BaseFragment {

	/**
	 * True from onActivityCreated until the spinner's first selection event. While it is true,
	 * loadDraw shows no dialog and the selection listener makes no request.
	 */
	private boolean initialLoad = true;
	/**
	 * Video link of the draw last loaded successfully. It stays empty until then, and openShareUrl
	 * ignores clicks while it is empty.
	 */
	private String shareUrl = "";

	private Spinner drawSpinner;

	private TextView drawNumberText;
	private TextView drawDateText;
	private TextView beddor3Amount;
	private TextView hayalla3Amount;
	private TextView beddor4Amount;
	private TextView hayalla4Amount;
	private TextView beddor5Amount;
	private TextView hayalla5Amount;
	private TextView beddor3Label;
	private TextView hayalla3Label;
	private TextView beddor4Label;
	private TextView hayalla4Label;
	private TextView beddor5Label;
	private TextView hayalla5Label;
	private TextView prizeTiersText;

	private ImageView winBall1;
	private ImageView winBall2;
	private ImageView winBall3;
	private ImageView bonusBall1;
	private ImageView bonusBall2;
	private ImageView bonusBall3;
	private ImageView bonusBall4;
	private ImageView extraBall1;
	private ImageView extraBall2;
	private ImageView extraBall3;
	private ImageView extraBall4;
	private ImageView extraBall5;

	private View shareButton;

	/**
	 * Full weekday name, short month name, day and four-digit year, spelled in the device locale.
	 */
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE MMM d, yyyy", Locale.getDefault());
	/**
	 * Groups thousands with commas and drops the fraction. For example, 1500000 becomes
	 * "1,500,000" and 1234.6 is rounded to "1,235".
	 */
	private final DecimalFormat amountFormat = new DecimalFormat("#,###,###");

	public static ResultsFragment newInstance() {
		return new ResultsFragment();
	}

	/**
	 * Starts the first of two chained requests. Its success path hands the first draw number to
	 * loadDraw, which fills the content.
	 */
	private void loadDrawList() {
		loadingHelper.getLoadingView().setLoading(true);
		apiService.getDrawRecords(new TokenBody(""))
				.enqueue(new Callback<DataWrapper<DrawRecordResponse>>() {

					// Restarts the whole list load with a new call and callback, because a
					// Retrofit call object cannot be enqueued twice.
					private void retry(LoadingView loadingView, View view) {
						loadingView.setLoading(true);
						loadDrawList();
					}

					@Override
					public void onFailure(Call<DataWrapper<DrawRecordResponse>> call, Throwable t) {
						// The reply can arrive after the view is destroyed. Touching the views or
						// calling requireContext then would fail, so the reply is dropped.
						if (isUiGone()) return;

						LoadingView loadingView = loadingHelper.getLoadingView();
						loadingView.setLoading(false);

						// The cast requires every failure delivered here to be a
						// RetrofitException.
						loadingView.setMessage(ContentClient.getErrorMessage(requireContext(), (RetrofitException) t));
						loadingView.setButtonOnClickListener(view -> retry(loadingView, view));
					}

					@Override
					public void onResponse(Call<DataWrapper<DrawRecordResponse>> call, Response<DataWrapper<DrawRecordResponse>> response) {
						if (isUiGone()) return;

						DrawRecordResponse drawRecordResponse = response.body().getData();

						List<DrawRecord> drawRecords = drawRecordResponse.getDraws();
						// The spinner holds the DrawRecord objects themselves, so the selection
						// listener can read the draw number back from getSelectedItem.
						drawSpinner.setAdapter(new ArrayAdapter<>(requireContext(), R.layout.list_item_spinner, drawRecords));
						// The list must not be empty, because get(0) throws on an empty list.
						// Entry 0 is what the spinner selects by default, so content and spinner
						// start out matching.
						DrawRecord lastDraw = drawRecords.get(0);

						// initialLoad is still true here, so this load shows no dialog. The
						// spinner's selection event comes later and only clears the flag.
						loadDraw(lastDraw.getDrawNumber());
					}
				});
	}

	private void loadDraw(int drawNumber) {
		// Kept as the shared dialog too, which goes with the view.
		ProgressDialog loadingDialog = progressDialog = new ProgressDialog(requireContext());

		if (!initialLoad) {
			loadingDialog.setMessage(getString(R.string.msg_loading));
			loadingDialog.setCancelable(false);
			loadingDialog.show();
		}

		// Equal start and end numbers ask for exactly one draw. For example, draw 812 becomes the
		// range 812 to 812.
		RangeBody rangeBody = new RangeBody("", drawNumber, drawNumber);
		apiService.getDrawResults(rangeBody)
				.enqueue(new Callback<DataWrapper<DrawResultListResponse>>() {

					private void retry(LoadingView loadingView, int drawNumber, View view) {
						loadingView.setLoading(true);
						// Retries the same draw number that failed, not the spinner's current one.
						loadDraw(drawNumber);
					}

					@Override
					public void onResponse(Call<DataWrapper<DrawResultListResponse>> call, Response<DataWrapper<DrawResultListResponse>> response) {
						if (isUiGone()) return;

						DrawResultListResponse drawResultListResponse = response.body().getData();

						// get(0) throws on an empty list. The null check below only covers a null
						// entry.
						DrawResult result = drawResultListResponse.getDraws().get(0);
						Context context = getContext();
						if (result != null) {
							drawNumberText.setText(String.format(context.getString(R.string.msg_draw_number), String.valueOf(result.getDrawNumber())));
							drawDateText.setText(DateConverter.formatDate(result.getDrawDate(), dateFormat));

							// The unit price is the basis of the six prize tiers below.
							float baseAmount = yawmiyehCart.getUnitPrice();

							// The tiers are multiples one to six of the unit price. For a unit
							// price of 500, the string gets 500, 1,000, 1,500, 2,000, 2,500 and
							// 3,000.
							prizeTiersText.setText(String.format(getString(R.string.lead_prize_tiers),
									amountFormat.format(baseAmount),
									amountFormat.format(baseAmount * 2),
									amountFormat.format(baseAmount * 3),
									amountFormat.format(baseAmount * 4),
									amountFormat.format(baseAmount * 5),
									amountFormat.format(baseAmount * 6)));

							// Replaced on each successful load, so sharing follows the draw on
							// screen.
							shareUrl = result.getVideoLink();

							// These amounts come from yawmiyehCart, not from the draw result, so
							// they do not change with the selected draw.
							beddor3Amount.setText(amountFormat.format(yawmiyehCart.getBeddorWinnings3()));
							hayalla3Amount.setText(amountFormat.format(yawmiyehCart.getHayallaWinnings3()));
							beddor4Amount.setText(amountFormat.format(yawmiyehCart.getBeddorWinnings4()));
							hayalla4Amount.setText(amountFormat.format(yawmiyehCart.getHayallaWinnings4()));
							beddor5Amount.setText(amountFormat.format(yawmiyehCart.getBeddorWinnings5()));
							hayalla5Amount.setText(amountFormat.format(yawmiyehCart.getHayallaWinnings5()));

							// The labels repeat the same six amounts, wrapped in the
							// format_pallete_value string.
							beddor3Label.setText(String.format(getString(R.string.format_pallete_value), amountFormat.format(yawmiyehCart.getBeddorWinnings3())));
							hayalla3Label.setText(String.format(getString(R.string.format_pallete_value), amountFormat.format(yawmiyehCart.getHayallaWinnings3())));
							beddor4Label.setText(String.format(getString(R.string.format_pallete_value), amountFormat.format(yawmiyehCart.getBeddorWinnings4())));
							hayalla4Label.setText(String.format(getString(R.string.format_pallete_value), amountFormat.format(yawmiyehCart.getHayallaWinnings4())));
							beddor5Label.setText(String.format(getString(R.string.format_pallete_value), amountFormat.format(yawmiyehCart.getBeddorWinnings5())));
							hayalla5Label.setText(String.format(getString(R.string.format_pallete_value), amountFormat.format(yawmiyehCart.getHayallaWinnings5())));

							// Each character is one digit. For example, "407" maps the digits 4, 0
							// and 7 to ball images. A non-empty string needs at least three
							// characters. An empty string leaves the balls from the previous draw
							// in place.
							String result3 = result.getResult3();
							if (!result3.isEmpty()) {
								winBall1.setImageResource(resourceLookup.getYawmiyehBallOnResId(Character.getNumericValue(result3.charAt(0))));
								winBall2.setImageResource(resourceLookup.getYawmiyehBallOnResId(Character.getNumericValue(result3.charAt(1))));
								winBall3.setImageResource(resourceLookup.getYawmiyehBallOnResId(Character.getNumericValue(result3.charAt(2))));
							}

							// Same mapping as above, using four digits for the four bonus balls.
							String result4 = result.getResult4();
							if (!result4.isEmpty()) {
								bonusBall1.setImageResource(resourceLookup.getYawmiyehBallOnResId(Character.getNumericValue(result4.charAt(0))));
								bonusBall2.setImageResource(resourceLookup.getYawmiyehBallOnResId(Character.getNumericValue(result4.charAt(1))));
								bonusBall3.setImageResource(resourceLookup.getYawmiyehBallOnResId(Character.getNumericValue(result4.charAt(2))));
								bonusBall4.setImageResource(resourceLookup.getYawmiyehBallOnResId(Character.getNumericValue(result4.charAt(3))));
							}

							// Same mapping as above, using five digits for the five extra balls.
							String result5 = result.getResult5();
							if (!result5.isEmpty()) {
								extraBall1.setImageResource(resourceLookup.getYawmiyehBallOnResId(Character.getNumericValue(result5.charAt(0))));
								extraBall2.setImageResource(resourceLookup.getYawmiyehBallOnResId(Character.getNumericValue(result5.charAt(1))));
								extraBall3.setImageResource(resourceLookup.getYawmiyehBallOnResId(Character.getNumericValue(result5.charAt(2))));
								extraBall4.setImageResource(resourceLookup.getYawmiyehBallOnResId(Character.getNumericValue(result5.charAt(3))));
								extraBall5.setImageResource(resourceLookup.getYawmiyehBallOnResId(Character.getNumericValue(result5.charAt(4))));
							}
						}

						// Reveals the content even when the result entry was null. In that case
						// the views keep their old values.
						loadingHelper.showContent();

						// The dialog was shown only if initialLoad was false when loadDraw ran.
						// The isShowing check skips dismissing a dialog that never appeared.
						if (!initialLoad && loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
					}

					@Override
					public void onFailure(Call<DataWrapper<DrawResultListResponse>> call, Throwable t) {
						if (isUiGone()) return;

						// the non-cancelable dialog would otherwise cover the retry button
						if (loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}

						LoadingView loadingView = loadingHelper.getLoadingView();
						loadingView.setLoading(false);

						// Error text for this request comes from LotoClient, while the list
						// request uses ContentClient.
						loadingView.setMessage(LotoClient.getErrorMessage(requireContext(), (RetrofitException) t));
						// Replaces any earlier retry listener on the shared loading view.
						loadingView.setButtonOnClickListener(view -> retry(loadingView, drawNumber, view));
					}
				});
	}

	//region Base methods

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// inflateWithLoading wraps the layout with the loading view that loadingHelper later
		// switches to content.
		View baseView = inflateWithLoading(requireContext(), R.layout.fragment_results);

		drawSpinner = baseView
				.findViewById(R.id.draw_spinner);

		drawNumberText = baseView
				.findViewById(R.id.draw_number_text);
		drawDateText = baseView
				.findViewById(R.id.draw_date_text);
		// The amount ids are letters: f, g and h are the beddor amounts for 3, 4 and 5, and k, l
		// and m are the hayalla amounts. The assignment order here does not follow that pattern.
		beddor3Amount = baseView
				.findViewById(R.id.amount_f);
		hayalla3Amount = baseView
				.findViewById(R.id.amount_k);
		beddor5Amount = baseView
				.findViewById(R.id.amount_h);
		hayalla4Amount = baseView
				.findViewById(R.id.amount_l);
		hayalla5Amount = baseView
				.findViewById(R.id.amount_m);
		beddor4Amount = baseView
				.findViewById(R.id.amount_g);

		beddor3Label = baseView
				.findViewById(R.id.amount_f_label);
		hayalla3Label = baseView
				.findViewById(R.id.amount_k_label);
		beddor4Label = baseView
				.findViewById(R.id.amount_g_label);
		hayalla4Label = baseView
				.findViewById(R.id.amount_l_label);
		beddor5Label = baseView
				.findViewById(R.id.amount_h_label);
		hayalla5Label = baseView
				.findViewById(R.id.amount_m_label);

		prizeTiersText = baseView
				.findViewById(R.id.prize_tiers_text);

		winBall1 = baseView
				.findViewById(R.id.win_ball_1);
		winBall2 = baseView
				.findViewById(R.id.win_ball_2);
		winBall3 = baseView
				.findViewById(R.id.win_ball_3);
		bonusBall1 = baseView
				.findViewById(R.id.bonus_ball_1);
		bonusBall2 = baseView
				.findViewById(R.id.bonus_ball_2);
		bonusBall3 = baseView
				.findViewById(R.id.bonus_ball_3);
		bonusBall4 = baseView
				.findViewById(R.id.bonus_ball_4);
		extraBall1 = baseView
				.findViewById(R.id.extra_ball_1);
		extraBall2 = baseView
				.findViewById(R.id.extra_ball_2);
		extraBall3 = baseView
				.findViewById(R.id.extra_ball_3);
		extraBall4 = baseView
				.findViewById(R.id.extra_ball_4);
		extraBall5 = baseView
				.findViewById(R.id.extra_ball_5);

		shareButton = baseView
				.findViewById(R.id.share_button);

		return baseView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A new view's spinner reports its first selection again.
		initialLoad = true;

		// The request replies on a later main-thread turn, so the listener below is attached
		// before the spinner ever gets an adapter.
		loadDrawList();

		drawSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The item is read from the spinner rather than through position, so it is the
				// DrawRecord in the adapter.
				DrawRecord drawRecord = (DrawRecord) drawSpinner.getSelectedItem();
				if (!initialLoad) {
					loadDraw(drawRecord.getDrawNumber());
				} else {
					// The first event follows setAdapter in loadDrawList, when loadDraw has
					// already been called for entry 0. This event only ends the initial phase, so
					// later choices show the dialog.
					initialLoad = false;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		shareButton.setOnClickListener(this::openShareUrl);
	}

	//endregion

	//region Listener methods

	private void openShareUrl(View view) {
		// Nothing happens until a draw has loaded and supplied a video link.
		if (!shareUrl.isEmpty()) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(shareUrl)));
		}
	}

	//endregion
}
