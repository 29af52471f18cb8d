/*
 * Shows the results of one draw. On start it fetches the list of draws, fills the spinner with it
 * and requests details for the first entry, then requests details again whenever the user picks
 * another entry. loadDraws and loadDrawDetails each enqueue a request. Their callbacks return
 * early once isUiGone reports true, and on failure they put an error message and a retry button on
 * the shared loading view. The initialLoad flag, shared by the spinner listener and
 * loadDrawDetails, separates the first load, shown through the loading view, from later ones,
 * shown through a blocking progress dialog. The details callback fills the header, five digit
 * balls, prize fields and the video link that the details button opens.
 */
package app.screens;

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

import api.ContentClient;
import api.LotoClient;

import app.model.DataWrapper;
import app.model.DrawDetails;
import app.model.DrawEntry;
import app.model.DrawEntryResponse;
import app.model.ZeedDrawListResponseAlt;
import app.util.DateConverter;

import com.ixvadex.lldj.R;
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

/**
 * Views are looked up in onCreateView and used from onActivityCreated onward, where loading starts
 * and the listeners are attached.
 */
public class DrawResultFragment extends BaseFragment {

    private TextView dateText;
    private TextView amountText;
    private Spinner drawSpinner;

    private ImageView digit1Image;
    private ImageView digit2Image;
    private ImageView digit3Image;
    private ImageView digit4Image;
    private ImageView digit5Image;

    private TextView winsText;
    private TextView rankText;
    private TextView countText;
    private TextView sumText;
    private TextView numberText;
    private TextView totalText;
    private TextView prizeText;
    private TextView bonusText;
    private TextView jackpotText;

    private View detailsButton;

    /**
     * While true, loadDrawDetails shows no progress dialog and its response leaves the dialog
     * alone. It is cleared by the first spinner selection callback and reset in onActivityCreated.
     */
    private Boolean initialLoad = true;
    /**
     * Holds the video link of the last draw that had a five-digit number. It stays empty until
     * then, and openVideo does nothing while it is empty.
     */
    private String url = "";

    /**
     * Formats the draw date with full weekday name, abbreviated month, day and four-digit year.
     * Day and month names are always English, whatever the device locale.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE MMM d, yyyy", Locale.ENGLISH);
    /**
     * Groups digits by thousands with no decimals, so 1234567 becomes "1,234,567"; the grouping
     * symbol follows the default locale.
     */
    private final DecimalFormat numberFormat = new DecimalFormat("#,###,###");

    public DrawResultFragment() {

    }

    /**
     * @return A new instance of fragment DrawResultFragment.
     */
    public static DrawResultFragment newInstance() {
        return new DrawResultFragment();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The lookups below run against the view returned by inflateWithLoading, so each id must
        // exist in fragment_draw_details or the field is left null.
        View view = inflateWithLoading(getActivity(), R.layout.fragment_draw_details);

        dateText = view.findViewById(R.id.date);

        amountText = view.findViewById(R.id.amount);

        drawSpinner = view.findViewById(R.id.spinner);

        digit1Image = view.findViewById(R.id.digit1);
        digit2Image = view.findViewById(R.id.digit2);
        digit3Image = view.findViewById(R.id.digit3);
        digit4Image = view.findViewById(R.id.digit4);
        digit5Image = view.findViewById(R.id.digit5);

        numberText = view.findViewById(R.id.number);
        prizeText = view.findViewById(R.id.prize);
        bonusText = view.findViewById(R.id.bonus);
        jackpotText = view.findViewById(R.id.jackpot);
        totalText = view.findViewById(R.id.total);

        winsText = view.findViewById(R.id.wins);
        sumText = view.findViewById(R.id.sum);
        countText = view.findViewById(R.id.count);
        rankText = view.findViewById(R.id.rank);

        detailsButton = view.findViewById(R.id.details);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A new view's spinner reports its first selection again.
        initialLoad = true;
        // loadDraws only enqueues the request, and the spinner adapter is set later in its
        // callback, after this method has registered the listener below.
        loadDraws();

        drawSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                DrawEntry entry = (DrawEntry) drawSpinner.getSelectedItem();
                // The selection made by setting the adapter is skipped; the first draw is loaded directly
                if (!initialLoad) {
                    // Each later pick requests that entry's draw number. For example, choosing an
                    // entry numbered 812 calls loadDrawDetails(812), which shows the progress
                    // dialog because initialLoad is now false.
                    loadDrawDetails(entry.getDrawNumber());
                } else {
                    initialLoad = false;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // The details button opens the current draw's video link through openVideo.
        detailsButton.setOnClickListener(this::openVideo);
    }

    private void loadDraws() {
        // The loading view covers the content while the draw list is fetched. The retry handler
        // sets it to loading again before repeating this call.
        loadingHelper.getLoadingView().setLoading(true);
        apiService.getDraws(new TokenBody("")).enqueue(new Callback<DataWrapper<DrawEntryResponse>>() {

            @Override
            public void onFailure(Call<DataWrapper<DrawEntryResponse>> call, Throwable t) {
                // The request may finish after the view is gone, so the callback returns without
                // touching any view.
                if (isUiGone()) {
                    return;
                }
                LoadingView loadingView = loadingHelper.getLoadingView();
                loadingView.setLoading(false);
                // The error text comes from ContentClient for the failure cast to
                // RetrofitException, and the retry button restarts the whole list load.
                loadingView.setMessage(ContentClient.getErrorMessage(getActivity(), (RetrofitException) t));
                loadingView.setButtonOnClickListener(view -> onRetryClick(loadingView, view));
            }

            @Override
            public void onResponse(Call<DataWrapper<DrawEntryResponse>> call, Response<DataWrapper<DrawEntryResponse>> response) {
                if (isUiGone()) {
                    return;
                }
                List<DrawEntry> draws = response.body().getData().getDraws();
                // ArrayAdapter renders each DrawEntry through its toString() in the spinner_item
                // layout.
                ArrayAdapter<DrawEntry> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, draws);
                // Setting the adapter makes the spinner report position 0 as selected. The
                // listener skips that report, so the first draw is fetched only by the call below.
                drawSpinner.setAdapter(adapter);

                DrawEntry entry = draws.get(0);
                loadDrawDetails(entry.getDrawNumber());

            }

            private void onRetryClick(LoadingView loadingView, View view) {
                loadingView.setLoading(true);
                loadDraws();
            }

        });
    }

    /**
     * Fetches one draw and fills the result views. It is called for the first list entry, on each
     * later spinner pick, and from its own retry button with the same number.
     */
    private void loadDrawDetails(int number) {
        // Created on every call but shown only after the first load; the first load uses the
        // fragment's loading view instead. It is the shared dialog, which goes with the view.
        progressDialog = new ProgressDialog(getActivity());
        if (!initialLoad) {
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        // The range starts and ends at the same draw number, so the response list is read as
        // holding that one draw, taken with get(0) below.
        RangeBody body = new RangeBody("", number, number);
        apiService.getDrawDetails(body).enqueue(new Callback<DataWrapper<ZeedDrawListResponseAlt>>() {

            @Override
            public void onFailure(Call<DataWrapper<ZeedDrawListResponseAlt>> call, Throwable t) {
                if (isUiGone()) {
                    return;
                }
                // Dismissing is harmless on the first load, when the dialog was never shown; the
                // error then replaces the content on the loading view.
                progressDialog.dismiss();
                LoadingView loadingView = loadingHelper.getLoadingView();
                loadingView.setLoading(false);
                // Errors here are worded by LotoClient, while the list load uses ContentClient.
                // The retry button reloads the same draw number.
                loadingView.setMessage(LotoClient.getErrorMessage(getActivity(), (RetrofitException) t));
                loadingView.setButtonOnClickListener(view -> onRetryClick(loadingView, number, view));
            }

            @Override
            public void onResponse(Call<DataWrapper<ZeedDrawListResponseAlt>> call, Response<DataWrapper<ZeedDrawListResponseAlt>> response) {
                if (isUiGone()) {
                    return;
                }

                DrawDetails details = response.body().getData().getDraws().get(0);
                Context context = getContext();

                // A null first entry leaves every view as it was but still reaches showContent
                // below.
                if (details != null) {

                    // Results are filled only when the draw is flagged as having a number and that
                    // number has exactly five characters, one per ball image. Anything else blanks
                    // the ball and prize views.
                    if (details.isHasZeed() && details.getZeedNumber().length() == 5) {

                        amountText.setText(String.format(context.getString(R.string.draw_details), String.valueOf(details.getDrawNumber())));
                        dateText.setText(DateConverter.formatDate(details.getDrawDate(), dateFormat));
                        url = details.getVideoLink();

                        // Each character becomes its digit value for the ball lookup, so "40719"
                        // gives resources for 4, 0, 7, 1 and 9. Character.getNumericValue returns
                        // -1 for a character that has no numeric value.
                        String zeedNumber = details.getZeedNumber();

                        digit1Image.setImageResource(resourceLookup.getBallOnResId(Character.getNumericValue(zeedNumber.charAt(0))));
                        digit2Image.setImageResource(resourceLookup.getBallOnResId(Character.getNumericValue(zeedNumber.charAt(1))));
                        digit3Image.setImageResource(resourceLookup.getBallOnResId(Character.getNumericValue(zeedNumber.charAt(2))));
                        digit4Image.setImageResource(resourceLookup.getBallOnResId(Character.getNumericValue(zeedNumber.charAt(3))));
                        digit5Image.setImageResource(resourceLookup.getBallOnResId(Character.getNumericValue(zeedNumber.charAt(4))));

                        // Prize tiers 1, 2, 3 and 4 go to the wins, rank, count and sum views
                        // respectively, each with thousands grouping.
                        winsText.setText(numberFormat.format(details.getZeedPrize1()));
                        rankText.setText(numberFormat.format(details.getZeedPrize2()));
                        sumText.setText(numberFormat.format(details.getZeedPrize4()));
                        countText.setText(numberFormat.format(details.getZeedPrize3()));
                        numberText.setText(zeedNumber);

                        // With no tier-1 winners, both total and wins read "0", overwriting the
                        // tier-1 prize written just above. Otherwise total is prize times winners:
                        // 5000 × 3 gives "15,000".
                        if (details.getZeedWinners1() == 0) {
                            totalText.setText("0");
                            winsText.setText("0");
                        } else {
                            totalText.setText(numberFormat.format(details.getZeedPrize1() * details.getZeedWinners1()));
                        }

                        // These three show the raw values of getZeedNumber4, 3 and 2 through
                        // String.valueOf, without grouping.
                        prizeText.setText(String.valueOf(details.getZeedNumber4()));
                        bonusText.setText(String.valueOf(details.getZeedNumber3()));
                        jackpotText.setText(String.valueOf(details.getZeedNumber2()));


                    } else {
                        // The transparent color resource leaves each ball empty, and the text
                        // views are cleared with null. The title, date and url are not changed
                        // here, so they keep the previous draw's values.
                        digit1Image.setImageResource(android.R.color.transparent);
                        digit2Image.setImageResource(android.R.color.transparent);
                        digit3Image.setImageResource(android.R.color.transparent);
                        digit4Image.setImageResource(android.R.color.transparent);
                        digit5Image.setImageResource(android.R.color.transparent);

                        winsText.setText(null);
                        rankText.setText(null);
                        sumText.setText(null);
                        countText.setText(null);
                        numberText.setText(null);

                        totalText.setText(null);
                        prizeText.setText(null);
                        bonusText.setText(null);
                        jackpotText.setText(null);
                    }
                }

                // Runs after every successful response, replacing the loading view left by the
                // first load or by a failed attempt.
                loadingHelper.showContent();

                // Only later loads showed the dialog, so only they dismiss it.
                if (!initialLoad) {
                    progressDialog.dismiss();
                }
            }

            // Puts the loading view back into its loading state and repeats the request for the
            // same draw.
            private void onRetryClick(LoadingView loadingView, int number, View view) {
                loadingView.setLoading(true);
                loadDrawDetails(number);
            }
        });
    }

    /**
     * ACTION_VIEW lets the system choose a browser or other handler for the link. An empty url, as
     * before any five-digit draw has loaded, does nothing.
     */
    private void openVideo(View view) {
        if (!url.isEmpty()) {
            Intent launchBrowser = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url));
            startActivity(launchBrowser);
        }

    }

}
