/*
 * Shows the latest loto, Zeed and Yawmiyeh draw results on one screen by chaining two network
 * requests. loadCurrentDraw, started from onActivityCreated, fetches the Zeed draw list and fills
 * the first two rows, the seven ball images and the five number images from its first draw. Only
 * when that succeeds does it call loadLatestDraw, which fills the third row and the three result
 * images and then reveals the content. A failure at either step stops the spinner, shows the error
 * text and wires the retry button to rerun that step. The views found in onCreateView and
 * hostContext, captured in onActivityCreated, are shared by both callbacks.
 */
package app.screens;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixvadex.lldj.R;
import com.ixvadex.lldj.api.RetrofitException;
import com.ixvadex.lldj.data.model.body.TokenBody;
import com.ixvadex.lldj.ui.DrawResultsActivity;
import com.ixvadex.lldj.ui.widget.LoadingView;

import api.LotoClient;

import app.model.DataWrapper;
import app.model.DrawDetails;
import app.model.DrawResult;
import app.model.DrawResultListResponse;
import app.model.ZeedDrawListResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.util.DateConverter;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class LatestDrawFragment extends BaseFragment {

    /**
     * Draw dates appear as full weekday name, abbreviated month, day without padding and
     * four-digit year; Locale.ENGLISH keeps the names in English whatever the device language.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE MMM d, yyyy", Locale.ENGLISH);

    /**
     * The first, second and third count/date pairs are the rows found by the loto, Zeed and yawmi
     * ids in onCreateView; the first two are both filled from the same Zeed draw.
     */
    private TextView firstCountText;
    private TextView firstDateText;
    private TextView secondCountText;
    private TextView secondDateText;
    private TextView thirdCountText;
    private TextView thirdDateText;
    private ImageView ballImage1;
    private ImageView ballImage2;
    private ImageView ballImage3;
    private ImageView ballImage4;
    private ImageView ballImage5;
    private ImageView ballImage6;
    private ImageView ballImage7;
    private ImageView numberImage1;
    private ImageView numberImage2;
    private ImageView numberImage3;
    private ImageView numberImage4;
    private ImageView numberImage5;
    private ImageView resultImage1;
    private ImageView resultImage2;
    private ImageView resultImage3;
    /**
     * Set in onActivityCreated and used by both callbacks to read the count format string; it is
     * null until then.
     */
    private Context hostContext;

    /**
     * Second step of the chain, called only after loadCurrentDraw succeeds, or again from the
     * retry button when this step fails.
     */
    private void loadLatestDraw() {
        Call<DataWrapper<DrawResultListResponse>> call = apiService.getLatestResults(new TokenBody(""));

        call.enqueue(new Callback<DataWrapper<DrawResultListResponse>>() {
            @Override
            public void onResponse(Call<DataWrapper<DrawResultListResponse>> call, Response<DataWrapper<DrawResultListResponse>> response) {
                // The response can arrive after the screen is gone, so nothing is touched once
                // isUiGone() reports true.
                if (isUiGone()) return;

                DrawResultListResponse latestResultResponse = response.body().getData();
                // Only the first draw in the returned list is used for the third row.
                DrawResult draw = latestResultResponse.getDraws().get(0);

                thirdCountText.setText(String.format(hostContext.getString(R.string.count_format), String.valueOf(draw.getDrawNumber())));
                thirdDateText.setText(DateConverter.formatDate(draw.getDrawDate(), dateFormat));

                // result3 holds the draw as a digit string, and its first three characters become
                // the three images; for "482" Character.getNumericValue gives 4, 8 and 2, each
                // looked up with getYawmiyehBallOnResId. An empty string leaves the images as they
                // were.
                String drawCode = draw.getResult3();
                if (!drawCode.isEmpty()) {
                    resultImage1.setImageResource(resourceLookup.getYawmiyehBallOnResId(Character.getNumericValue(drawCode.charAt(0))));
                    resultImage2.setImageResource(resourceLookup.getYawmiyehBallOnResId(Character.getNumericValue(drawCode.charAt(1))));
                    resultImage3.setImageResource(resourceLookup.getYawmiyehBallOnResId(Character.getNumericValue(drawCode.charAt(2))));
                }

                // Content is revealed only here, after both requests have filled their views, so a
                // failure at either step keeps the loading view on screen.
                loadingHelper.showContent();
            }

            @Override
            public void onFailure(Call<DataWrapper<DrawResultListResponse>> call, Throwable t) {
                if (isUiGone()) return;

                // On failure the spinner stops and the error text is shown in the loading view;
                // its button reruns only this request, because the Zeed views are already filled.
                LoadingView loadingView = loadingHelper.getLoadingView();
                loadingView.setLoading(false);
                String errorMessage = LotoClient.getErrorMessage(getActivity(), (RetrofitException) t);
                loadingView.setMessage(errorMessage);
                loadingView.setButtonOnClickListener(v -> loadLatestDraw());
            }
        });
    }

    /**
     * Bound to the allResults button; opens the results screen with the same "yawmiyeh" action
     * that the Yawmi buttons use in onOptionClick.
     */
    private void openDrawResults(View v) {
        startActivity(new Intent(getActivity(), DrawResultsActivity.class).setAction("yawmiyeh"));
    }

    public static LatestDrawFragment newInstance() {
        return new LatestDrawFragment ();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must be set before loadCurrentDraw starts, because both callbacks format their count
        // text through hostContext.
        hostContext = getContext();

        // Loading starts here, after onCreateView has looked up every view the callbacks write to.
        loadCurrentDraw();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated through inflateWithLoading, and loadingHelper is what the
        // callbacks later use to show the spinner, errors and finally the content.
        View view = inflateWithLoading(getActivity(), R.layout.fragment_home);

        firstCountText = view.findViewById(R.id.lotoCountText);
        firstDateText = view.findViewById(R.id.lotoDateText);
        secondCountText = view.findViewById(R.id.zeedCountText);
        secondDateText = view.findViewById(R.id.zeedDateText);
        thirdCountText = view.findViewById(R.id.yawmiCountText);
        thirdDateText = view.findViewById(R.id.yawmiDateText);

        ballImage1 = view.findViewById(R.id.ball_image_1);
        ballImage2 = view.findViewById(R.id.ball_image_2);
        ballImage3 = view.findViewById(R.id.ball_image_3);
        ballImage4 = view.findViewById(R.id.ball_image_4);
        ballImage5 = view.findViewById(R.id.ball_image_5);
        ballImage6 = view.findViewById(R.id.ball_image_6);
        ballImage7 = view.findViewById(R.id.ball_image_7);

        numberImage1 = view.findViewById(R.id.number_image_1);
        numberImage2 = view.findViewById(R.id.number_image_2);
        numberImage3 = view.findViewById(R.id.number_image_3);
        numberImage4 = view.findViewById(R.id.number_image_4);
        numberImage5 = view.findViewById(R.id.number_image_5);

        resultImage1 = view.findViewById(R.id.result_image_1);
        resultImage2 = view.findViewById(R.id.result_image_2);
        resultImage3 = view.findViewById(R.id.result_image_3);

        View buyLotoButton = view.findViewById(R.id.buyLotoButton);
        View buyZeedButton = view.findViewById(R.id.buyZeedButton);
        View buyYawmiButton = view.findViewById(R.id.buyYawmiButton);

        View checkLotoButton = view.findViewById(R.id.checkLotoButton);
        View checkZeedButton = view.findViewById(R.id.checkZeedButton);
        View checkYawmiButton = view.findViewById(R.id.checkYawmiButton);

        // All six buy and check buttons share onOptionClick, which tells them apart by view id.
        buyLotoButton.setOnClickListener(this::onOptionClick);
        buyZeedButton.setOnClickListener(this::onOptionClick);
        buyYawmiButton.setOnClickListener(this::onOptionClick);

        checkLotoButton.setOnClickListener(this::onOptionClick);
        checkZeedButton.setOnClickListener(this::onOptionClick);
        checkYawmiButton.setOnClickListener(this::onOptionClick);

        View allResultsButton = view.findViewById(R.id.allResults);
        allResultsButton.setOnClickListener(this::openDrawResults);

        return view;
    }


    /**
     * First step of the chain: turns the spinner on and fetches the Zeed draw list; it is public
     * and also serves as the retry action for its own failure.
     */
    public void loadCurrentDraw() {
        LoadingView loadingView = loadingHelper.getLoadingView();
        loadingView.setLoading(true);
        Call<DataWrapper<ZeedDrawListResponse>> call = apiService.getZeedDraws(new TokenBody(""));

        call.enqueue(new Callback<DataWrapper<ZeedDrawListResponse>>() {
            @Override
            public void onResponse(Call<DataWrapper<ZeedDrawListResponse>> call, Response<DataWrapper<ZeedDrawListResponse>> response) {
                if (isUiGone()) return;

                // Only the first entry of the list is used, and it fills both the first and second
                // rows, so their counts and dates always match.
                DrawDetails drawDetails = response.body().getData().getDraws().get(0);
                // The third row is fetched only when this draw is present; a null entry leaves the
                // loading view showing.
                if (drawDetails != null) {
                    firstCountText.setText(String.format(hostContext.getString(R.string.count_format), String.valueOf(drawDetails.getDrawNumber())));
                    firstDateText.setText(DateConverter.formatDate(drawDetails.getDrawDate(), dateFormat));
                    secondCountText.setText(String.format(hostContext.getString(R.string.count_format), String.valueOf(drawDetails.getDrawNumber())));
                    secondDateText.setText(DateConverter.formatDate(drawDetails.getDrawDate(), dateFormat));
                    
                    // getBall1 through getBall7 are passed straight to getBallOnResId, one image
                    // per ball.
                    ballImage1.setImageResource(resourceLookup.getBallOnResId(drawDetails.getBall1()));
                    ballImage2.setImageResource(resourceLookup.getBallOnResId(drawDetails.getBall2()));
                    ballImage3.setImageResource(resourceLookup.getBallOnResId(drawDetails.getBall3()));
                    ballImage4.setImageResource(resourceLookup.getBallOnResId(drawDetails.getBall4()));
                    ballImage5.setImageResource(resourceLookup.getBallOnResId(drawDetails.getBall5()));
                    ballImage6.setImageResource(resourceLookup.getBallOnResId(drawDetails.getBall6()));
                    ballImage7.setImageResource(resourceLookup.getBallOnResId(drawDetails.getBall7()));

                    // The Zeed number is a digit string whose first five characters become the
                    // five number images; for "05913" Character.getNumericValue gives 0, 5, 9, 1
                    // and 3, each looked up with getBallOnResId.
                    String drawCode = drawDetails.getZeedNumber();
                    numberImage1.setImageResource(resourceLookup.getBallOnResId(Character.getNumericValue(drawCode.charAt(0))));
                    numberImage2.setImageResource(resourceLookup.getBallOnResId(Character.getNumericValue(drawCode.charAt(1))));
                    numberImage3.setImageResource(resourceLookup.getBallOnResId(Character.getNumericValue(drawCode.charAt(2))));
                    numberImage4.setImageResource(resourceLookup.getBallOnResId(Character.getNumericValue(drawCode.charAt(3))));
                    numberImage5.setImageResource(resourceLookup.getBallOnResId(Character.getNumericValue(drawCode.charAt(4))));

                    // Chained here so the two requests run one after the other and the content
                    // appears only once both have filled their views.
                    loadLatestDraw();
                }
            }

            @Override
            public void onFailure(Call<DataWrapper<ZeedDrawListResponse>> call, Throwable t) {
                if (isUiGone()) return;

                // Same failure handling as loadLatestDraw, but the retry reruns the whole chain
                // from this first request.
                LoadingView loadingView = loadingHelper.getLoadingView();
                loadingView.setLoading(false);
                String errorMessage = LotoClient.getErrorMessage(getActivity(), (RetrofitException) t);
                loadingView.setMessage(errorMessage);
                loadingView.setButtonOnClickListener(v -> loadCurrentDraw());
            }
        });
    }


    /**
     * Maps each buy/check pair to one DrawResultsActivity action: loto to "loto", Zeed to "zeed"
     * and Yawmi to "yawmiyeh", so buy and check open the same screen. Any other id does nothing.
     */
    public void onOptionClick(View view) {
        switch (view.getId()) {
            case R.id.buyLotoButton:
            case R.id.checkLotoButton:
                startActivity(new Intent(getActivity(), DrawResultsActivity.class).setAction("loto"));
                break;
            case R.id.buyZeedButton:
            case R.id.checkZeedButton:
                startActivity(new Intent(getActivity(), DrawResultsActivity.class).setAction("zeed"));
                break;
            case R.id.buyYawmiButton:
            case R.id.checkYawmiButton:
                startActivity(new Intent(getActivity(), DrawResultsActivity.class).setAction("yawmiyeh"));
                break;
            default:
                break;
        }
    }
}
