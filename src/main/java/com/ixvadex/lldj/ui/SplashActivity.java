/*
 * Shows a splash layout and stops on rooted devices with a dialog. Otherwise it migrates the
 * stored token, clears the draw number, order repository and cart, and 1.5 seconds later runs the
 * debug-mode check. That check either closes the app's activities or starts fetching the price
 * configuration. A successful fetch stores the price matrix and the unit and zeed prices, then
 * replaces the splash with the main activity. The first failure is retried silently once. A second
 * failure shows an error dialog offering retry or finish.
 */
package com.ixvadex.lldj.ui;

import api.ApiCallback;
import app.model.DataWrapper;
import app.model.ErrorInfo;
import app.model.PriceMatrixResponse;
import app.security.DebugDetector;
import app.security.RootDetector;
import app.util.AppPreferences2;
import com.ixvadex.lldj.R;
import com.ixvadex.lldj.data.model.body.TokenBody;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import kotlin.Unit;

import retrofit2.Call;
import retrofit2.Response;

import dialog.ErrorDialogs;
import storage.PriceMatrixStore;

import java.io.IOException;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends BaseActivity {
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so the
     * delayed start runs there.
     */
    private Handler handler = new Handler();
    private Runnable startRunnable = () -> requestPermissions();

    @Override
    protected boolean showLogo() {
        return false;
    }

    /**
     * Stage counts attempts. A failure at stage 0 retries quietly at stage 1, and a failure at
     * stage 1 shows the dialog. The dialog's retry passes stage 1 again, so every later failure
     * shows the dialog too.
     */
    private void fetchConfig(int stage) {
        apiService.getPriceInfo(new TokenBody(""))
                .enqueue(new ApiCallback<DataWrapper<PriceMatrixResponse>>(this) {
                    @Override
                    public void onResponse(Call<DataWrapper<PriceMatrixResponse>> call, Response<DataWrapper<PriceMatrixResponse>> response) {
                        // The matrix is saved before the prices are set. If saving throws, the
                        // repository prices are not updated, and the main activity still opens.
                        try {
                            PriceMatrixResponse data = response.body().getData();
                            PriceMatrixStore.save(getActivity(), data);
                            orderRepository.setUnitPrice(data.getUnitPrice());
                            orderRepository.setZeedPrice(data.getZeedPrice());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        openMainActivity();
                    }

                    @Override
                    public void onApiError(Call call, Throwable t, ErrorInfo info) {
                        if (stage == 0) {
                            fetchConfig(1);
                        } else {
                            ErrorDialogs.show(SplashActivity.this, info, () -> {
                                fetchConfig(1);
                                return Unit.INSTANCE;
                            }, () -> {
                                finish();
                                return Unit.INSTANCE;
                            });
                        }
                    }

                    @Override
                    public void onRetry() {
                        // onRetry starts over at stage 0, so the quiet retry is available again.
                        fetchConfig(0);
                    }
                });
    }

    /**
     * finishAffinity finishes this activity and the ones below it in the task that share its
     * affinity.
     */
    private void exitApp(@SuppressWarnings("unused") Unit result) {
        finishAffinity();
    }

    private void retryFetchConfig(@SuppressWarnings("unused") Unit result) {
        fetchConfig(0);
    }

    private void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Runs the debug-mode check and gives DebugDetector exitApp and retryFetchConfig as its two
     * outcomes. Both take a Unit to match that callback shape.
     */
    private void requestPermissions() {
        DebugDetector.ensureNotInDebugMode(
                this,
                this::exitApp,
                this::retryFetchConfig
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_splash, false, false, 0);

        if (RootDetector.isDeviceRooted(this)) {
            RootDetector.showRootedDialog(this);
            // Returning here skips the token migration, the data reset and the delayed start, so
            // the app goes no further from this screen.
            return;
        }

        AppPreferences2.migrateToken(this);

        //clear old data
        AppPreferences2.setDrawNumber(this, "");
        orderRepository.reset();
        cart.clear();
        // Nothing starts until 1500 ms have passed.
        handler.postDelayed(startRunnable, 1500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending runnable stops the debug check and the fetch from starting after
        // the activity is gone.
        handler.removeCallbacks(startRunnable);
    }
}
