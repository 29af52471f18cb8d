/*
 * Starts the app through Splash and checks that it stores the price matrix, opens Main on its
 * order tab, and that each tab loads its own screen. It owns the one BackendServer every UI test
 * shares, publishing its URL through the backend.url system property before any activity is built.
 * The package-visible helpers are reused by ResultsJobsTest: await polls the main looper,
 * whileHeld holds one endpoint's replies, and startApp chains runSplash into a set-up
 * MainActivity. Endpoint handlers sit in a mutable map, so any test that swaps one restores it in
 * a finally block.
 */
package com.ixvadex.lldj.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.model.PriceMatrixResponse;
import app.screens.BranchMapFragment;
import app.screens.ItemListFragment;
import app.screens.LatestDrawFragment;
import app.screens.MenuFragment;
import app.screens.TicketScanFragment;
import backend.BackendServer;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixvadex.lldj.R;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import storage.PriceMatrixStore;

/**
 * The start: Splash, with the backend stand-in on this machine, opens Main on its order tab.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Static and package-visible so other test classes can start it from their own BeforeClass and
     * swap its handlers; null until startBackend has run.
     */
    static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("backend.url", backend.getUrl());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Idles the main looper, where Retrofit answers arrive, until the condition holds. */
    static void await(BooleanSupplier condition) {
        // Polls for up to ten seconds: each round runs queued main-looper callbacks, then sleeps
        // 10 ms so the server and network threads can progress.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            // The deadline is checked only while the condition is false, so a condition that
            // already holds returns at once.
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Lets the snackbar on screen time out before the next one: Material holds a snackbar that
     * waits for another to leave only weakly, so a GC in between would drop it.
     */
    static void snackbarTimesOut() {
        // Advances the main looper's clock by three seconds, which runs the snackbar's delayed
        // timeout.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    /**
     * Forgets the snackbars of earlier tests: Material's SnackbarManager is one per JVM, and a new
     * snackbar would wait, weakly held, for one of them to leave.
     */
    static void forgetSnackbars() throws Exception {
        Object manager = ReflectionHelpers.callStaticMethod(
                Class.forName("com.google.android.material.snackbar.SnackbarManager"), "getInstance");
        // Both private fields are cleared by reflection, so this depends on Material's field
        // names.
        ReflectionHelpers.setField(manager, "currentSnackbar", null);
        ReflectionHelpers.setField(manager, "nextSnackbar", null);
    }

    /** How many text watchers the field has. */
    static int watchers(TextView field) {
        // Reads TextView's private listener list by reflection, so it depends on that framework
        // field name.
        return ((List<?>) ReflectionHelpers.getField(field, "mListeners")).size();
    }

    /**
     * Takes the steps while the stand-in holds its replies at this path, then lets the held reply
     * arrive.
     */
    static void whileHeld(BackendServer server, String path, Runnable steps) throws InterruptedException {
        // Replies at the path block on the server's thread until the latch is released or ten
        // seconds pass.
        CountDownLatch release = new CountDownLatch(1);
        Function<JsonObject, JsonElement> handler = server.handlers.get(path);
        server.handlers.put(path, body -> {
            try {
                release.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return handler.apply(body);
        });
        try {
            steps.run();
        } finally {
            // Released before the handler is restored, even when the steps throw, so the held
            // reply always finishes.
            release.countDown();
            server.handlers.put(path, handler);
        }
        // Gives the released reply time to reach the app, then idles the looper so its callback
        // runs before this returns.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
    }

    /** Builds Splash, runs its delayed start and returns the intent it starts. */
    static Intent runSplash() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the clock by 1.5 seconds so Splash's delayed start runs.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        Intent[] next = new Intent[1];
        // Ends on either Main's intent or an error dialog; when only the dialog appears, null is
        // returned.
        await(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null
                || ShadowDialog.getLatestDialog() != null);
        return next[0];
    }

    static MainActivity startApp() {
        Intent next = runSplash();
        // Splash itself must be the one that starts MainActivity.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    static Fragment shown(MainActivity main) {
        // The container holds the fragment of the selected tab.
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void splashSavesThePriceMatrixAndOpensMainOnTheOrderTab() throws Exception {
        MainActivity main = startApp();
        PriceMatrixResponse prices = PriceMatrixStore.load(main, PriceMatrixResponse.class);
        assertNotNull(prices.getPriceMatrix());
        TabLayout tabs = main.findViewById(R.id.tab);
        assertEquals(5, tabs.getTabCount());
        // Five tabs, with the order tab at index 2 selected on start.
        assertEquals(2, tabs.getSelectedTabPosition());
        assertTrue(shown(main) instanceof ItemListFragment);
        assertEquals(main.getString(R.string.order), main.getSupportActionBar().getTitle());
    }

    @Test
    public void splashRetriesOnceThenShowsItsErrorDialog() {
        int[] calls = new int[1];
        // put returns the previous handler, which is kept to restore in finally.
        Function<JsonObject, JsonElement> prices = backend.handlers.put("api/getPriceInfo", body -> {
            calls[0]++;
            return BackendServer.error(99, "Service down");
        });
        try {
            assertEquals(null, runSplash());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // Two calls: the first request and one retry, then the dialog.
            assertEquals(2, calls[0]);
        } finally {
            backend.handlers.put("api/getPriceInfo", prices);
        }
    }

    @Test
    public void theTabsLoadTheirScreens() {
        MainActivity main = startApp();
        TabLayout tabs = main.findViewById(R.id.tab);
        // Listed in tab order, index 0 first, matching the tab indexes other tests select.
        Class<?>[] screens = {LatestDrawFragment.class, TicketScanFragment.class, ItemListFragment.class,
                BranchMapFragment.class, MenuFragment.class};
        for (int i = 0; i < screens.length; i++) {
            tabs.getTabAt(i).select();
            ShadowLooper.idleMainLooper();
            assertEquals(screens[i], shown(main).getClass());
        }
    }
}
