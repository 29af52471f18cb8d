package com.ixvadex.lldj.ui;

import static com.ixvadex.lldj.ui.StartTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.screens.InquiryFormFragment;
import backend.BackendServer;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixvadex.lldj.R;

import java.util.function.Function;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Main's menu tab and the screens it opens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InfoJobsTest {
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

    static MainActivity menu() {
        MainActivity main = StartTest.startApp();
        ((TabLayout) main.findViewById(R.id.tab)).getTabAt(4).select();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** Taps a menu row and builds the screen it starts. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T fromMenu(int row) throws Exception {
        MainActivity main = menu();
        main.findViewById(row).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        Class<T> screen = (Class<T>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Whether a view under root shows this text (snackbars included). */
    static boolean shows(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void menuEntriesOpenTheirScreens() {
        MainActivity main = menu();
        int[] rows = {R.id.about, R.id.faq, R.id.terms, R.id.privacy, R.id.contact, R.id.howToPlay,
                R.id.responsibleGaming, R.id.settings};
        Class<?>[] screens = {AboutActivity.class, FaqActivity.class, TermsOfUseActivity.class,
                PrivacyPolicyActivity.class, ContactUsActivity.class, HowToPlayActivity.class,
                ResponsibleGamingActivity.class, SettingsActivity.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        main.findViewById(R.id.phone).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + main.getString(R.string.phone_prefix) + main.getString(R.string.phone_number),
                dial.getData().toString());
    }

    @Test
    public void aboutShowsTheFirstSectionAndItsSubsections() throws Exception {
        AboutActivity about = fromMenu(R.id.about);
        RecyclerView list = about.findViewById(R.id.listView);
        await(() -> list.getAdapter() != null);
        assertEquals("The national lottery.", text(about, R.id.topDescriptionView));
        assertEquals("Draws twice a week.", text(about, R.id.descriptionView));
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void faqItemsExpandToTheirAnswers() throws Exception {
        FaqActivity faq = fromMenu(R.id.faq);
        RecyclerView list = faq.findViewById(R.id.listView);
        await(() -> list.getAdapter() != null && list.getChildCount() > 0);
        assertEquals(3, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(4, list.getAdapter().getItemCount());
        assertTrue(shows(list, "18 years or older."));
    }

    @Test
    public void howToPlayShowsOneTextPerEntry() throws Exception {
        HowToPlayActivity first = fromMenu(R.id.howToPlay);
        HowToPlayActivity second = fromMenu(R.id.howToPlayExtra);
        assertEquals(HtmlCompat.fromHtml(first.getString(R.string.first_beCommunicate), 0).toString(),
                text(first, R.id.contentView));
        assertEquals(HtmlCompat.fromHtml(first.getString(R.string.second_be_communicate), 0).toString(),
                text(second, R.id.contentView));
    }

    @Test
    public void termsShowTheFirstNoticeAndRetryAfterAFailure() throws Exception {
        Function<JsonObject, JsonElement> terms = backend.handlers.put("content/getTerms", body -> {
            throw new IllegalStateException("down");
        });
        TermsOfUseActivity page;
        try {
            page = fromMenu(R.id.terms);
            await(() -> page.loader.getLoadingView().getButton().getVisibility() == View.VISIBLE);
        } finally {
            backend.handlers.put("content/getTerms", terms);
        }
        page.loader.getLoadingView().getButton().performClick();
        await(() -> text(page, R.id.text).length() > 0);
        assertEquals("Players must be 18 years or older.", text(page, R.id.text).trim());
    }

    @Test
    public void privacyPolicyListsItsEntries() throws Exception {
        PrivacyPolicyActivity page = fromMenu(R.id.privacy);
        RecyclerView list = page.findViewById(R.id.list);
        await(() -> list.getAdapter() != null && list.getChildCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(shows(list, "Privacy policy"));
    }

    @Test
    public void responsibleGamingShowsItsTextsAndCopiesAPolicyToDownloads() throws Exception {
        ResponsibleGamingActivity page = fromMenu(R.id.responsibleGaming);
        assertTrue(text(page, R.id.introView).length() > 0);
        assertTrue(text(page, R.id.advertisingPolicyView).length() > 0);
        page.findViewById(R.id.ResponsibleGamingPolicy).performClick();
        assertEquals("PDF downloaded to Downloads", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactUsShowsTheOfficeAndSendsAnInquiry() throws Exception {
        ContactUsActivity contact = fromMenu(R.id.contact);
        await(() -> text(contact, R.id.email).length() > 0);
        assertEquals("Hamra Street, Beirut", text(contact, R.id.address));
        assertEquals("01 111111", text(contact, R.id.phone));

        EditText mobile = contact.findViewById(R.id.mobile_edit_text);
        await(() -> mobile.length() > 0);
        String prefix = contact.getString(R.string.country_prefix) + 961;
        assertEquals(prefix, mobile.getText().toString());
        ((EditText) contact.findViewById(R.id.first_name_edit_text)).setText("Rita");
        ((EditText) contact.findViewById(R.id.last_name_edit_text)).setText("Haddad");
        mobile.append("3123456");
        ((EditText) contact.findViewById(R.id.details_edit_text)).setText("Where is the nearest branch?");
        ((EditText) contact.findViewById(R.id.email_edit_text)).setText("rita@example.com");
        contact.findViewById(R.id.send_button).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog thanks = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shows(thanks.getWindow().getDecorView(), contact.getString(R.string.thank_you)));
        thanks.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(contact.isFinishing());
    }

    @Test
    public void theInquiryFormRefusesAnEmptyRequiredFieldAndABadEmail() throws Exception {
        ContactUsActivity contact = fromMenu(R.id.contact);
        EditText mobile = contact.findViewById(R.id.mobile_edit_text);
        await(() -> mobile.length() > 0);
        View root = contact.getWindow().getDecorView();
        contact.findViewById(R.id.send_button).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shows(root, contact.getString(R.string.required_fields)));

        ((EditText) contact.findViewById(R.id.first_name_edit_text)).setText("Rita");
        ((EditText) contact.findViewById(R.id.last_name_edit_text)).setText("Haddad");
        mobile.append("3123456");
        ((EditText) contact.findViewById(R.id.details_edit_text)).setText("Hello");
        ((EditText) contact.findViewById(R.id.email_edit_text)).setText("rita@example");
        contact.findViewById(R.id.send_button).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shows(root, contact.getString(R.string.invalid_email)));
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** OneSignal.disablePush calls: with no OneSignal server here, each waits for its remote params. */
    static long pushStateCalls() {
        return ShadowLog.getLogsForTag("OneSignal").stream()
                .filter(l -> l.msg.contains("Moving setSubscription() operation")).count();
    }

    @Test
    public void settingsSwitchNotificationsOffAndOn() throws Exception {
        FragmentActivity settings = fromMenu(R.id.settings);
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) settings.getSupportFragmentManager()
                .findFragmentById(R.id.settings_container);
        CheckBoxPreference box = fragment.findPreference("prefNotifications");
        assertNotNull(box);
        box.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(box.isChecked());
        assertEquals(1, pushStateCalls());
        // Notifications are enabled on this host, so the prompt is accepted at once.
        box.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(box.isChecked());
        assertEquals(2, pushStateCalls());
    }
}
