/*
 * Builds a screen showing the upcoming jackpot draw and the daily draw info by chaining three
 * network requests, each started from the previous one's success callback, then fills a
 * RecyclerView with both results. The next-draw request keeps its draw number and date in fields
 * and preferences, the jackpot-draw request sets the lotto cart's fees, and the draw-info request
 * fills the daily cart's prices and winnings. A wallet-balance refresh runs last and only writes
 * to preferences. Each failure shows an error view whose retry repeats the failed step.
 */
package app.screens;

import app.ui.TicketAdapter;

import api.LotoClient;

import app.model.JackpotDraw;
import app.model.DrawListResponse;
import app.model.WalletBalanceResponse;
import app.model.DrawInfoResponse;
import app.model.DataWrapper;

import app.util.AppPreferences2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvadex.lldj.App;
import com.ixvadex.lldj.R;
import com.ixvadex.lldj.api.RetrofitException;
import com.ixvadex.lldj.data.model.body.TokenBody;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import java.util.ArrayList;
import java.util.Date;

public class ItemListFragment extends BaseFragment {


    /**
     * Found in onCreateView and given its layout manager in onActivityCreated, so it exists before
     * any request callback reaches setupAdapter.
     */
    private RecyclerView recyclerView;
    /**
     * First draw of the jackpot-draw list; setupAdapter overwrites its date and number with the
     * next-draw values before it is shown.
     */
    private JackpotDraw item;
    private DrawInfoResponse detail;
    /**
     * Number and date of the first next draw, held until setupAdapter copies them onto item.
     */
    private int nextDrawNumber;
    private Date date;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateWithLoading(getActivity(), R.layout.fragment_item_list);
        recyclerView = view.findViewById(R.id.rv_list);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The layout manager is set before loadPage starts, so the adapter attached at the end of
        // the chain can lay out its rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        loadPage();

    }

    private void loadItem() {
        loadingHelper.getLoadingView().setLoading(true);
        apiService.getJackpotDraws(new TokenBody("")).enqueue(new Callback<DataWrapper<DrawListResponse>>() {
            @Override
            public void onResponse(Call<DataWrapper<DrawListResponse>> call, Response<DataWrapper<DrawListResponse>> response) {
                // A reply can arrive after the fragment's view is gone, so each callback stops
                // here rather than touch views or the activity.
                if (isUiGone()) return;
                // The draw-info request is only enqueued here and its callback runs later, so item
                // is assigned below before setupAdapter reads it.
                loadDetail();
                item = response.body().getData().getDraws().get(0);
                lotoCart.setTransactionFees(item.getOrderTransactionFees());
            }

            @Override
            public void onFailure(Call<DataWrapper<DrawListResponse>> call, Throwable t) {
                if (isUiGone()) return;
                // Retrying starts again from this step, and the number and date from the next-draw
                // request are kept.
                loadingHelper.getLoadingView().showError(false, LotoClient.getErrorMessage(getActivity(), (RetrofitException) t), view -> loadItem());
            }
        });
    }

    // Loads the next draw, then the jackpot draw and the draw info, then fills the list.
    private void loadPage() {
        loadingHelper.getLoadingView().setLoading(true);
        loadingHelper.showLoading();
        apiService.getNextDraws(new TokenBody("")).enqueue(new Callback<DataWrapper<DrawListResponse>>() {
            @Override
            public void onResponse(Call<DataWrapper<DrawListResponse>> call, Response<DataWrapper<DrawListResponse>> response) {
                if (isUiGone()) return;
                JackpotDraw nextDraw = response.body().getData().getDraws().get(0);
                // The draw number is kept as a string in preferences as well as in the field.
                AppPreferences2.setDrawNumber(getActivity(), String.valueOf(nextDraw.getDrawNumber()));
                nextDrawNumber = nextDraw.getDrawNumber();
                date = nextDraw.getDrawDate();
                loadItem();
            }

            @Override
            public void onFailure(Call<DataWrapper<DrawListResponse>> call, Throwable t) {
                if (isUiGone()) return;
                // Retry reruns the whole chain from the next-draw request.
                loadingHelper.getLoadingView().showError(false, LotoClient.getErrorMessage(getActivity(), (RetrofitException) t), v -> loadPage());
            }
        });
    }

    private void loadWalletBalance() {
        // Unlike the other requests, this one sends the user token saved in preferences.
        apiService.getWalletBalance(new TokenBody(AppPreferences2.getToken(getActivity()))).enqueue(new Callback<DataWrapper<WalletBalanceResponse>>() {
            @Override
            public void onResponse(Call<DataWrapper<WalletBalanceResponse>> call, Response<DataWrapper<WalletBalanceResponse>> response) {
                // Uses the application instance and has no isUiGone check, so the balance is saved
                // even after the fragment has left; the empty onFailure leaves the stored balance
                // as it was.
                AppPreferences2.setUserBalance(App.getInstance(), response.body().getData().getBalance());
            }

            @Override
            public void onFailure(Call<DataWrapper<WalletBalanceResponse>> call, Throwable t) {
            }
        });
    }

    private void loadDetail() {
        apiService.getYawmiyehInformation(new TokenBody("")).enqueue(new Callback<DataWrapper<DrawInfoResponse>>() {
            @Override
            public void onResponse(Call<DataWrapper<DrawInfoResponse>> call, Response<DataWrapper<DrawInfoResponse>> response) {
                if (isUiGone()) return;
                detail = response.body().getData();
                detail.setDrawNumber(detail.getDrawNumber());
                // The daily cart takes its unit price, the Beddor and Hayalla winnings for 3, 4
                // and 5, the fees and the multiplier cap from this reply before the list is built.
                yawmiyehCart.setUnitPrice(detail.getBasicPrice());
                yawmiyehCart.setBeddorWinnings3(detail.getBeddorWinnings3());
                yawmiyehCart.setHayallaWinnings3(detail.getHayallaWinnings3());
                yawmiyehCart.setBeddorWinnings4(detail.getBeddorWinnings4());
                yawmiyehCart.setHayallaWinnings4(detail.getHayallaWinnings4());
                yawmiyehCart.setBeddorWinnings5(detail.getBeddorWinnings5());
                yawmiyehCart.setHayallaWinnings5(detail.getHayallaWinnings5());
                yawmiyehCart.setOrderTransactionFees(detail.getOrderTransactionFees());
                yawmiyehCart.setMaxMultiplier(detail.getMaxMultiplier());
                setupAdapter();
            }

            @Override
            public void onFailure(Call<DataWrapper<DrawInfoResponse>> call, Throwable t) {
                if (isUiGone()) return;
                // Retry repeats only the draw-info request; item and the next-draw values stay as
                // loaded.
                loadingHelper.getLoadingView().showError(false, LotoClient.getErrorMessage(getActivity(), (RetrofitException) t), view -> loadDetail());
            }
        });
    }

    private void setupAdapter() {

        // The adapter gets two rows in this order: the jackpot draw, then the draw info.
        ArrayList<Object> objects = new ArrayList<>();
        objects.add(item);
        objects.add(detail);
        // item is already in the list and the same object is changed here, so the adapter shows
        // the next-draw date and number instead of those from the jackpot-draw list.
        item.setDrawDate(date);
        item.setDrawNumber(nextDrawNumber);
        recyclerView.setAdapter(new TicketAdapter(getActivity(), objects));
        // The balance refresh starts only once the list is built, and its result does not change
        // this screen.
        loadWalletBalance();
        loadingHelper.showContent();
    }


    /**
     * Takes no arguments and sets no Bundle, so the fragment needs nothing from its caller.
     */
    public static ItemListFragment newInstance() {
        return new ItemListFragment();
    }
}
