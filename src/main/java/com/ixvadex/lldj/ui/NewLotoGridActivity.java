/*
 * Shows a five-column number grid where the user picks exactly ballCount numbers, then either
 * sends them to the cart or saves them through the API as a grid in the order repository. The
 * adapter reports picks and button presses through the SelectionListener callbacks. Accelerometer
 * readings feed a small shake detector that asks the adapter for a random pick. Menu icons and
 * navigation depend on whether a sign-in token and cart items are stored in preferences.
 */
package com.ixvadex.lldj.ui;

import app.ui.NumberGridAdapter;

import com.ixvadex.lldj.R;

import app.model.BaseResponse;
import app.model.DataWrapper;
import app.model.ErrorInfo;
import app.model.PriceInfo;
import app.model.PriceMatrixResponse;
import app.model.StringValuesResponse;

import app.util.AppPreferences2;

import storage.PriceMatrixStore;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.ixvadex.lldj.api.RetrofitException;
import com.ixvadex.lldj.data.model.body.GridBody;

import api.ApiCallback;
import api.LotoClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the adapter's SelectionListener, so the grid's buttons end up in showSelection, onCancel
 * and onConfirm below.
 */
public class NewLotoGridActivity extends BaseActivity implements NumberGridAdapter.SelectionListener {

    private RecyclerView gridView;
    private NumberGridAdapter adapter;
    private List<PriceInfo> priceMatrix;

    /**
     * Shakes only randomize while this is true; onResume sets it back to true.
     */
    boolean shakeEnabled = true;
    /**
     * Accelerometer values from the reading before the latest one, compared against the latest to
     * measure motion.
     */
    private float prevAccelX, prevAccelY, prevAccelZ;
    private float accelX, accelY, accelZ;
    /**
     * The first event copies its own values into the previous set, so all deltas are zero and the
     * first reading can never count as a shake.
     */
    private boolean firstReading = true;
    /**
     * Set by one reading with significant motion; a shake is acted on only when the next reading
     * is significant too.
     */
    private boolean shaken = false;

    /**
     * Number of balls a grid must have; onCreate replaces it with the "balls" intent extra,
     * falling back to 6.
     */
    private int ballCount = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_loto_grid_new, false, true, R.layout.view_toolbar);
        gridView = (RecyclerView) findViewById(R.id.grid_view);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ballCount = getIntent().getIntExtra("balls", 6);
        adapter = new NumberGridAdapter(this, ballCount);
        adapter.setListener(this);
        // Five spans per row: view type 0 fills one cell (a number), type 4 fills three, and every
        // other type takes the whole row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (adapter.getItemViewType(position)) {
                    case 0:
                        return 1;

                    case 4:
                        return 3;

                    default:
                        return 5;
                }
            }
        });
        gridView.setLayoutManager(gridLayoutManager);
        gridView.setAdapter(adapter);

        SensorManager sensorManager =
                (SensorManager) getSystemService(SENSOR_SERVICE);
        sensorManager.registerListener(sensorListener,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);

        try {
            // If the cache cannot be read, priceMatrix stays null.
            priceMatrix = PriceMatrixStore.load(this, PriceMatrixResponse.class).getPriceMatrix();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_loto_grid, menu);

        MenuItem itemCart = menu.findItem(R.id.action_cart);
        // The cart icon shows full as soon as preferences report at least one cart item.
        if (AppPreferences2.getCartNumberOfItems(this) == 0) {
            itemCart.setIcon(R.mipmap.ic_cart_empty);
        } else {
            itemCart.setIcon(R.mipmap.ic_cart_full);
        }
        MenuItem itemProfile = menu.findItem(R.id.action_profile);
        if (AppPreferences2.getToken(this).isEmpty()) {
            itemProfile.setIcon(R.mipmap.ic_my_account);
        } else {
            itemProfile.setIcon(R.mipmap.ic_my_account_signed_in);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Both menu actions send a user without a token to sign-in first, and otherwise open
            // the cart or the account screen.
            case R.id.action_cart:
                if (TextUtils.isEmpty(AppPreferences2.getToken(this))) {
                    startActivity(new Intent(this, SignInActivity.class));
                } else {
                    startActivity(new Intent(this, CartActivity.class));
                }
                return true;

            case R.id.action_profile:
                if (TextUtils.isEmpty(AppPreferences2.getToken(this))) {
                    startActivity(new Intent(this, SignInActivity.class));
                }else{
                    startActivity(new Intent(this, MyAccountActivity.class));
                }
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.refreshLast();
        }
        // Re-enables shakes and listens to the accelerometer again, since onPause stopped
        // listening.
        shakeEnabled = true;
        SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Shakes are read only while the screen is shown; onResume listens again.
     */
    @Override
    public void onPause() {
        super.onPause();
        ((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(sensorListener);
    }

    @Override
    public void showSelection(final String numbers, final int count) {
        // A count other than ballCount only shows the warning; nothing is sent and no sign-in is
        // asked for.
        if (count != ballCount) {
            Snackbar.make(gridView, String.format(getString(R.string.warn_number_count),
                    ballCount), Snackbar.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(AppPreferences2.getToken(this))) {
            startActivity(new Intent(this, SignInActivity.class));
        } else {
            // The request body carries the stored token together with the numbers string the
            // adapter passed in.
            apiService.addToCart(new GridBody(AppPreferences2.getToken(this), numbers)).enqueue(new ApiCallback<DataWrapper<BaseResponse>>(this) {
                @Override
                public void onResponse(Call<DataWrapper<BaseResponse>> call, Response<DataWrapper<BaseResponse>> response) {
                    Snackbar.make(gridView, R.string.text_added_to_cart, Snackbar.LENGTH_SHORT).show();
                }

                @Override
                public void onApiError(Call call, Throwable t, ErrorInfo errorInfo) {
                    Snackbar.make(gridView, errorInfo.getErrorMessage(), Snackbar.LENGTH_SHORT).show();
                }

                @Override
                public void onRetry() {
                    // Retrying calls this method again with the same arguments, so the count and
                    // token checks run once more before resending.
                    showSelection(numbers, count);
                }
            });
        }
    }

    @Override
    public void onCancel() {
        // With an incomplete selection the grid is dropped: the order screen opens only if grids
        // are already stored, otherwise an error is shown and the user stays here.
        if (adapter.getSelected().size() != ballCount) {
            if (orderRepository.getCount() > 0) {
                startActivity(new Intent(this, LotoOrderActivity.class));
                finish();
            } else {
                Snackbar.make(gridView, R.string.error_no_grids, Snackbar.LENGTH_LONG).show();
            }
        } else {
            showProgress();
            // The grid is saved with an empty token and its numbers joined by spaces, e.g. a
            // selection of 3, 7 and 12 is sent as "3 7 12".
            apiService.saveGrid(new GridBody("", TextUtils.join(" ", adapter.getSelected()))).enqueue(new Callback<DataWrapper<StringValuesResponse>>() {
                @Override
                public void onFailure(Call<DataWrapper<StringValuesResponse>> call, Throwable t) {
                    dismissProgress();
                    // The cast expects the API client to deliver every failure as a
                    // RetrofitException, which LotoClient turns into a message.
                    Snackbar.make(gridView, LotoClient.getErrorMessage(getActivity(), (RetrofitException) t), Snackbar.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Call<DataWrapper<StringValuesResponse>> call, Response<DataWrapper<StringValuesResponse>> response) {
                    dismissProgress();
                    StringValuesResponse body = response.body().getData();
                    int ticketNumber;
                    try {
                        // The ticket number comes from value1 of the response; if it cannot be
                        // parsed or storing fails, the error is shown but the saved message and
                        // navigation below still follow.
                        ticketNumber = Integer.parseInt(body.getValue1());
                        // The repository gets a new list built from the current selection rather
                        // than the adapter's own list.
                        orderRepository.addGrid(ticketNumber, new ArrayList<>(adapter.getSelected()));
                    } catch (Exception e) {
                        Snackbar.make(gridView, R.string.error_add_ticket, Snackbar.LENGTH_SHORT).show();
                    }
                    Snackbar.make(gridView, R.string.text_grid_saved, Snackbar.LENGTH_SHORT).addCallback(new Snackbar.Callback() {
                        @Override
                        public void onShown(final Snackbar snackbar) {
                            super.onShown(snackbar);
                            // The order screen opens and this one finishes as soon as the saved
                            // message appears.
                            startActivity(new Intent(getActivity(), LotoOrderActivity.class));
                            finish();
                        }
                    }).show();
                }
            });
        }
    }

    @Override
    public void onConfirm() {
        // Unlike onCancel, an incomplete selection here only warns, and a successful save keeps
        // the user on this screen.
        if (adapter.getSelected().size() != ballCount) {
            Snackbar.make(gridView, String.format(getString(R.string.warn_number_count),
                    ballCount), Snackbar.LENGTH_SHORT).show();
        } else {
            showProgress();
            apiService.saveGrid(new GridBody("", TextUtils.join(" ", adapter.getSelected()))).enqueue(new Callback<DataWrapper<StringValuesResponse>>() {
                @Override
                public void onFailure(Call<DataWrapper<StringValuesResponse>> call, Throwable t) {
                    dismissProgress();
                    Snackbar.make(gridView, LotoClient.getErrorMessage(getActivity(), (RetrofitException) t), Snackbar.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Call<DataWrapper<StringValuesResponse>> call, Response<DataWrapper<StringValuesResponse>> response) {
                    dismissProgress();
                    StringValuesResponse body = response.body().getData();
                    int ticketNumber;
                    try {
                        ticketNumber = Integer.parseInt(body.getValue1());
                        orderRepository.addGrid(ticketNumber, new ArrayList<>(adapter.getSelected()));
                    } catch (Exception e) {
                        Snackbar.make(gridView, R.string.error_add_ticket, Snackbar.LENGTH_SHORT).show();
                    }
                    Snackbar.make(gridView, R.string.text_grid_saved, Snackbar.LENGTH_SHORT).setCallback(new Snackbar.Callback() {
                        @Override
                        public void onShown(final Snackbar snackbar) {
                            super.onShown(snackbar);
                            // Clearing the selection once the saved message appears lets the user
                            // start the next grid straight away.
                            adapter.clearSelection();
                        }
                    }).show();
                }
            });
        }
    }

    /**
     * Called by the listener for each further significant reading after the arming reading, so a
     * long shake may randomize the grid several times.
     */
    private void onShakeDetected() {
        if (shakeEnabled) {
            adapter.randomize();
            Log.d("shake event", "shake event");
        }
    }

    /**
     * Whether the acceleration changed beyond the threshold on at least two axes.
     */
    private boolean hasSignificantMotion() {
        float deltaX = Math.abs(prevAccelX - accelX);
        float deltaY = Math.abs(prevAccelY - accelY);
        float deltaZ = Math.abs(prevAccelZ - accelZ);
        // The threshold applies to the change between two readings, in the accelerometer's units;
        // e.g. from (0, 9.8, 0) to (13, -4, 1) gives deltas 13, 13.8 and 1, so X and Y both exceed
        // 12 and the result is true.
        final int motionThreshold = 12;

        return (deltaX > motionThreshold && deltaY > motionThreshold) ||
                (deltaX > motionThreshold && deltaZ > motionThreshold) ||
                (deltaY > motionThreshold && deltaZ > motionThreshold);
    }

    /**
     * Shifts the last reading into the previous slots before storing the new one, so
     * hasSignificantMotion always compares two consecutive events.
     */
    private void updateSensorValues(float x, float y, float z) {
        if (firstReading) {
            prevAccelX = x;
            prevAccelY = y;
            prevAccelZ = z;
            firstReading = false;
        } else {
            prevAccelX = accelX;
            prevAccelY = accelY;
            prevAccelZ = accelZ;
        }
        accelX = x;
        accelY = y;
        accelZ = z;
    }

    private SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {
        }

        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            // Indices 0, 1 and 2 hold the X, Y and Z acceleration of the event.
            updateSensorValues(sensorEvent.values[0], sensorEvent.values[1], sensorEvent.values[2]);
            // Two-step detector: a significant reading arms it, a significant reading while armed
            // randomizes the grid, and a quiet reading disarms it, so one isolated jolt never
            // changes the selection.
            if (!shaken && hasSignificantMotion()) {
                shaken = true;
            } else if (shaken && hasSignificantMotion()) {
                onShakeDetected();
            } else if (shaken && !hasSignificantMotion()) {
                shaken = false;
            }
        }
    };

}
