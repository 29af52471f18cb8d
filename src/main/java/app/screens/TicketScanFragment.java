/*
 * Lets the user scan a ticket barcode for a chosen draw and send it for checking, in steps driven
 * by callbacks. A click on scanButton calls showTicketPicker, which fetches the draw entries and
 * lists them in a bottom sheet. Picking one stores its drawNumber and starts a ZXing scan limited
 * to ITF barcodes. The scan comes back in onActivityResult, which hands the contents to
 * submitTicket, and that request opens TicketScanResultActivity on success or an alert on failure.
 * One progress dialog field is reused by both requests, each call field lets a new request cancel
 * the old one, and onDestroyView cancels both calls and closes the dialog.
 */
package app.screens;

import api.LotoClient;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.model.DataWrapper;
import app.model.DrawEntryResponse;
import app.model.DrawInfo;

import adapters.TicketAdapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.ixvadex.lldj.R;
import com.ixvadex.lldj.api.RetrofitException;
import com.ixvadex.lldj.data.model.body.GridNumberBody;
import com.ixvadex.lldj.data.model.body.TokenBody;
import com.ixvadex.lldj.ui.TicketScanResultActivity;

import kotlin.Unit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class TicketScanFragment extends BaseFragment {

    /**
     * Found in onCreateView and also used as the Snackbar anchor when loading the entries fails.
     */
    private Button scanButton;

    /**
     * In-flight entries request, kept so showTicketPicker can cancel a previous one and
     * onDestroyView can cancel it.
     */
    private Call<DataWrapper<DrawEntryResponse>> ticketsCall = null;

    /**
     * In-flight ticket submission, cancelled the same way as ticketsCall.
     */
    private Call<DataWrapper<DrawInfo>> scanCall = null;

    /**
     * Holds the draw number of the entry picked in the sheet. It stays 0 until an entry is
     * picked.
     */
    private int drawNumber = 0;

    /**
     * Shared by showTicketPicker and submitTicket; each dismisses the previous dialog before
     * creating its own, so this field holds at most one open dialog.
     */
    private ProgressDialog scanProgressDialog = null;

    /**
     * Sends the scanned barcode together with drawNumber, which is set when an entry is picked in
     * the sheet before the scan starts.
     */
    private void submitTicket(String ticket) {
        if (scanProgressDialog != null)
            scanProgressDialog.dismiss();

        scanProgressDialog = new ProgressDialog(getActivity());
        scanProgressDialog.setMessage(getString(R.string.sending_your_ticket));
        // Not cancelable, so it closes only from the callbacks or onDestroyView.
        scanProgressDialog.setCancelable(false);
        scanProgressDialog.show();

        // No grouping or decimals, so 1234 formats as "1234" rather than "1,234", in ASCII digits
        // whatever the device locale.
        DecimalFormat formatter = new DecimalFormat("###0", DecimalFormatSymbols.getInstance(Locale.ENGLISH));

        if (null != scanCall)
            scanCall.cancel();
        // The body joins ticket and draw number with one space, so contents "0123456789" for draw
        // 1234 are sent as "0123456789 1234".
        scanCall = apiService.scanTicket(new GridNumberBody(ticket + " " + formatter.format(drawNumber)));
        scanCall.enqueue(new Callback<DataWrapper<DrawInfo>>() {
            @Override
            public void onResponse(Call<DataWrapper<DrawInfo>> call, Response<DataWrapper<DrawInfo>> response) {
                if (isUiGone()) return;
                DrawInfo information = response.body().getData();
                scanProgressDialog.dismiss();
                // The result screen gets both the server's DrawInfo and the raw scanned text.
                startActivity(TicketScanResultActivity.createIntent(getActivity(), information, ticket));
            }

            @Override
            public void onFailure(Call<DataWrapper<DrawInfo>> call, Throwable t) {
                if (isUiGone()) return;
                scanProgressDialog.dismiss();
                String errorMessage = LotoClient.getErrorMessage(getActivity(), (RetrofitException) t);
                new MaterialAlertDialogBuilder(getActivity()).setMessage(errorMessage).setNegativeButton(R.string.ok, null).show();
            }
        });
    }

    private void onScanButtonClick(View view) {
        showTicketPicker();
    }

    public static TicketScanFragment newInstance() {
        return new TicketScanFragment();
    }

    /**
     * First step of the flow: shows a non-cancelable progress dialog while the entries the user
     * can check are fetched.
     */
    private void showTicketPicker() {
        if (scanProgressDialog != null)
            scanProgressDialog.dismiss();

        scanProgressDialog = new ProgressDialog(getActivity());
        scanProgressDialog.setMessage(getString(R.string.dawyen_getting_purchas_statu));
        scanProgressDialog.setCancelable(false);
        scanProgressDialog.show();

        if (null != ticketsCall)
            ticketsCall.cancel();
        ticketsCall = apiService.getDrawEntries(new TokenBody());
        ticketsCall.enqueue(new Callback<DataWrapper<DrawEntryResponse>>() {
            @Override
            public void onResponse(Call<DataWrapper<DrawEntryResponse>> call, Response<DataWrapper<DrawEntryResponse>> response) {
                // The dialog is dismissed before the isUiGone() check, so it closes even when the
                // view is already gone.
                if (scanProgressDialog != null)
                    scanProgressDialog.dismiss();
                if (isUiGone()) return;
                BottomSheetDialog ticketSheet = new BottomSheetDialog(requireContext());
                ticketSheet.setContentView(R.layout.webtopup_sheet_dialog);

                    RecyclerView ticketRecycler = ticketSheet.findViewById(R.id.ticketRecyclerView);
                    // A tap on an entry closes the sheet, records that entry's draw number and
                    // starts the barcode scanner.
                    ticketRecycler.setAdapter(new TicketAdapter(response.body().getData().getDraws(), draw -> {
                        ticketSheet.dismiss();
                        // Set before the scan starts, because onActivityResult calls submitTicket,
                        // which reads it.
                        drawNumber = draw.getDrawNumber();
                        // start intent for barcode scan
                        IntentIntegrator.forSupportFragment(TicketScanFragment.this)
                                .setDesiredBarcodeFormats(BarcodeFormat.ITF.name())
                                .initiateScan();
                        // The adapter's callback is a Kotlin function returning Unit, so the Java
                        // lambda has to return Unit.INSTANCE.
                        return Unit.INSTANCE;
                    }));
                ticketSheet.show();
            }

            @Override
            public void onFailure(Call<DataWrapper<DrawEntryResponse>> call, Throwable t) {
                if (scanProgressDialog != null)
                    scanProgressDialog.dismiss();
                if (isUiGone()) return;
                String errorMessage = LotoClient.getErrorMessage(getActivity(), (RetrofitException) t);
                Snackbar.make(scanButton, errorMessage, Snackbar.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // scanButton is assigned in onCreateView, which must have run before this.
        scanButton.setOnClickListener(this::onScanButtonClick);

        // Nothing is loaded up front here, so the loading view gives way to the content at once.
        loadingHelper.showContent();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for results that did not come from the ZXing scan, so
        // those are ignored.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanResult != null) {
            // handle scan result
            String ticketContents = scanResult.getContents();
            // Null contents mean the user left the scanner without a barcode, so nothing is sent.
            if (ticketContents == null)
                Log.i("SCAN", "Scanning cancelled.");
            else {
                Log.i("SCAN", ticketContents);
                submitTicket(ticketContents);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflateWithLoading(getActivity(), R.layout.fragment_scan);
        scanButton = view.findViewById(R.id.scanTicketButton);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Both in-flight calls are cancelled so their callbacks do not act on this view; callbacks
        // that still run return at their isUiGone() check.
        if (null != ticketsCall)
            ticketsCall.cancel();

        if (null != scanCall)
            scanCall.cancel();

        // Errors from dismiss are swallowed so they do not propagate out of onDestroyView.
        try {
            if (scanProgressDialog != null)
                scanProgressDialog.dismiss();
        } catch (Exception ex){
        }
    }
}
