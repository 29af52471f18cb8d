/*
 * Lets the user pick one digit from 0 to 9 for each of ballCount ball slots, then send the pick to
 * the server, add it to the cart, or add it and open the order screen. The picks live in
 * chosenNumbers, where -1 marks an empty slot, and selectedIndex names the slot being edited. The
 * slot views in rowImages and the digit cells in gridImages are redrawn from that state through
 * setSlotNumber, clearGridCell and markGridCell, which keep only the selected slot's digit lit on
 * the grid. Tapping a grid cell fills the selected slot and moves on, tapping a slot selects it,
 * and the random button or a shake of the device fills every slot. initSlots must run before any
 * handler, because it creates both lists and chosenNumbers.
 */
package com.ixvadex.lldj.ui;

import api.ApiCallback;
import app.model.BaseResponse;
import app.model.DataWrapper;
import app.model.ErrorInfo;
import app.util.AppPreferences2;
import com.ixvadex.lldj.R;
import com.ixvadex.lldj.data.model.body.GridBody;

import items.PriceOption;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import retrofit2.Response;
import retrofit2.Call;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class NewYawmiyehGridActivity extends BaseActivity {
    /**
     * The last and the one-before-last accelerometer readings; isStrongMotion compares them axis
     * by axis.
     */
    private float currentX, currentY, currentZ, previousX, previousY, previousZ;
    /**
     * Gates shake-triggered random fills only; the random button ignores it. onResume sets it back
     * to true.
     */
    boolean shakeEnabled = true;
    /**
     * rowImages holds all five slot views in order, of which only the first ballCount are used.
     * gridImages is ordered so that the list index equals the digit a cell stands for.
     */
    private ArrayList<ImageView> rowImages, gridImages;
    private int ballCount = 3;
    /**
     * One entry per slot: -1 while the slot is empty, otherwise the chosen digit 0 to 9.
     */
    private ArrayList<Integer> chosenNumbers;
    /**
     * shaking is armed by one strong sample, so a second consecutive strong sample is needed
     * before any random fill happens.
     */
    private boolean firstSample = true, shaking = false;
    /**
     * Index into rowImages and chosenNumbers of the slot that the next grid tap fills.
     */
    private int selectedIndex = 0;

    private ImageView firstBall, secondBall, thirdBall, fourthBall, fifthBall,
            gridCell1, gridCell2, gridCell3, gridCell4, gridCell5,
            gridCell6, gridCell7, gridCell8, gridCell9, gridCell0;
    private TextView promptText;
    private SwitchCompat typeSwitch;
    private Spinner priceSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_new_yawmiyeh_grid, false, true, R.layout.view_header_account_menu);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        firstBall = (ImageView) findViewById(R.id.firstBall);
        secondBall = (ImageView) findViewById(R.id.secondBall);
        thirdBall = (ImageView) findViewById(R.id.thirdBall);
        fourthBall = (ImageView) findViewById(R.id.fourthBall);
        fifthBall = (ImageView) findViewById(R.id.fifthBall);
        gridCell1 = (ImageView) findViewById(R.id.thick_number_1);
        gridCell2 = (ImageView) findViewById(R.id.thick_number_2);
        gridCell3 = (ImageView) findViewById(R.id.thick_number_3);
        gridCell4 = (ImageView) findViewById(R.id.thick_number_4);
        gridCell5 = (ImageView) findViewById(R.id.thick_number_5);
        gridCell6 = (ImageView) findViewById(R.id.thick_number_6);
        gridCell7 = (ImageView) findViewById(R.id.thick_number_7);
        gridCell8 = (ImageView) findViewById(R.id.thick_number_8);
        gridCell9 = (ImageView) findViewById(R.id.thick_number_9);
        gridCell0 = (ImageView) findViewById(R.id.thick_number_0);
        promptText = (TextView) findViewById(R.id.promptText);
        typeSwitch = (SwitchCompat) findViewById(R.id.type_switch);
        priceSpinner = (Spinner) findViewById(R.id.price_spinner);

        findViewById(R.id.reset).setOnClickListener((View v) -> onResetClick(v));
        findViewById(R.id.submit2).setOnClickListener((View v) -> onSubmitClick(v));
        findViewById(R.id.random).setOnClickListener((View v) -> onRandomClick(v));
        findViewById(R.id.add_to_cart).setOnClickListener((View v) -> onAddToCartClick(v));
        findViewById(R.id.buy_now).setOnClickListener((View v) -> onBuyClick(v));

        // Falls back to three slots when the caller gives no "balls" extra.
        ballCount = getIntent().getIntExtra("balls", 3);
        // Highlights slot 0 by hand to match selectedIndex's starting value, because resetGrid is
        // not run at start.
        firstBall.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_selected_grid_number));

        promptText.setText(String.format(getString(R.string.prompt_balls), ballCount));

        // Must run before any click or shake can reach the handlers, since they all index
        // chosenNumbers and rowImages.
        initSlots(ballCount);
        setupPriceSpinner();

        SensorManager sensorManager = (SensorManager) getSystemService(Activity.SENSOR_SERVICE);
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem cartMenuItem = menu.findItem(R.id.action_cart);
        // Icons are chosen once, when the menu is built, from the stored cart count and whether a
        // token is saved.
        if (AppPreferences2.getCartNumberOfItems(this) == 0) {
            cartMenuItem.setIcon(R.drawable.ic_cart);
        } else {
            cartMenuItem.setIcon(R.drawable.ic_cart_full);
        }
        MenuItem accountMenuItem = menu.findItem(R.id.action_account);
        if (AppPreferences2.getToken(this).isEmpty()) {
            accountMenuItem.setIcon(R.drawable.ic_user);
        } else {
            accountMenuItem.setIcon(R.drawable.ic_user_check);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both items send a user without a token to sign-in first. Returning true marks the item
        // as handled.
        switch (item.getItemId()) {
            case R.id.action_cart: {
                if (TextUtils.isEmpty(AppPreferences2.getToken(this))) {
                    startActivity(new Intent(this, SignInActivity.class));
                } else {
                    startActivity(new Intent(this, CartActivity.class));
                }
                return true;
            }
            case R.id.action_account: {
                if (TextUtils.isEmpty(AppPreferences2.getToken(this))) {
                    startActivity(new Intent(this, SignInActivity.class));
                } else {
                    startActivity(new Intent(this, MyAccountActivity.class));
                }
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A small state machine over accelerometer samples. With samples calm, strong, strong, strong,
     * calm: the first strong one only arms shaking, the next two each refill the slots, and the
     * calm one disarms.
     */
    private SensorEventListener sensorListener = new SensorEventListener() {

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            updateSensorValues(event.values[0], event.values[1], event.values[2]);
            if (!shaking && isStrongMotion()) {
                shaking = true;
            } else if (shaking && isStrongMotion()) {
                randomPickIfEnabled();
            } else if (shaking && !isStrongMotion()) {
                shaking = false;
            }
        }
    };

    private void updateSensorValues(float x, float y, float z) {
        // The first reading is also used as its own previous value, so the first deltas are zero
        // and cannot count as a shake against the fields' initial zeros.
        if (firstSample) {
            previousX = x;
            previousY = y;
            previousZ = z;
            firstSample = false;
        } else {
            previousX = currentX;
            previousY = currentY;
            previousZ = currentZ;
        }

        currentX = x;
        currentY = y;
        currentZ = z;
    }

    // A shake needs at least two axes to change by more than 12 between samples
    private boolean isStrongMotion() {
        float deltaX = Math.abs(previousX - currentX);
        float deltaY = Math.abs(previousY - currentY);
        float deltaZ = Math.abs(previousZ - currentZ);
        // Example: deltas of 15, 13 and 2 give true through the X and Y pair; deltas of 15, 2 and
        // 2 give false.
        return (((deltaX > 12) && (deltaY > 12)) ||
                ((deltaX > 12) && (deltaZ > 12)) ||
                ((deltaY > 12) && (deltaZ > 12)));
    }

    private void randomPickIfEnabled() {
        if (shakeEnabled) {
            fillRandomNumbers();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-enables shake fills each time the screen returns to the foreground.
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

    private String formatChosenNumbers() {
        StringBuilder numbersBuilder = new StringBuilder();
        // Each digit gets a leading space, so [3, 0, 7] becomes " 3 0 7"; this string is the
        // numbers part of the order data.
        for (int b = 0; b < chosenNumbers.size(); b++) {
            numbersBuilder.append(" ").append(String.valueOf(chosenNumbers.get(b)));
        }
        return numbersBuilder.toString();
    }


    private void onResetClick(View v) {
        resetGrid();
    }

    private void onSubmitClick(View v) {
        submitOrder();
    }

    private void onRandomClick(View v) {
        fillRandomNumbers();
    }

    private void onAddToCartClick(View v) {
        addToCart();
    }

    private void onBuyClick(View v) {
        buyNow();
    }

    public void resetGrid() {
        // Only the selected slot's digit is lit on the grid, so clearing that one cell unlights
        // the whole grid before the state is dropped.
        rowImages.get(selectedIndex).setBackground(ContextCompat.getDrawable(this, R.drawable.bg_unselected_grid_number));
        if (chosenNumbers.get(selectedIndex) >= 0) {
            clearGridCell(chosenNumbers.get(selectedIndex));
        }

        // A fresh list of ballCount entries, all -1, so isAllChosen is false again.
        chosenNumbers = new ArrayList<>(Collections.nCopies(ballCount, -1));
        int resId = resourceLookup.getYawmiyehEmptyBallResId();
        for (int b = 0; b < ballCount; b++) {
            rowImages.get(b).setImageResource(resId);
        }

        // Puts the price back on the first option, whose value is "1".
        priceSpinner.setSelection(0);
        selectedIndex = 0;
        rowImages.get(0).setBackground(ContextCompat.getDrawable(this, R.drawable.bg_selected_grid_number));
    }

    public void submitOrder() {
        // Nothing is sent until every slot has a digit; the user is told how many balls to choose
        // instead.
        if (isAllChosen()) {
            if (TextUtils.isEmpty(AppPreferences2.getToken(this))) {
                startActivity(new Intent(this, SignInActivity.class));
            } else {
                String numbers = formatChosenNumbers();
                // The same switch-to-code mapping is used in buyNow and addToCart, so all three
                // must stay in step.
                String type = typeSwitch.isChecked() ? "7" : "B";
                String price = ((PriceOption) priceSpinner.getSelectedItem()).getValue();

                // The order data is built from the gridData resource with the slot count, the type
                // code, the price option's value and the spaced digits.
                String data = String.format(getString(R.string.gridData), ballCount, type, price, numbers);

                // The request carries the saved token and the data string. Success only shows a
                // message; the grid is left filled.
                apiService.submitGrid(new GridBody(AppPreferences2.getToken(this), data))
                        .enqueue(new ApiCallback<DataWrapper<BaseResponse>>(this) {
                            @Override
                            public void onSuccess(Call<DataWrapper<BaseResponse>> call, Response<DataWrapper<BaseResponse>> response) {
                                Snackbar.make(firstBall, R.string.orderSent, Snackbar.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onApiError(Call call, Throwable e, ErrorInfo errorInfo) {
                                Snackbar.make(firstBall, errorInfo.getErrorMessage(), Snackbar.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onRetry() {
                                // A retry rebuilds the data from the slots as they are at that
                                // moment and checks the token again.
                                submitOrder();
                            }
                        });
            }
        } else {
            Snackbar.make(firstBall, String.format(getString(R.string.choose_balls), ballCount), Snackbar.LENGTH_SHORT).show();
        }
    }

    public void buyNow() {
        if (isAllChosen()) {
            String numbers = formatChosenNumbers();
            String type = typeSwitch.isChecked() ? "7" : "B";
            String price = ((PriceOption) priceSpinner.getSelectedItem()).getValue();

            String data = String.format(getString(R.string.gridData), ballCount, type, price, numbers);

            // The cart price is the option's value times the cart's unit price: value "3" with a
            // unit price U adds 3 × U.
            cart.addItem(Integer.parseInt(((PriceOption) priceSpinner.getSelectedItem()).getValue()) * cart.getUnitPrice(), data);
            Snackbar.make(firstBall, R.string.added_to_cart, Snackbar.LENGTH_SHORT)
                    .addCallback(new Snackbar.Callback() {
                        @Override
                        public void onShown(Snackbar snackbar) {
                            super.onShown(snackbar);
                            // The order screen opens only once the confirmation is on screen, and
                            // finishing this screen keeps Back from returning to the filled grid.
                            startActivity(new Intent(getActivity(), YawmiyehOrderActivity.class));
                            finish();
                        }
                    })
                    .show();
        } else {
            // With an incomplete pick, a non-empty cart still lets the user go on to the order
            // screen without adding anything.
            if (cart.getCount() > 0) {
                startActivity(new Intent(this, YawmiyehOrderActivity.class));
                finish();
            } else {
                Snackbar.make(firstBall, R.string.cart_empty, Snackbar.LENGTH_LONG).show();
            }
        }
    }

    public void addToCart() {
        if (isAllChosen()) {
            String numbers = formatChosenNumbers();
            String type = typeSwitch.isChecked() ? "7" : "B";
            String price = ((PriceOption) priceSpinner.getSelectedItem()).getValue();

            String data = String.format(getString(R.string.gridData), ballCount, type, price, numbers);

            cart.addItem(Integer.parseInt(((PriceOption) priceSpinner.getSelectedItem()).getValue()) * cart.getUnitPrice(), data);
            Snackbar.make(firstBall, R.string.added_to_cart, Snackbar.LENGTH_SHORT)
                    .addCallback(new Snackbar.Callback() {
                        @Override
                        public void onShown(Snackbar snackbar) {
                            super.onShown(snackbar);
                            // The grid is cleared only after the confirmation shows, so the user
                            // can pick the next grid while the added one stays in the cart.
                            resetGrid();
                        }
                    })
                    .show();
        } else {
            Snackbar.make(firstBall, String.format(getString(R.string.choose_balls), ballCount), Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Gives each slot rand.nextInt(10), a digit from 0 to 9, and repeats are allowed. Before
     * moving to slot k it unlights the previous slot's digit. Example with three slots drawing 4,
     * 4 and 9: cell 4 is lit and then unlit twice, and at the end only cell 9 is lit, with slot 2
     * selected.
     */
    public void fillRandomNumbers() {
        rowImages.get(selectedIndex).setBackground(ContextCompat.getDrawable(this, R.drawable.bg_unselected_grid_number));
        Random rand = new Random();
        for (int number = 0; number < ballCount; number++) {
            if (chosenNumbers.get(selectedIndex) >= 0) {
                clearGridCell(chosenNumbers.get(selectedIndex));
            }
            selectedIndex = number;
            setSlotNumber(rand.nextInt(10));
        }
        // selectedIndex ends on the last slot, so that slot gets the highlight.
        rowImages.get(ballCount - 1).setBackground(ContextCompat.getDrawable(this, R.drawable.bg_selected_grid_number));
    }

    private boolean isAllChosen() {
        // True only when no entry is -1.
        for (int b = 0; b < chosenNumbers.size(); b++) {
            if (chosenNumbers.get(b) == -1) {
                return false;
            }
        }
        return true;
    }

    /**
     * The tapped view's tag is used as the slot index, so each slot's tag must be its position
     * from 0 to ballCount - 1. The old slot's digit is unlit, and the new slot's digit is lit
     * again through setSlotNumber, which rewrites the same value.
     */
    private void onSlotSelected(View v) {
        if (chosenNumbers.get(selectedIndex) >= 0) {
            clearGridCell(chosenNumbers.get(selectedIndex));
        }
        rowImages.get(selectedIndex).setBackground(ContextCompat.getDrawable(this, R.drawable.bg_unselected_grid_number));
        selectedIndex = Integer.parseInt(String.valueOf(v.getTag()));
        if (chosenNumbers.get(selectedIndex) >= 0) {
            setSlotNumber(chosenNumbers.get(selectedIndex));
        }
        rowImages.get(selectedIndex).setBackground(ContextCompat.getDrawable(this, R.drawable.bg_selected_grid_number));
    }

    private void onGridCellClicked(View v) {
        // The cell's tag is taken as its digit and must be 0 to 9, because it indexes gridImages.
        setSlotNumber(Integer.parseInt(String.valueOf(v.getTag())));
        // On the last slot the selection stays put and its digit stays lit, so further taps only
        // overwrite that slot. Example with three slots: tapping 7 on slot 0 stores 7, unlights
        // cell 7 and moves the highlight to slot 1.
        if (selectedIndex < ballCount - 1) {
            if (chosenNumbers.get(selectedIndex) >= 0) {
                clearGridCell(chosenNumbers.get(selectedIndex));
                rowImages.get(selectedIndex).setBackground(ContextCompat.getDrawable(this, R.drawable.bg_unselected_grid_number));
            }

            selectedIndex++;
            if (chosenNumbers.get(selectedIndex) >= 0) {
                setSlotNumber(chosenNumbers.get(selectedIndex));
            }
            rowImages.get(selectedIndex).setBackground(ContextCompat.getDrawable(this, R.drawable.bg_selected_grid_number));
        }
    }

    private void setSlotNumber(int number) {
        // Redraws the slot first, then the grid. The old digit's cell must be unlit before the new
        // value is stored, or it would stay lit. When the number is unchanged, the cell is unlit
        // and then lit again.
        rowImages.get(selectedIndex).setImageResource(resourceLookup.getYawmiyehBallOnResId(number));
        if (chosenNumbers.get(selectedIndex) >= 0) {
            clearGridCell(chosenNumbers.get(selectedIndex));
        }
        chosenNumbers.set(selectedIndex, number);
        markGridCell(number);
    }

    /**
     * The parameter shadows the field, and onCreate passes the same value.
     */
    private void initSlots(int ballCount) {
        chosenNumbers = new ArrayList<>(Collections.nCopies(ballCount, -1));
        rowImages = new ArrayList<>();
        rowImages.add(firstBall);
        rowImages.add(secondBall);
        rowImages.add(thirdBall);
        rowImages.add(fourthBall);
        rowImages.add(fifthBall);
        firstBall.setOnClickListener((View v) -> onSlotSelected(v));
        secondBall.setOnClickListener((View v) -> onSlotSelected(v));
        thirdBall.setOnClickListener((View v) -> onSlotSelected(v));
        fourthBall.setOnClickListener((View v) -> onSlotSelected(v));
        fifthBall.setOnClickListener((View v) -> onSlotSelected(v));

        gridImages = new ArrayList<>();
        // gridCell0 is added first so that gridImages.get(n) is the cell for digit n.
        gridImages.add(gridCell0);
        gridImages.add(gridCell1);
        gridImages.add(gridCell2);
        gridImages.add(gridCell3);
        gridImages.add(gridCell4);
        gridImages.add(gridCell5);
        gridImages.add(gridCell6);
        gridImages.add(gridCell7);
        gridImages.add(gridCell8);
        gridImages.add(gridCell9);
        gridCell1.setOnClickListener((View v) -> onGridCellClicked(v));
        gridCell2.setOnClickListener((View v) -> onGridCellClicked(v));
        gridCell3.setOnClickListener((View v) -> onGridCellClicked(v));
        gridCell4.setOnClickListener((View v) -> onGridCellClicked(v));
        gridCell5.setOnClickListener((View v) -> onGridCellClicked(v));
        gridCell6.setOnClickListener((View v) -> onGridCellClicked(v));
        gridCell7.setOnClickListener((View v) -> onGridCellClicked(v));
        gridCell8.setOnClickListener((View v) -> onGridCellClicked(v));
        gridCell9.setOnClickListener((View v) -> onGridCellClicked(v));
        gridCell0.setOnClickListener((View v) -> onGridCellClicked(v));

        // Three slots hide the fourth and fifth views, four slots hide the fifth, and five show
        // them all.
        if (ballCount < 5) {
            fifthBall.setVisibility(View.GONE);
            if (ballCount == 3) {
                fourthBall.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The values "1" to "6" are the multipliers that buyNow and addToCart apply to the cart's unit
     * price; resetGrid reselects the first option.
     */
    private void setupPriceSpinner() {
        ArrayList<PriceOption> list = new ArrayList<>();

        list.add(new PriceOption("1", "20000 LBP"));
        list.add(new PriceOption("2", "40000 LBP"));
        list.add(new PriceOption("3", "60000 LBP"));
        list.add(new PriceOption("4", "80000 LBP"));
        list.add(new PriceOption("5", "100000 LBP"));
        list.add(new PriceOption("6", "120000 LBP"));

        ArrayAdapter<PriceOption> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, list);
        priceSpinner.setAdapter(adapter);
    }

    private void clearGridCell(int cell) {
        // Shows digit cell's off image; the argument must be 0 to 9.
        gridImages.get(cell).setImageResource(resourceLookup.getYawmiyehBallOffResId(cell));
    }

    private void markGridCell(int cell) {
        // Shows digit cell's on image; the argument must be 0 to 9.
        gridImages.get(cell).setImageResource(resourceLookup.getYawmiyehBallOnResId(cell));
    }
}
