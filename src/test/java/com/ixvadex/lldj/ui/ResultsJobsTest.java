package com.ixvadex.lldj.ui;

import static com.ixvadex.lldj.ui.StartTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import backend.BackendServer;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixvadex.lldj.R;
import com.ixvadex.lldj.ui.widget.LoadingView;

import java.util.Locale;
import java.util.function.Function;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The latest-draw tab, the results pages by draw and the ticket scan, against the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultsJobsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    private static MainActivity mainOnTab(int tab) {
        MainActivity main = StartTest.startApp();
        // the order tab, shown first, stores the Yawmiyeh prices that the results read
        LoadingView order = loadingView(main);
        await(() -> order.getVisibility() == View.GONE);
        ((TabLayout) main.findViewById(R.id.tab)).getTabAt(tab).select();
        ShadowLooper.idleMainLooper();
        return main;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int image(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static LoadingView loadingView(MainActivity main) {
        return (LoadingView) ((ViewGroup) StartTest.shown(main).getView()).getChildAt(1);
    }

    /** Counts an endpoint's calls; it answers an error while failing[0] holds. Returns the real handler. */
    private static Function<JsonObject, JsonElement> count(String path, int[] calls, boolean[] failing) {
        Function<JsonObject, JsonElement> real = StartTest.backend.handlers.get(path);
        StartTest.backend.handlers.put(path, body -> {
            calls[0]++;
            return failing[0] ? BackendServer.error(99, "Service down") : real.apply(body);
        });
        return real;
    }

    /** Opens the results from Main's latest-draw tab with the given button. */
    private static ActivityController<DrawResultsActivity> openResults(MainActivity main, int button) {
        await(() -> text(main, R.id.yawmiCountText).contains("811"));
        main.findViewById(button).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(DrawResultsActivity.class, next).setup();
    }

    /** Picks the draw in the scan tab's sheet, then hands the scanner's result to the fragment. */
    private static Intent scan(MainActivity main, int drawRow, String barcode) {
        main.findViewById(R.id.scanTicketButton).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        RecyclerView draws = ShadowDialog.getLatestDialog().findViewById(R.id.ticketRecyclerView);
        draws.measure(0, 0);
        draws.layout(0, 0, 1000, 1000);
        draws.findViewHolderForAdapterPosition(drawRow).itemView.performClick();
        Intent scanner = shadowOf(main).getNextStartedActivity();
        assertEquals("ITF", scanner.getStringExtra("SCAN_FORMATS"));
        shadowOf(main).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", barcode));
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null
                || ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return next[0];
    }

    @Test
    public void latestDrawTabShowsTheLatestDrawsAndOpensTheirResults() {
        MainActivity main = mainOnTab(0);
        DrawResultsActivity zeed = openResults(main, R.id.checkZeedButton).get();
        assertEquals("#2248", text(main, R.id.lotoCountText).replaceAll("[^#0-9]", ""));
        assertEquals("Thursday Dec 10, 2026", text(main, R.id.zeedDateText));
        assertEquals("Tuesday Dec 15, 2026", text(main, R.id.yawmiDateText));
        assertEquals(R.mipmap.ic_ball_2_on, image(main, R.id.ball_image_1));
        assertEquals(R.mipmap.ic_ball_9_on, image(main, R.id.number_image_5));
        assertEquals(R.mipmap.ic_yawmiyeh_ball_8_on, image(main, R.id.result_image_3));
        assertEquals(1, ((ViewPager) zeed.findViewById(R.id.viewpager)).getCurrentItem());
        main.findViewById(R.id.allResults).performClick();
        assertEquals("yawmiyeh", shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void aFailedStepOffersARetryOfThatStepOnly() {
        int[] first = new int[1];
        int[] second = new int[1];
        boolean[] failing = {true};
        Function<JsonObject, JsonElement> zeedDraws = count("api/getZeedDraws", first, new boolean[1]);
        Function<JsonObject, JsonElement> latest = count("api/getLatestResults", second, failing);
        try {
            MainActivity main = mainOnTab(0);
            LoadingView loading = loadingView(main);
            await(() -> loading.getButton().getVisibility() == View.VISIBLE);
            assertTrue(((TextView) loading.getChildAt(1)).getText().toString().contains("Service down"));
            failing[0] = false;
            loading.getButton().performClick();
            await(() -> loading.getVisibility() == View.GONE);
            assertTrue(text(main, R.id.yawmiCountText).contains("811"));
            assertEquals(1, first[0]);
            assertEquals(2, second[0]);
        } finally {
            StartTest.backend.handlers.put("api/getZeedDraws", zeedDraws);
            StartTest.backend.handlers.put("api/getLatestResults", latest);
        }
    }

    @Test
    public void resultsShowEachGameByDrawAndLoadAnotherDraw() {
        DrawResultsActivity results = openResults(mainOnTab(0), R.id.checkLotoButton).get();
        assertEquals(0, ((ViewPager) results.findViewById(R.id.viewpager)).getCurrentItem());
        await(() -> text(results, R.id.draw_number_text).contains("811")
                && text(results, R.id.amount).contains("2248") && text(results, R.id.text_ticket_count).contains("2248"));
        assertEquals("0", text(results, R.id.text_prize1));
        assertEquals("580,000", text(results, R.id.text_prize3));
        assertEquals("7,540,000", text(results, R.id.text_total_amount3));
        assertEquals("15529", text(results, R.id.number));
        assertEquals("Thursday Dec 10, 2026 (Draw #2248)",
                ((Spinner) results.findViewById(R.id.spinner_draws)).getSelectedItem().toString());
        assertEquals("Prizes: 20,000, 40,000, 60,000, 80,000, 100,000, 120,000 LBP", text(results, R.id.prize_tiers_text));
        results.findViewById(R.id.button_details).performClick();
        assertEquals("https://video.example.com/loto/2248", shadowOf(results).getNextStartedActivity().getDataString());

        ((Spinner) results.findViewById(R.id.spinner_draws)).setSelection(3);
        ((Spinner) results.findViewById(R.id.spinner)).setSelection(2);
        ((Spinner) results.findViewById(R.id.draw_spinner)).setSelection(2);
        await(() -> text(results, R.id.text_ticket_count).contains("2245")
                && text(results, R.id.amount).contains("2245") && text(results, R.id.draw_number_text).contains("809"));
        assertEquals("45,000,000", text(results, R.id.text_prize2));
        assertEquals("40817", text(results, R.id.number));
        results.findViewById(R.id.button_details).performClick();
        assertEquals(null, shadowOf(results).getNextStartedActivity());

        // a failed pick after the first load shows the server's message and Retry over the page
        boolean[] failing = {true};
        Function<JsonObject, JsonElement> draw = count("api/getDrawResults", new int[1], failing);
        try {
            Spinner picker = results.findViewById(R.id.draw_spinner);
            View page = picker;
            while (!(((ViewGroup) page.getParent()).getChildAt(1) instanceof LoadingView)) page = (View) page.getParent();
            LoadingView loading = (LoadingView) ((ViewGroup) page.getParent()).getChildAt(1);
            // the one-argument form also calls the listener itself under Robolectric: one pick, one request
            picker.setSelection(1, false);
            await(() -> loading.getVisibility() == View.VISIBLE && loading.getButton().getVisibility() == View.VISIBLE);
            assertEquals("Service down", ((TextView) loading.getChildAt(1)).getText().toString());
            failing[0] = false;
            loading.getButton().performClick();
            await(() -> loading.getVisibility() == View.GONE && text(results, R.id.draw_number_text).contains("810"));
        } finally {
            StartTest.backend.handlers.put("api/getDrawResults", draw);
        }
    }

    @Test
    public void leavingWhileADrawLoadsClosesItsDialog() throws Exception {
        ActivityController<DrawResultsActivity> controller = openResults(mainOnTab(0), R.id.checkLotoButton);
        DrawResultsActivity results = controller.get();
        await(() -> text(results, R.id.text_ticket_count).contains("2248"));
        StartTest.whileHeld(StartTest.backend, "api/getDrawDetails", () -> {
            ((Spinner) results.findViewById(R.id.spinner_draws)).setSelection(3, false);
            ShadowLooper.idleMainLooper();
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading instanceof ProgressDialog && loading.isShowing());
            controller.pause().stop().destroy();
            assertFalse(loading.isShowing());
        });
    }

    @Test
    public void scanningAWinningTicketShowsItsWinningsAndLeadsToTheResults() {
        MainActivity main = mainOnTab(1);
        // a device showing Arabic digits still sends the draw number in ASCII digits
        Locale device = Locale.getDefault();
        Locale.setDefault(new Locale("ar", "LB"));
        Intent next;
        try {
            next = scan(main, 3, "0106031117243335155517");
        } finally {
            Locale.setDefault(device);
        }
        TicketScanResultActivity result = Robolectric.buildActivity(TicketScanResultActivity.class, next).setup().get();
        assertEquals("2245", text(result, R.id.serial));
        assertEquals("Monday Nov 30, 2026", text(result, R.id.date));
        assertEquals("600,000 LBP", text(result, R.id.firstPrize));
        assertEquals("10,000 LBP", text(result, R.id.secondPrize));
        assertEquals(View.VISIBLE, result.findViewById(R.id.firstWinIcon).getVisibility());
        assertEquals(View.VISIBLE, result.findViewById(R.id.secondWinIcon).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.noWinPanel).getVisibility());
        result.findViewById(R.id.drawResults).performClick();
        assertEquals("loto", shadowOf(result).getNextStartedActivity().getAction());
    }

    @Test
    public void aLosingTicketShowsNoLuckAndAnUnreadableOneTheServersMessage() {
        MainActivity main = mainOnTab(1);
        Intent next = scan(main, 3, "010601020304050600");
        TicketScanResultActivity result = Robolectric.buildActivity(TicketScanResultActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, result.findViewById(R.id.noWinPanel).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.winPanel).getVisibility());
        assertEquals(main.getString(R.string.msg_no_luck), text(result, R.id.title));

        assertEquals(null, scan(main, 0, "0106031117"));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("cannot be read"));
    }
}
