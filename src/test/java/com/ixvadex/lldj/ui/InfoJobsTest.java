/*
 * Drives the main screen's menu tab and the screens it opens, the branch map tab and push handling
 * under Robolectric against the local backend. For failure and empty cases a test swaps a backend
 * handler and puts the previous one back in a finally block. Play services are replaced by two
 * shadows: MapHost keeps the map-ready callback so a test can hand in a GoogleMap over a proxy,
 * and LocationHost answers location and settings calls with finished tasks. OneSignal's handlers
 * are read from its static fields by reflection and invoked with notifications built through its
 * non-public constructors.
 */
package com.ixvadex.lldj.ui;

import static com.ixvadex.lldj.ui.StartTest.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.content.pm.PackageManager;
import android.location.Location;
import android.view.*;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.text.HtmlCompat;
import androidx.preference.*;
import androidx.recyclerview.widget.RecyclerView;

import app.screens.BranchMapFragment;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.dynamic.*;
import com.google.android.gms.internal.maps.zzi;
import com.google.android.gms.location.*;
import com.google.android.gms.maps.*;
import com.google.android.gms.maps.internal.*;
import com.google.android.gms.maps.model.*;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.*;
import com.ixvadex.lldj.R;
import com.ixvadex.lldj.features.launch.PushActivity;
import com.ixvadex.lldj.notification.NotificationService;
import com.onesignal.*;

import java.lang.reflect.*;
import java.util.*;
import java.util.function.*;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

/** Menu tab and its screens, branch map tab, push; Play services' and OneSignal's results driven in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {InfoJobsTest.MapHost.class, InfoJobsTest.LocationHost.class})
public class InfoJobsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    // Resets StartTest's snackbar bookkeeping before every test, so each test starts from the same
    // state.
    @Before
    public void forgetSnackbars() throws Exception {
        StartTest.forgetSnackbars();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    // Starts the app and selects tab i. Idling the main looper runs the work the selection posted
    // before the caller inspects the screen. Index 4 is the menu tab and index 3 the branch map in
    // the tests below.
    static MainActivity tab(int i) {
        MainActivity main = StartTest.startApp();
        ((TabLayout) main.findViewById(R.id.tab)).getTabAt(i).select();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** Taps a menu row and builds the screen it starts. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T fromMenu(int row) throws Exception {
        // Opens the menu tab, clicks the row, then builds the activity named by the intent that
        // click recorded. The intent is passed on so its extras reach the screen, and setup runs
        // the activity through create, start and resume.
        MainActivity main = tab(4);
        main.findViewById(row).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The class is looked up by name from the intent, hence the unchecked cast. A caller that
        // expects another type fails at its own assignment with ClassCastException.
        return Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next)
                .setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Whether a view under root shows this text. */
    static boolean shows(View root, String text) {
        // Text is compared after trimming and must match whole, so a partial match does not count.
        // The instanceof test in the loop guard makes a non-group view end its branch at once, and
        // the first match stops the whole search.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) return true;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void menuEntriesOpenTheirScreens() {
        // rows and screens are parallel arrays: the row at index i must start the screen at the
        // same index. getNextStartedActivity consumes each recorded intent, so every pass sees
        // only its own click.
        MainActivity main = tab(4);
        int[] rows = {R.id.about, R.id.faq, R.id.terms, R.id.privacy, R.id.contact, R.id.howToPlay,
                R.id.responsibleGaming, R.id.settings};
        Class<?>[] screens = {AboutActivity.class, FaqActivity.class, TermsOfUseActivity.class,
                PrivacyPolicyActivity.class, ContactUsActivity.class, HowToPlayActivity.class,
                ResponsibleGamingActivity.class, SettingsActivity.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // The phone row starts an intent whose data is tel: followed by the prefix and number
        // strings, joined with no separator.
        main.findViewById(R.id.phone).performClick();
        assertEquals("tel:" + main.getString(R.string.phone_prefix) + main.getString(R.string.phone_number),
                shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void aboutShowsTheFirstSectionAndItsSubsections() throws Exception {
        AboutActivity about = fromMenu(R.id.about);
        RecyclerView list = about.findViewById(R.id.listView);
        // Sections arrive from the backend, so the test waits for the first list row before it
        // reads the two description texts and looks for both subsections.
        await(() -> list.getChildCount() > 0);
        assertEquals("The national lottery.", text(about, R.id.topDescriptionView));
        assertEquals("Draws twice a week.", text(about, R.id.descriptionView));
        assertTrue(shows(list, "The first Loto draw.") && shows(list, "Zeed joins the Loto."));
    }

    @Test
    public void faqItemsExpandToTheirAnswers() throws Exception {
        FaqActivity faq = fromMenu(R.id.faq);
        RecyclerView list = faq.findViewById(R.id.listView);
        await(() -> list.getChildCount() > 0);
        // Answers start collapsed. Clicking the first row and idling the looper lets the expansion
        // show the answer text.
        assertFalse(shows(list, "18 years or older."));
        list.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shows(list, "18 years or older."));
    }

    @Test
    public void howToPlayShowsOneTextPerEntry() throws Exception {
        HowToPlayActivity first = fromMenu(R.id.howToPlay);
        // Both how-to entries open the same screen class. Each expected text is its string
        // resource rendered from HTML with flag 0, so markup in the resource is compared as
        // rendered text.
        assertEquals(HtmlCompat.fromHtml(first.getString(R.string.first_beCommunicate), 0).toString(),
                text(first, R.id.contentView));
        assertEquals(HtmlCompat.fromHtml(first.getString(R.string.second_be_communicate), 0).toString(),
                text(fromMenu(R.id.howToPlayExtra), R.id.contentView));
    }

    @Test
    public void termsShowTheFirstNoticeAndRetryAfterAFailure() throws Exception {
        // Map.put returns the handler it replaces, so terms holds the real handler for restoring.
        // The replacement throws, so the terms request fails.
        Function<JsonObject, JsonElement> terms = StartTest.backend.handlers.put("content/getTerms", body -> {
            throw new IllegalStateException("down");
        });
        TermsOfUseActivity page;
        try {
            page = fromMenu(R.id.terms);
            // The retry button turning visible shows that the load failed. The finally block
            // restores the real handler even if this wait fails, so later requests get normal
            // terms.
            await(() -> page.loader.getLoadingView().getButton().getVisibility() == View.VISIBLE);
        } finally {
            StartTest.backend.handlers.put("content/getTerms", terms);
        }
        // The retry now reaches the restored handler, so the text fills in with the first notice.
        page.loader.getLoadingView().getButton().performClick();
        await(() -> text(page, R.id.text).length() > 0);
        assertEquals("Players must be 18 years or older.", text(page, R.id.text).trim());

        // An empty array as the answer: the loading view goes away and the text stays empty, with
        // no retry expected.
        StartTest.backend.handlers.put("content/getTerms", body -> new JsonArray());
        try {
            TermsOfUseActivity none = fromMenu(R.id.terms);
            await(() -> none.loader.getLoadingView().getVisibility() == View.GONE);
            assertEquals("", text(none, R.id.text));
        } finally {
            StartTest.backend.handlers.put("content/getTerms", terms);
        }
    }

    @Test
    public void privacyPolicyListsItsEntries() throws Exception {
        PrivacyPolicyActivity page = fromMenu(R.id.privacy);
        RecyclerView list = page.findViewById(R.id.list);
        await(() -> list.getChildCount() > 0);
        assertTrue(shows(list, "We keep your data only to run your account."));
    }

    @Test
    public void responsibleGamingShowsItsTextsAndCopiesAPolicyToDownloads() throws Exception {
        ResponsibleGamingActivity page = fromMenu(R.id.responsibleGaming);
        // The advertising policy text is filled in at once, with no wait on the backend.
        assertTrue(text(page, R.id.advertisingPolicyView).length() > 0);
        page.findViewById(R.id.ResponsibleGamingPolicy).performClick();
        // The latest toast's text is the only evidence checked that the policy file was copied.
        assertEquals("PDF downloaded to Downloads", ShadowToast.getTextOfLatestToast());
    }

    /** Sends the inquiry form: whether it is refused with this message. */
    static boolean refused(Activity contact, int message) {
        // StartTest.snackbarTimesOut runs before the tap, and the whole decor view is searched, so
        // the message can be found wherever the snackbar is attached.
        StartTest.snackbarTimesOut();
        contact.findViewById(R.id.send_button).performClick();
        ShadowLooper.idleMainLooper();
        return shows(contact.getWindow().getDecorView(), contact.getString(message));
    }

    @Test
    public void contactUsShowsTheOfficeAndSendsAnInquiryOnceItIsComplete() throws Exception {
        ContactUsActivity contact = fromMenu(R.id.contact);
        EditText mobile = contact.findViewById(R.id.mobile_edit_text);
        // The mobile field gets its country prefix once the countries load, and the office email
        // arrives with the office data. Both must be non-empty before anything is read.
        await(() -> mobile.length() > 0 && text(contact, R.id.email).length() > 0);
        assertEquals("Hamra Street, Beirut", text(contact, R.id.address));
        // The country_prefix string is followed by 961, so the first country listed is the one
        // selected by default.
        assertEquals(contact.getString(R.string.country_prefix) + 961, mobile.getText().toString());
        // another country's prefix replaces the first one's, with no watcher added per change
        Spinner countries = contact.findViewById(R.id.country_spinner);
        // Counts the mobile field's text watchers, switches to the second country (code 33) and
        // back, then counts again. An equal count shows a selection change adds no watcher.
        int watchers = StartTest.watchers(mobile);
        countries.setSelection(1, false);
        ShadowLooper.idleMainLooper();
        assertEquals(contact.getString(R.string.country_prefix) + 33, mobile.getText().toString());
        countries.setSelection(0, false);
        ShadowLooper.idleMainLooper();
        assertEquals(watchers, StartTest.watchers(mobile));
        // The first send lacks a last name and is refused for required fields. Once the last name
        // is added, the email without a top-level domain is refused as invalid, and no dialog may
        // have opened in either case.
        type(contact, R.id.first_name_edit_text, "Rita");
        mobile.append("3123456");
        type(contact, R.id.details_edit_text, "Where is the nearest branch?");
        type(contact, R.id.email_edit_text, "rita@example");
        assertTrue(refused(contact, R.string.required_fields));
        type(contact, R.id.last_name_edit_text, "Haddad");
        assertTrue(refused(contact, R.string.invalid_email));
        assertNull(ShadowDialog.getLatestDialog());

        // With a complete form the inquiry reaches the backend and a thank-you AlertDialog opens.
        // Its positive button finishes the screen.
        type(contact, R.id.email_edit_text, "rita@example.com");
        contact.findViewById(R.id.send_button).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog thanks = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shows(thanks.getWindow().getDecorView(), contact.getString(R.string.thank_you)));
        thanks.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(contact.isFinishing());
    }

    @Test
    public void contactUsWithNothingListedShowsNoOfficeAndRefusesTheInquiry() throws Exception {
        // Both handlers are replaced with empty answers, and the previous ones are kept for the
        // finally block. With no offices and no countries or inquiry types, the address stays
        // empty and a form filled in full is still refused for missing fields.
        Function<JsonObject, JsonElement> offices = StartTest.backend.handlers.put("content/getOfficeInfo", body -> new JsonArray());
        Function<JsonObject, JsonElement> options = StartTest.backend.handlers.put("content/getCountriesAndInquiryTypes", body -> new JsonObject());
        try {
            ContactUsActivity contact = fromMenu(R.id.contact);
            List<androidx.fragment.app.Fragment> pages = contact.getSupportFragmentManager().getFragments();
            // Each fragment page's root holds its loading view at index 1. The wait ends once
            // every page has hidden it.
            await(() -> pages.stream().allMatch(page -> ((ViewGroup) page.getView()).getChildAt(1).getVisibility() == View.GONE));
            assertEquals("", text(contact, R.id.address));
            type(contact, R.id.first_name_edit_text, "Rita");
            type(contact, R.id.last_name_edit_text, "Haddad");
            type(contact, R.id.mobile_edit_text, "+9613123456");
            type(contact, R.id.details_edit_text, "Where is the nearest branch?");
            type(contact, R.id.email_edit_text, "rita@example.com");
            assertTrue(refused(contact, R.string.required_fields));
        } finally {
            StartTest.backend.handlers.put("content/getOfficeInfo", offices);
            StartTest.backend.handlers.put("content/getCountriesAndInquiryTypes", options);
        }
    }

    /** OneSignal.disablePush calls (with no OneSignal server, each waits for remote params). */
    static long pushStateCalls() {
        // ShadowLog keeps the test's OneSignal log lines, and each disablePush call adds one line
        // with this message. The count therefore grows by one per call within a test.
        return ShadowLog.getLogsForTag("OneSignal").stream()
                .filter(l -> l.msg.contains("Moving setSubscription() operation")).count();
    }

    @Test
    public void settingsSwitchNotificationsOffAndOn() throws Exception {
        SettingsActivity settings = fromMenu(R.id.settings);
        // The preference fragment sits in settings_container, and prefNotifications is the key of
        // its notifications checkbox.
        CheckBoxPreference box = ((PreferenceFragmentCompat) settings.getSupportFragmentManager()
                .findFragmentById(R.id.settings_container)).findPreference("prefNotifications");
        // Unchecking must make one push-state call. Checking again must make exactly one more, for
        // two in all.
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

    /** No Play services map: the fragment's map callback is kept for the test. */
    @Implements(SupportMapFragment.class)
    public static class MapHost {
        /**
         * Static, so the map test can reach the callback the fragment registered without holding
         * the fragment's map.
         */
        static OnMapReadyCallback callback;

        @Implementation
        protected void getMapAsync(OnMapReadyCallback c) {
            callback = c;
        }
    }

    /** No Play services location: settings are satisfied, the last fix is the test's. */
    @Implements(LocationServices.class)
    public static class LocationHost {
        /**
         * Written by the test before it triggers location work. It may be null, and the fused
         * client then returns null as the last fix.
         */
        static Location last;
        /**
         * Names of every method called on the fused client, in call order. Nothing in this class
         * clears it, so it accumulates.
         */
        static List<String> calls = new ArrayList<>();

        @Implementation
        protected static FusedLocationProviderClient getFusedLocationProviderClient(Activity a) {
            // Every fused-client method, whatever its name or arguments, records its name and
            // returns a finished task holding last.
            return proxy(FusedLocationProviderClient.class, (name, args) -> {
                calls.add(name);
                return Tasks.forResult(last);
            });
        }

        @Implementation
        protected static SettingsClient getSettingsClient(Activity a) {
            // Every settings check succeeds at once with RESULT_SUCCESS, so no user interaction is
            // needed for location settings.
            return proxy(SettingsClient.class, (name, args) -> Tasks.forResult(
                    new LocationSettingsResponse(new LocationSettingsResult(Status.RESULT_SUCCESS, null))));
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T proxy(Class<T> type, BiFunction<String, Object[], Object> answer) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (p, m, args) -> answer.apply(m.getName(), args));
    }

    @Test
    public void theBranchMapShowsRegionsMarkersAndMovesToTheUser() {
        List<MarkerOptions> markers = new ArrayList<>();
        List<Object> camera = new ArrayList<>();
        // Replaces the camera update factory's delegate so every update becomes a wrapped string
        // of its first two arguments. For example, a move to a LatLng at zoom 10 is recorded as
        // that LatLng's toString, '@', then 10.0. This is how camera moves are compared below.
        CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class,
                (name, args) -> ObjectWrapper.wrap(args[0] + "@" + args[1])));
        // Bitmap descriptors become their wrapped first argument, so marker icons can be made
        // without Play services.
        BitmapDescriptorFactory.zza(proxy(zzi.class, (name, args) -> ObjectWrapper.wrap(args[0])));
        // A GoogleMap over a proxy delegate that mirrors the map's state in the two lists: clear
        // empties markers, moveCamera records the unwrapped string, and addMarker keeps the
        // options. Every call returns null.
        GoogleMap map = new GoogleMap(proxy(IGoogleMapDelegate.class, (name, args) -> {
            if (name.equals("clear")) markers.clear();
            if (name.equals("moveCamera")) camera.add(ObjectWrapper.unwrap((IObjectWrapper) args[0]));
            if (name.equals("addMarker")) markers.add((MarkerOptions) args[0]);
            return null;
        }));

        // a region with no branch
        Function<JsonObject, JsonElement> real = StartTest.backend.handlers.get("api/getRegions");
        // Wraps the real regions handler and appends a region with id 3 and no branch.
        // Deep-copying keeps the real handler's answer unchanged.
        StartTest.backend.handlers.put("api/getRegions", body -> {
            JsonArray regions = real.apply(body).getAsJsonArray().deepCopy();
            JsonObject north = new JsonObject();
            north.addProperty("id", "3");
            north.addProperty("region", "North");
            regions.add(north);
            return regions;
        });
        MainActivity main = tab(3);
        BranchMapFragment fragment = (BranchMapFragment) StartTest.shown(main);
        // The fragment asks for its map asynchronously. MapHost stores the callback, and calling
        // it by hand plays the map becoming ready.
        await(() -> MapHost.callback != null);
        MapHost.callback.onMapReady(map);
        Spinner regions = main.findViewById(R.id.spinner_region);
        await(() -> regions.getVisibility() == View.VISIBLE && !markers.isEmpty());
        // The spinner lists the all-regions entry first, then the backend's regions, and all three
        // branches start as markers.
        assertEquals(Arrays.asList("All regions", "Beirut", "Mount Lebanon", 3), Arrays.asList(
                regions.getItemAtPosition(0).toString(), regions.getItemAtPosition(1).toString(),
                regions.getItemAtPosition(2).toString(), markers.size()));
        // No location permission yet: the camera goes to the first branch; granted, to the user.
        assertEquals(new LatLng(33.8961, 35.482) + "@10.0", camera.get(camera.size() - 1));

        // Fine location is granted and the fix is set to 33.9, 35.5. Passing 100 and a granted
        // result to the fragment's permission callback must move the camera to that point at zoom
        // 13.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationHost.last = new Location("fused");
        LocationHost.last.setLatitude(33.9);
        LocationHost.last.setLongitude(35.5);
        fragment.onRequestPermissionsResult(100, new String[0], new int[]{PackageManager.PERMISSION_GRANTED});
        await(() -> camera.get(camera.size() - 1).equals(new LatLng(33.9, 35.5) + "@13.0"));

        // no fix yet: the cancelled location dialog stops the updates, then a region shows its own
        // first branch, and one with no branch shows the map all the same
        LocationHost.last = null;
        // Choosing the first region while there is no fix opens a progress dialog. Cancelling it
        // must lead to removeLocationUpdates on the fused client.
        regions.setSelection(1, false);
        await(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().cancel();
        ShadowLooper.idleMainLooper();
        assertTrue(LocationHost.calls.contains("removeLocationUpdates"));
        // The second region has one branch, so exactly one marker sits at its position and the
        // camera moves there at zoom 10.
        regions.setSelection(2, false);
        await(() -> markers.size() == 1);
        assertEquals(new LatLng(33.9808, 35.6178), markers.get(0).getPosition());
        assertEquals(new LatLng(33.9808, 35.6178) + "@10.0", camera.get(camera.size() - 1));
        // The added region with no branch clears every marker, and the loading view, the fragment
        // root's second child, still goes away.
        regions.setSelection(3, false);
        View loading = ((ViewGroup) fragment.getView()).getChildAt(1);
        await(() -> markers.isEmpty() && loading.getVisibility() == View.GONE);
        StartTest.backend.handlers.put("api/getRegions", real);
    }

    /** OneSignal's package-private constructors. */
    static <T> T make(Class<T> type, Class<?>[] types, Object... args) throws Exception {
        // getDeclaredConstructor needs the declared parameter types exactly, with primitives given
        // as boolean.class and no widening. setAccessible opens constructors not visible from this
        // package.
        Constructor<T> c = type.getDeclaredConstructor(types);
        c.setAccessible(true);
        return c.newInstance(args);
    }

    static int toolbars(View view) {
        // Counts Toolbar instances anywhere under view, nested ones included, so a screen that
        // adds a second toolbar shows up in the count.
        int count = view instanceof Toolbar ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) count += toolbars(((ViewGroup) view).getChildAt(i));
        return count;
    }

    /** The handler App registered with OneSignal. */
    static Object registered(String handler) throws Exception {
        // Reads a static field of OneSignal by name. A field that does not exist fails with
        // NoSuchFieldException.
        Field f = OneSignal.class.getDeclaredField(handler);
        f.setAccessible(true);
        return f.get(null);
    }

    @Test
    public void anOpenedNotificationShowsPushAndContinueGoesToSplash() throws Exception {
        // alert carries HTML that the push screen shows as plain text, bicon makes its image view
        // visible, and custom is a JSON string with the notification id.
        JSONObject payload = new JSONObject().put("title", "New draw").put("alert", "<b>Jackpot</b> tonight")
                .put("bicon", "http://127.0.0.1/draw.png").put("custom", "{\"i\":\"n1\"}");
        ((OneSignal.OSNotificationOpenedHandler) registered("notificationOpenedHandler")).notificationOpened(
                new OSNotificationOpenedResult(make(OSNotification.class, new Class<?>[]{JSONObject.class},
                        payload), null));
        // The opened handler starts the screen from the application, so the intent is read from
        // the application's shadow and built with its extras.
        Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PushActivity push = Robolectric.buildActivity(PushActivity.class, shown).setup().get();
        assertEquals("New draw", push.getSupportActionBar().getTitle());
        assertEquals(1, toolbars(push.getWindow().getDecorView()));
        // with an app id, OneSignal's init reads its received-notification handler from the manifest
        Method setup = OSNotificationController.class.getDeclaredMethod("setupNotificationServiceExtension", Context.class);
        setup.setAccessible(true);
        setup.invoke(null, push.getApplication());
        assertTrue(registered("remoteNotificationReceivedHandler") instanceof NotificationService);
        assertEquals("Jackpot tonight", text(push, R.id.descriptionView));
        assertEquals(View.VISIBLE, push.findViewById(R.id.imageView).getVisibility());
        // Continue must start SplashActivity, the same start the launcher uses.
        push.findViewById(R.id.continueButton).performClick();
        Intent next = shadowOf(push).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aNotificationInTheForegroundIsShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A payload with no image, holding only a title, a text and an id.
        JSONObject payload = new JSONObject().put("title", "Results").put("alert", "Draw 2246 results are out")
                .put("custom", "{\"i\":\"n2\"}");
        // The controller is built from the application, the notification, its payload, two false
        // flags and the current time in seconds. Its received event goes to the app's foreground
        // handler, which must post one notification titled from the payload.
        OSNotificationController controller = make(OSNotificationController.class, new Class<?>[]{Context.class,
                OSNotification.class, JSONObject.class, boolean.class, boolean.class, Long.class}, app,
                make(OSNotification.class, new Class<?>[]{JSONObject.class}, payload), payload, false, false,
                System.currentTimeMillis() / 1000);
        ((OneSignal.OSNotificationWillShowInForegroundHandler) registered("notificationWillShowInForegroundHandler"))
                .notificationWillShowInForeground(controller.getNotificationReceivedEvent());
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Posting may finish after this call returns, so the test waits until the shadow
        // NotificationManager holds exactly one notification.
        await(() -> shadowOf(manager).getAllNotifications().size() == 1);
        assertEquals("Results", shadowOf(manager).getAllNotifications().get(0).extras.getString("android.title"));
    }
}
