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

import f7.K_2;
import f7.d_2;
import f7.f_2;

import java.util.ArrayList;
import java.util.Date;

/**
 * Shows the next draw and its draw info in a list. The data comes from a chain of requests, and
 * each one starts from the previous one's success callback.
 */
public class ItemListFragment extends BaseFragment {


    private RecyclerView recyclerView;
    private JackpotDraw item;
    private DrawInfoResponse detail;
    private int page;
    private Date date;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateWithLoading(P(), R.layout.fragment_item_list);
        recyclerView = view.findViewById(R.id.rv_list);
        return view;
    }

    @Override
    public void P0(Bundle savedInstanceState) {
        super.P0(savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(P()));
        loadPage();

    }

    private void loadItem() {
        loadingHelper.getLoadingLayout().setLoading(true);
        apiService.getJackpotDraws(new TokenBody("")).S(new f_2<DataWrapper<DrawListResponse>>() {
            @Override
            public void b(d_2<DataWrapper<DrawListResponse>> d_, K_2<DataWrapper<DrawListResponse>> response) {
                // Callbacks can arrive after the view is gone, so each one stops here before it
                // touches views or fields.
                if (isUiGone()) return;
                // setupAdapter reads item once the draw info arrives, so item must be set before
                // that callback runs.
                loadDetail();
                item = response.a().getData().getDraws().get(0);
                preferences.setTransactionFees(item.getOrderTransactionFees());
            }

            @Override
            public void a(d_2<DataWrapper<DrawListResponse>> d_, Throwable t) {
                if (isUiGone()) return;
                // Retrying starts again from this step, and the page and date from the next-draw
                // request are kept.
                loadingHelper.getLoadingLayout().showError(false, LotoClient.getErrorMessage(P(), (RetrofitException) t), view -> loadItem());
            }
        });
    }

    // Loads the next draw, then the jackpot draw and the draw info, then fills the list.
    private void loadPage() {
        loadingHelper.getLoadingLayout().setLoading(true);
        loadingHelper.showProgress();
        apiService.getNextDraws(new TokenBody("")).S(new f_2<DataWrapper<DrawListResponse>>() {
            @Override
            public void b(d_2<DataWrapper<DrawListResponse>> d_, K_2<DataWrapper<DrawListResponse>> response) {
                if (isUiGone()) return;
                // Only the first returned draw is used. Its number and date later replace those of
                // the jackpot draw.
                JackpotDraw nextDraw = response.a().getData().getDraws().get(0);
                AppPreferences2.setDrawNumber(P(), String.valueOf(nextDraw.getDrawNumber()));
                page = nextDraw.getDrawNumber();
                date = nextDraw.getDrawDate();
                loadItem();
            }

            @Override
            public void a(d_2<DataWrapper<DrawListResponse>> d_, Throwable t) {
                if (isUiGone()) return;
                loadingHelper.getLoadingLayout().showError(false, LotoClient.getErrorMessage(P(), (RetrofitException) t), v -> loadPage());
            }
        });
    }

    private void loadSettings2() {
        // Unlike the other requests, this one sends the stored user token.
        apiService.getWalletBalance(new TokenBody(AppPreferences2.getToken(P()))).S(new f_2<DataWrapper<WalletBalanceResponse>>() {
            @Override
            public void b(d_2<DataWrapper<WalletBalanceResponse>> d_, K_2<DataWrapper<WalletBalanceResponse>> response) {
                AppPreferences2.setUserBalance(App.getInstance(), response.a().getData().getBalance());
            }

            @Override
            public void a(d_2<DataWrapper<WalletBalanceResponse>> d_, Throwable t) {
            }
        });
    }

    private void loadDetail() {
        apiService.getYawmiyehInformation(new TokenBody("")).S(new f_2<DataWrapper<DrawInfoResponse>>() {
            @Override
            public void b(d_2<DataWrapper<DrawInfoResponse>> d_, K_2<DataWrapper<DrawInfoResponse>> response) {
                if (isUiGone()) return;
                detail = response.a().getData();
                detail.setDrawNumber(detail.getDrawNumber());
                analytics.setBasicPrice(detail.getBasicPrice());
                analytics.setBeddorWinnings3(detail.getBeddorWinnings3());
                analytics.setHayallaWinnings3(detail.getHayallaWinnings3());
                analytics.setBeddorWinnings4(detail.getBeddorWinnings4());
                analytics.setHayallaWinnings4(detail.getHayallaWinnings4());
                analytics.setBeddorWinnings5(detail.getBeddorWinnings5());
                analytics.setHayallaWinnings5(detail.getHayallaWinnings5());
                analytics.setOrderTransactionFees(detail.getOrderTransactionFees());
                analytics.setMaxMultiplier(detail.getMaxMultiplier());
                setupAdapter();
            }

            @Override
            public void a(d_2<DataWrapper<DrawInfoResponse>> d_, Throwable t) {
                if (isUiGone()) return;
                loadingHelper.getLoadingLayout().showError(false, LotoClient.getErrorMessage(P(), (RetrofitException) t), view -> loadDetail());
            }
        });
    }

    private void setupAdapter() {

        // The rows are the draw first, then its draw info.
        ArrayList<Object> objects = new ArrayList<>();
        objects.add(item);
        objects.add(detail);
        // The jackpot draw is shown with the next draw's date and number, taken in loadPage.
        item.setDrawDate(date);
        item.setDrawNumber(page);
        recyclerView.setAdapter(new TicketAdapter(P(), objects));
        // The balance request runs after the list is built. If it fails, nothing happens and the
        // content stays shown.
        loadSettings2();
        loadingHelper.showContent();
    }


    public static ItemListFragment newInstance() {
        return new ItemListFragment();
    }
}
