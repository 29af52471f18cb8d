/*
 * Lets the user pick a number of grids (25, 50, 100, 500 or a typed custom count) and either add
 * it to the cart or add it and go on to the order screen. onCreate binds the views, fills the
 * price labels from the repository's unit price, and wires the six radio buttons so that only the
 * one held in selectedRadio stays checked. addToCart and checkout both turn selectedRadio's id
 * into a count, where the "none" button or unparsable custom text gives zero. The menu icons
 * reflect the cart size and sign-in token stored in AppPreferences2.
 */
package com.ixvadex.lldj.ui;

import app.util.AppPreferences2;
import app.util.DecimalRangeFilter;
import validation.FormValidator;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.ixvadex.lldj.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ChooseYourBouquetActivity extends BaseActivity {

    private RadioButton radio25, radio50, radio100, radio500, radioCustom, radioNone;
    private TextView price25, price50, price100, price500, totalPrice;
    /**
     * The one button treated as checked, shared by the listener, addToCart and checkout;
     * onRadioChecked unchecks it before replacing it, which keeps a single choice across the six
     * buttons.
     */
    private RadioButton selectedRadio;
    private EditText customAmountInput;
    /**
     * Prefixes "LBP " and groups thousands, so 25000 prints as "LBP 25,000"; up to two fraction
     * digits appear only when present.
     */
    private final DecimalFormat priceFormat = new DecimalFormat("LBP ###,###,##0.##");
    /**
     * Holds the unit price. It is used as the multiplier for every displayed price.
     */
    private int unitPrice;

    private void onAddClick(View view) {
        addToCart();
    }

    private void onNextClick(View view) {
        checkout();
    }

    /**
     * This method is called when a radio button's checked state changes.
     * When it becomes checked, it will uncheck the current checked item and set the current selectedRadio
     * to the new checked radio button.
     */
    private void onRadioChecked(RadioButton radioButton, CompoundButton buttonView, boolean isChecked) {
        // Only the checking event acts; the setChecked(false) on the old button below re-enters
        // this method with isChecked false and does nothing.
        if (isChecked) {
            selectedRadio.setChecked(false);
            selectedRadio = radioButton;
        }
    }

    private void updatePrices() {
        // E.g. a unit price of 1000 shows 25,000, 50,000, 100,000 and 500,000.
        unitPrice = orderRepository.getUnitPrice();
        price25.setText(priceFormat.format(unitPrice * 25));
        price50.setText(priceFormat.format(unitPrice * 50));
        price100.setText(priceFormat.format(unitPrice * 100));
        price500.setText(priceFormat.format(unitPrice * 500));
    }

    private void setupRadioButtons() {
        // radio25 is checked before any listener exists, so selectedRadio already holds a button
        // when the first listener fires.
        radio25.setChecked(true);
        selectedRadio = radio25;
        List<RadioButton> list = new ArrayList<>();
        list.add(radio25);
        list.add(radio50);
        list.add(radio100);
        list.add(radio500);
        list.add(radioCustom);
        list.add(radioNone);
        for (RadioButton radioButton : list) {
            radioButton.setOnCheckedChangeListener((buttonView, isChecked) -> onRadioChecked(radioButton, buttonView, isChecked));
        }
        // Checking radioNone fires its listener, which unchecks radio25, so the screen opens with
        // no amount chosen.
        radioNone.setChecked(true);
        selectedRadio = radioNone;
    }

    /**
     * Add to cart function, will add the selected amount to the cart item
     */
    void addToCart() {
        // The none button matches no branch and leaves the count at zero.
        int id = selectedRadio.getId();
        int numberOfGrids = 0;
        if (id == R.id.radio_25) {
            numberOfGrids = 25;
        } else if (id == R.id.radio_50) {
            numberOfGrids = 50;
        } else if (id == R.id.radio_100) {
            numberOfGrids = 100;
        } else if (id == R.id.radio_500) {
            numberOfGrids = 500;
        } else if (id == R.id.radio_custom) {
            // Empty or non-numeric text makes parseInt throw; the catch turns that into zero so it
            // is reported below instead of ending the activity.
            try {
                numberOfGrids = Integer.parseInt(customAmountInput.getText().toString().trim());
            } catch (Exception e) {
                numberOfGrids = 0;
            }
        }
        // Zero stands for both "nothing chosen" and a bad custom value, and both show the invalid
        // price message.
        if (numberOfGrids == 0) {
            Snackbar.make(customAmountInput, R.string.error_invalid_game_price, Snackbar.LENGTH_SHORT).show();
        } else {
            orderRepository.addItem(numberOfGrids);
            Snackbar.make(radio25, R.string.message_item_added_to_cart, Snackbar.LENGTH_SHORT).show();
        }
        // After either outcome the chosen button is unchecked and selectedRadio points at
        // radioNone, so a second add with no new choice yields zero.
        selectedRadio.setChecked(false);
        selectedRadio = radioNone;
    }

    /**
     * Checkout function.
     * If a valid bouquet value is selected, this method will add it to the cart and open the order activity
     * once the confirmation is shown. Otherwise it will open the order activity if there are items in the cart,
     * or show an error informing the user that cart is empty.
     */
    void checkout() {
        // Same id-to-count mapping as addToCart.
        int id = selectedRadio.getId(), numberOfGrids = 0;
        if (id == R.id.radio_25) {
            numberOfGrids = 25;
        } else if (id == R.id.radio_50) {
            numberOfGrids = 50;
        } else if (id == R.id.radio_100) {
            numberOfGrids = 100;
        } else if (id == R.id.radio_500) {
            numberOfGrids = 500;
        } else if (id == R.id.radio_custom) {
            try {
                numberOfGrids = Integer.parseInt(customAmountInput.getText().toString().trim());
            } catch (Exception e) {
                numberOfGrids = 0;
            }
        }
        // The activity is only left from onShown, so the "added" confirmation starts to show
        // before this screen finishes.
        if (numberOfGrids != 0) {
            orderRepository.addItem(numberOfGrids);
            Snackbar.make(radio25, R.string.message_item_added_to_cart, Snackbar.LENGTH_SHORT).addCallback(new Snackbar.Callback() {
                @Override
                public void onShown(Snackbar sb) {
                    super.onShown(sb);
                    // getActivity() is used because this code runs inside the anonymous Snackbar
                    // callback.
                    startActivity(new Intent(getActivity(), LotoOrderActivity.class));
                    finish();
                }
            }).show();
        } else {
            // With nothing chosen, the stored cart decides: any items go straight to the order
            // screen, an empty cart shows an error.
            if (orderRepository.getCount() > 0) {
                // If there is items in the cart, checkout
                startActivity(new Intent(this, LotoOrderActivity.class));
                finish();
            } else {
                // Show empty cart error
                Snackbar.make(radio25, getString(R.string.error_empty_cart), Snackbar.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_choose_your_bouquet, false, true, R.layout.content_markaz_ballooning_empty);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        radio25 = (RadioButton) findViewById(R.id.radio_25);
        radio50 = (RadioButton) findViewById(R.id.radio_50);
        radio100 = (RadioButton) findViewById(R.id.radio_100);
        radio500 = (RadioButton) findViewById(R.id.radio_500);
        radioCustom = (RadioButton) findViewById(R.id.radio_custom);
        radioNone = (RadioButton) findViewById(R.id.radio_none);
        price25 = (TextView) findViewById(R.id.price_25);
        price50 = (TextView) findViewById(R.id.price_50);
        price100 = (TextView) findViewById(R.id.price_100);
        price500 = (TextView) findViewById(R.id.price_500);
        totalPrice = (TextView) findViewById(R.id.total_price);
        customAmountInput = (EditText) findViewById(R.id.input_custom_amount);
        findViewById(R.id.button_add).setOnClickListener(this::onAddClick);
        findViewById(R.id.button_checkout).setOnClickListener(this::onNextClick);

        // Must run before the text watcher is attached, because the watcher multiplies by
        // unitPrice.
        updatePrices();
        setupRadioButtons();
        customAmountInput.setFilters(new InputFilter[]{new DecimalRangeFilter(1, 500)});
        customAmountInput.addTextChangedListener(new FormValidator.TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // An empty field clears the total; otherwise, e.g. a unit price of 1000 and "12"
                // shows LBP 12,000.
                String count = customAmountInput.getText().toString().trim();
                if (count.isEmpty()) {
                    totalPrice.setText("");
                } else {
                    int price = unitPrice * Integer.parseInt(count);
                    totalPrice.setText(priceFormat.format(price));
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home, menu);

        MenuItem cartItem = menu.findItem(R.id.menu_cart);
        // The icon follows the item count kept in AppPreferences2, not orderRepository.
        if (AppPreferences2.getCartNumberOfItems(this) == 0) {
            cartItem.setIcon(R.drawable.ic_cart);
        } else {
            cartItem.setIcon(R.drawable.ic_cart_active);
        }

        MenuItem accountItem = menu.findItem(R.id.menu_account);
        // An empty token means the user is signed out.
        if (AppPreferences2.getToken(this).isEmpty()) {
            accountItem.setIcon(R.drawable.ic_account);
        } else {
            accountItem.setIcon(R.drawable.ic_account_active);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both the cart and account items send a user without a token to SignInActivity instead;
        // returning true marks the item as handled.
        switch (item.getItemId()) {
            case R.id.menu_cart:
                if (TextUtils.isEmpty(AppPreferences2.getToken(this))) {
                    startActivity(new Intent(this, SignInActivity.class));
                } else {
                    startActivity(new Intent(this, CartActivity.class));
                }
                return true;
            case R.id.menu_account:
                if (TextUtils.isEmpty(AppPreferences2.getToken(this))) {
                    startActivity(new Intent(this, SignInActivity.class));
                } else {
                    startActivity(new Intent(this, MyAccountActivity.class));
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
