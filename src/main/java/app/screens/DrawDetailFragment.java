/*
 * Shows one lottery draw: a spinner of past draws, the draw number and date, seven ball images,
 * and five prize tiers with per-winner and total amounts. A details button opens the draw's video
 * link. onCreateView binds the views, then onActivityCreated fetches the draw list, fills the
 * spinner and loads its first entry; later spinner picks load the chosen draw. The firstLoad flag,
 * shared by the spinner listener and loadDraw, decides whether the fragment's loading view covers
 * the wait or a blocking progress dialog is shown.
 */
package app.screens;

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

import androidx.annotation.Nullable;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class DrawDetailFragment extends BaseFragment {

    private Spinner drawSpinner;
    private TextView ticketCountText;
    private TextView drawDateText;
    private ImageView numberImage1;
    private ImageView numberImage2;
    private ImageView numberImage3;
    private ImageView numberImage4;
    private ImageView numberImage5;
    private ImageView numberImage6;
    private ImageView numberImage7;
    private TextView totalAmount1Text;
    private TextView totalAmount2Text;
    private TextView totalAmount3Text;
    private TextView totalAmount4Text;
    private TextView totalAmount5Text;
    private TextView prizeText1;
    private TextView prizeText2;
    private TextView prizeText3;
    private TextView prizeText4;
    private TextView prizeText5;
    private View detailsButton;

    /**
     * Stays true while the first draw loads behind the loading view. The spinner's first selection
     * callback only clears it instead of loading, because loadDrawList already loads the first
     * entry; each later selection then loads with the progress dialog.
     */
    private boolean firstLoad = true;

    /**
     * Video link of the draw on screen; it stays empty until a draw loads, and openDetailsUrl does
     * nothing while it is empty.
     */
    private String detailsUrl = "";

    /**
     * Fixed to English so day and month names do not follow the device language; it gives the full
     * day name, short month, day and four-digit year.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE MMM d, yyyy", Locale.ENGLISH);
    /**
     * Groups digits in threes, so 4500000 prints as 4,500,000.
     */
    private final DecimalFormat numberFormat = new DecimalFormat("#,###,###");

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A new view's spinner reports its first selection again.
        firstLoad = true;

        loadDrawList();
        // Retrofit delivers the list response on the main thread after this method returns, so
        // this listener is in place before the adapter is set and any selection is reported.
        drawSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the item from the spinner rather than from position; the adapter holds the
                // DrawEntry objects that loadDrawList put in, so the cast matches them.
                DrawEntry draw = (DrawEntry) drawSpinner.getSelectedItem();
                if (!firstLoad) {
                    loadDraw(draw.getDrawNumber());
                } else {
                    firstLoad = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        detailsButton.setOnClickListener(this::openDetailsUrl);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated through inflateWithLoading rather than the given inflater; the container and
        // saved state are not used.
        View view = inflateWithLoading(getActivity(), R.layout.fragment_draw_detail);
        drawSpinner = view.findViewById(R.id.spinner_draws);
        ticketCountText = view.findViewById(R.id.text_ticket_count);
        drawDateText = view.findViewById(R.id.text_draw_date);
        numberImage1 = view.findViewById(R.id.image_lotto_number1);
        numberImage2 = view.findViewById(R.id.image_lotto_number2);
        numberImage3 = view.findViewById(R.id.image_lotto_number3);
        numberImage4 = view.findViewById(R.id.image_lotto_number4);
        numberImage5 = view.findViewById(R.id.image_lotto_number5);
        numberImage6 = view.findViewById(R.id.image_lotto_number6);
        numberImage7 = view.findViewById(R.id.image_lotto_number7);
        totalAmount1Text = view.findViewById(R.id.text_total_amount1);
        totalAmount2Text = view.findViewById(R.id.text_total_amount2);
        totalAmount3Text = view.findViewById(R.id.text_total_amount3);
        totalAmount4Text = view.findViewById(R.id.text_total_amount4);
        totalAmount5Text = view.findViewById(R.id.text_total_amount5);
        prizeText1 = view.findViewById(R.id.text_prize1);
        prizeText2 = view.findViewById(R.id.text_prize2);
        prizeText3 = view.findViewById(R.id.text_prize3);
        prizeText4 = view.findViewById(R.id.text_prize4);
        prizeText5 = view.findViewById(R.id.text_prize5);
        detailsButton = view.findViewById(R.id.button_details);
        return view;
    }

    private void loadDrawList() {
        // Shows the loading view before the request. It stays up until loadDraw's response calls
        // showContent, so the list and the first draw share one loading phase.
        loadingHelper.getLoadingView().setLoading(true);

        apiService.getDrawEntries(new TokenBody("")).enqueue(new Callback<DataWrapper<DrawEntryResponse>>() {
            @Override
            public void onResponse(Call<DataWrapper<DrawEntryResponse>> call, Response<DataWrapper<DrawEntryResponse>> response) {
                // Callbacks can arrive after the fragment's views are gone; returning early keeps
                // them from touching released views.
                if (isUiGone()) return;

                DrawEntryResponse data = response.body().getData();
                List<DrawEntry> draws = data.getDraws();

                // Each spinner row is built from a DrawEntry, which ArrayAdapter labels with the
                // entry's toString.
                ArrayAdapter<DrawEntry> drawAdapter = new ArrayAdapter<>(getActivity(), R.layout.item_lotto_draw, draws);
                drawSpinner.setAdapter(drawAdapter);

                // Takes the first entry as the latest draw and loads it directly. An empty list
                // makes get(0) throw IndexOutOfBoundsException.
                DrawEntry latestDraw = draws.get(0);
                loadDraw(latestDraw.getDrawNumber());
            }

            @Override
            public void onFailure(Call<DataWrapper<DrawEntryResponse>> call, Throwable t) {
                if (isUiGone()) return;
                LoadingView loadingView = loadingHelper.getLoadingView();
                loadingView.setLoading(false);

                // The cast expects the failure to arrive as a RetrofitException; ContentClient
                // turns it into the text shown in the loading view.
                RetrofitException exception = (RetrofitException) t;
                String errorMessage = ContentClient.getErrorMessage(getActivity(), exception);
                loadingView.setMessage(errorMessage);
                loadingView.setButtonOnClickListener(v -> retry(loadingView, v));
            }

            // Puts the loading view back into loading mode and repeats the whole list request,
            // which in turn reloads the first draw.
            private void retry(LoadingView loadingView, View v) {
                loadingView.setLoading(true);
                loadDrawList();
            }
        });
    }

    /**
     * Requests the details of one draw and fills the screen with them. It is called for the first
     * entry by loadDrawList, for later spinner picks, and again from its own retry.
     */
    private void loadDraw(int drawNumber) {
        // A dialog is created on every call but shown only after the first load. The first load
        // relies on the loading view. It is the shared dialog, which goes with the view.
        progressDialog = new ProgressDialog(getActivity());

        if (!firstLoad) {
            progressDialog.setMessage(getString(R.string.progress_loading_content));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        // The range starts and ends at drawNumber, so the response should hold just that draw, and
        // only its first element is read.
        Call<DataWrapper<ZeedDrawListResponseAlt>> drawsCall = apiService.getDrawDetails(new RangeBody("", drawNumber, drawNumber));
        drawsCall.enqueue(new Callback<DataWrapper<ZeedDrawListResponseAlt>>() {
            @Override
            public void onResponse(Call<DataWrapper<ZeedDrawListResponseAlt>> call, Response<DataWrapper<ZeedDrawListResponseAlt>> response) {
                if (isUiGone()) return;
                ZeedDrawListResponseAlt body = response.body().getData();
                List<DrawDetails> draws = body.getDraws();
                // An empty draws list makes get(0) throw. A null entry skips the fill but still
                // reaches showContent.
                DrawDetails draw = draws.get(0);
                Context context = getContext();

                if (draw != null) {
                    // The draw number is passed as text into the placeholder of the title string.
                    ticketCountText.setText(String.format(context.getString(R.string.title_ticket_number), String.valueOf(draw.getDrawNumber())));
                    drawDateText.setText(DateConverter.formatDate(draw.getDrawDate(), dateFormat));
                    // Replaces the previous draw's link, so the button opens the link of the draw
                    // just loaded.
                    detailsUrl = draw.getVideoLink();
                    // Load number images
                    numberImage1.setImageResource(resourceLookup.getBallOnResId(draw.getBall1()));
                    numberImage2.setImageResource(resourceLookup.getBallOnResId(draw.getBall2()));
                    numberImage3.setImageResource(resourceLookup.getBallOnResId(draw.getBall3()));
                    numberImage4.setImageResource(resourceLookup.getBallOnResId(draw.getBall4()));
                    numberImage5.setImageResource(resourceLookup.getBallOnResId(draw.getBall5()));
                    numberImage6.setImageResource(resourceLookup.getBallOnResId(draw.getBall6()));
                    numberImage7.setImageResource(resourceLookup.getBallOnResId(draw.getBall7()));
                    // Load 1st prize results
                    int winners = draw.getWinners1();
                    // Each tier follows this pattern. With no winners both fields show 0;
                    // otherwise the total is prize times winners. For example, a prize of 250000
                    // with 4 winners shows 1,000,000 as the total and 250,000 as the prize.
                    if (winners == 0) {
                        totalAmount1Text.setText("0");
                        prizeText1.setText("0");
                    } else {
                        totalAmount1Text.setText(numberFormat.format(draw.getPrize1() * winners));
                        prizeText1.setText(numberFormat.format(draw.getPrize1()));
                    }
                    // Load 2nd prize results
                    winners = draw.getWinners2();
                    if (winners == 0) {
                        totalAmount2Text.setText("0");
                        prizeText2.setText("0");
                    } else {
                        totalAmount2Text.setText(numberFormat.format(draw.getPrize2() * winners));
                        prizeText2.setText(numberFormat.format(draw.getPrize2()));
                    }
                    // Load 3rd prize results
                    winners = draw.getWinners3();
                    if (winners == 0) {
                        totalAmount3Text.setText("0");
                        prizeText3.setText("0");
                    } else {
                        totalAmount3Text.setText(numberFormat.format(draw.getPrize3() * winners));
                        prizeText3.setText(numberFormat.format(draw.getPrize3()));
                    }
                    // Load 4th prize results
                    winners = draw.getWinners4();
                    if (winners == 0) {
                        totalAmount4Text.setText("0");
                        prizeText4.setText("0");
                    } else {
                        totalAmount4Text.setText(numberFormat.format(draw.getPrize4() * winners));
                        prizeText4.setText(numberFormat.format(draw.getPrize4()));
                    }
                    // Load 5th prize results
                    winners = draw.getWinners5();
                    if (winners == 0) {
                        totalAmount5Text.setText("0");
                        prizeText5.setText("0");
                    } else {
                        totalAmount5Text.setText(numberFormat.format(draw.getPrize5() * winners));
                        prizeText5.setText(numberFormat.format(draw.getPrize5()));
                    }
                }
                // Reached on success whether or not the draw was null, so the loading view gives
                // way to the content here.
                loadingHelper.showContent();
                // During the first load the dialog was never shown, so it is only dismissed on
                // later loads.
                if (!firstLoad && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<DataWrapper<ZeedDrawListResponseAlt>> call, Throwable t) {
                if (isUiGone()) return;
                // Only isShowing is checked here; on the first load it is false because the dialog
                // was never shown.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                LoadingView loadingView = loadingHelper.getLoadingView();
                loadingView.setLoading(false);

                RetrofitException exception = (RetrofitException) t;
                // Errors from draw details are turned into text by LotoClient, while errors from
                // the list use ContentClient.
                String errorMessage = LotoClient.getErrorMessage(getActivity(), exception);
                loadingView.setMessage(errorMessage);
                loadingView.setButtonOnClickListener(v -> retry(loadingView, v));
            }

            // The retry keeps the drawNumber captured by this call, so the same draw is requested
            // again.
            private void retry(LoadingView loadingView, View v) {
                loadingView.setLoading(true);
                loadDraw(drawNumber);
            }
        });
    }

    /**
     * Target of the details button; the view argument is not read. It opens detailsUrl with
     * ACTION_VIEW, so the system picks an app that can handle the link.
     */
    private void openDetailsUrl(View view) {
        if (!detailsUrl.isEmpty()) {
            Intent implicitIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(detailsUrl));
            startActivity(implicitIntent);
        }
    }

    /**
     * Takes no arguments; all state comes from the network once the view is created.
     */
    public static DrawDetailFragment newInstance() {
        return new DrawDetailFragment();
    }
}
