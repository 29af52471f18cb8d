/*
 * Starts the app the way its launcher does, Splash and then Main, through StartTest.startApp. The
 * class hooks start the local backend once before the run and stop it after. The test then prints
 * the main screen's action-bar title, then each tab with the selected one marked, then the visible
 * texts of every order row, one line per row.
 */
package com.ixvadex.lldj.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ixvadex.lldj.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: runs the app as its host does (Splash, then Main) against the backend
 * stand-in and prints what the main screen shows. Left out of the test suite; run it with
 * mvn -B -ntp test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    /**
     * Walks the view tree depth first and collects the text of every visible, non-empty TextView.
     * A TextView is treated as a leaf, so only ViewGroups are descended. Hidden or blank labels
     * are skipped, so each printed row holds only what a user would read.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE
                && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void start() {
        MainActivity main = StartTest.startApp();
        System.out.println("Title: " + main.getSupportActionBar().getTitle());
        TabLayout tabs = main.findViewById(R.id.tab);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab " + i + ": " + tabs.getTabAt(i).getText() + (tabs.getTabAt(i).isSelected() ? " (selected)" : ""));
        }
        RecyclerView list = main.findViewById(R.id.rv_list);
        // Rows come from the backend asynchronously, so nothing is read until at least one child
        // is laid out. Only the rows laid out at that moment are printed.
        StartTest.await(() -> list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> row = new ArrayList<>();
            texts(list.getChildAt(i), row);
            System.out.println("Order entry " + (i + 1) + ": " + String.join(" | ", row));
        }
    }
}
