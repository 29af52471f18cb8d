/*
 * Shows the result of a scanned ticket. createIntent packs the draw info and the barcode into an
 * intent, and showResult reads them back. It fills in the draw number, draw date and barcode, and
 * uses the two prize values to pick a panel. When both prizes are zero, the no-win panel appears
 * with a "no luck" message. Otherwise the win panel appears, showing only the prizes that are
 * positive.
 */
package com.ixvadex.lldj.ui;

import app.model.DrawInfo;
import app.util.DateConverter;
import com.ixvadex.lldj.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TicketScanResultActivity extends BaseActivity {
    /**
     * Day and month names are always in English, whatever the device locale.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE MMM d, yyyy", Locale.ENGLISH);
    /**
     * Digits are grouped in thousands with no decimals. For example, 1500000 becomes "1,500,000".
     */
    private final DecimalFormat numberFormat = new DecimalFormat("#,###,###");

    private TextView serialText;
    private TextView dateText;
    private TextView titleText;
    private TextView messageText;
    private TextView secondAmountText;
    private TextView firstAmountText;
    private TextView scanCodeText;
    private TextView scanCodeCopyText;
    private ImageView firstWinIcon;
    private ImageView secondWinIcon;
    private Button drawResultsButton;
    private View noWinPanel;
    private View winPanel;

    private void openDrawResults(View v) {
        // The "loto" action is set on the intent for the results screen to read.
        startActivity(new Intent(this, DrawResultsActivity.class).setAction("loto"));
    }

    /**
     * The extra keys "gridWinnings" and "scanCode" must match the ones read in showResult.
     */
    public static Intent createIntent(Context context, DrawInfo drawInfo, String ticketBarcode) {
        return new Intent(context, TicketScanResultActivity.class)
                .putExtra("gridWinnings", drawInfo)
                .putExtra("scanCode", ticketBarcode);
    }

    private void showResult() {
        // If the draw info extra is missing, nothing is filled in and the views keep their layout
        // defaults.
        DrawInfo result = getIntent().getParcelableExtra("gridWinnings");
        String barcode = getIntent().getStringExtra("scanCode");
        if (result != null) {
            serialText.setText(String.valueOf(result.getDrawNumber()));
            dateText.setText(DateConverter.formatDate(result.getDrawDate(), dateFormat));
            scanCodeText.setText(barcode);
            scanCodeCopyText.setText(barcode);

            // Each prize must be a numeric string once surrounding whitespace is removed, for
            // example " 500000 " becomes 500000. Anything else makes Long.parseLong throw
            // NumberFormatException.
            long firstPrize = Long.parseLong(result.getValue1().trim());
            long secondPrize = Long.parseLong(result.getValue2().trim());

            if (firstPrize == 0 && secondPrize == 0) {
                secondWinIcon.setVisibility(View.GONE);
                secondAmountText.setVisibility(View.GONE);
                firstAmountText.setVisibility(View.GONE);
                titleText.setText(R.string.msg_no_luck);
                messageText.setText(R.string.msg_scan_result_unable_to_validate);
                firstWinIcon.setVisibility(View.GONE);
                winPanel.setVisibility(View.GONE);
                noWinPanel.setVisibility(View.VISIBLE);
            } else {
                winPanel.setVisibility(View.VISIBLE);
                noWinPanel.setVisibility(View.GONE);
                // A positive prize shows its icon and its amount with an " LBP" suffix. Zero or
                // less hides both.
                if (firstPrize > 0) {
                    firstWinIcon.setVisibility(View.VISIBLE);
                    // For example, 2500000 is shown as "2,500,000 LBP".
                    firstAmountText.setText(numberFormat.format(firstPrize) + " LBP");
                } else {
                    firstWinIcon.setVisibility(View.GONE);
                    firstAmountText.setVisibility(View.GONE);
                }

                if (secondPrize > 0) {
                    secondWinIcon.setVisibility(View.VISIBLE);
                    secondAmountText.setText(numberFormat.format(secondPrize) + " LBP");
                } else {
                    secondWinIcon.setVisibility(View.GONE);
                    secondAmountText.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_ticket_scan_result, false, true, R.layout.fragment_yawmiyeh_bottom);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        serialText = (TextView) findViewById(R.id.serial);
        dateText = (TextView) findViewById(R.id.date);
        titleText = (TextView) findViewById(R.id.title);
        messageText = (TextView) findViewById(R.id.message);
        secondAmountText = (TextView) findViewById(R.id.secondPrize);
        firstAmountText = (TextView) findViewById(R.id.firstPrize);
        scanCodeText = (TextView) findViewById(R.id.scanCode);
        scanCodeCopyText = (TextView) findViewById(R.id.scanCodeCopy);
        firstWinIcon = (ImageView) findViewById(R.id.firstWinIcon);
        secondWinIcon = (ImageView) findViewById(R.id.secondWinIcon);
        drawResultsButton = (Button) findViewById(R.id.drawResults);
        noWinPanel = findViewById(R.id.noWinPanel);
        winPanel = findViewById(R.id.winPanel);
        drawResultsButton.setOnClickListener(this::openDrawResults);

        showResult();
    }
}
