/*
 * Drives the account screens under Robolectric against a local BackendServer, started before each
 * test and stopped after it, whose URL reaches the app through the backend.url system property.
 * Static helpers start activities, follow started intents, press buttons on the latest alert
 * dialog, read texts and snackbars, and wrap the server's per-path handlers to record request
 * bodies. StartTest.await polls a condition while these asynchronous steps settle. The tests cover
 * email, Google and Facebook sign-in, password reset, registration, funds, history, subscriptions
 * and profile edits, checking both the screens and what the server or the preferences hold
 * afterwards.
 */
package com.ixvadex.lldj.ui;

import static com.ixvadex.lldj.ui.StartTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import api.LotoClient;
import app.util.AppPreferences2;
import backend.BackendServer;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixvadex.lldj.R;
import com.onesignal.OSSubscriptionState;
import com.onesignal.OSSubscriptionStateChanges;
import com.ixvadex.lldj.api.RetrofitException;
import com.ixvadex.lldj.data.model.body.LoginBody;
import com.ixvadex.lldj.data.model.body.TokenBody;
import com.ixvadex.lldj.features.history.AccountHistoryDetailActivity;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Account jobs (sign-in, reset, account, funds, history, subscriptions, profile) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * The field is static so that the static helpers and the https handler in the static block can
     * reach the running server. It is replaced before every test.
     */
    static BackendServer backend;
    /**
     * Ids of the alert dialog's positive and neutral buttons, which are passed to press.
     */
    static final int OK = AlertDialog.BUTTON_POSITIVE, NEUTRAL = AlertDialog.BUTTON_NEUTRAL;

    @Before
    public void startBackend() throws Exception {
        // Port 0 lets the server pick a free port, and its URL is set as backend.url before the
        // test body runs.
        backend = BackendServer.start(0);
        System.setProperty("backend.url", backend.getUrl());
        StartTest.forgetSnackbars();
        // snackbars come and go without animations (as with a screen reader on), which would wait
        // for a clock that stands still here
        AccessibilityServiceInfo reader = new AccessibilityServiceInfo();
        // Material snackbars skip their animations while a spoken-feedback service is enabled, so
        // the feedback type must be FEEDBACK_SPOKEN.
        reader.feedbackType = AccessibilityServiceInfo.FEEDBACK_SPOKEN;
        shadowOf((AccessibilityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACCESSIBILITY_SERVICE))
                .setEnabledAccessibilityServiceList(Collections.singletonList(reader));
    }

    @After
    public void stopBackend() {
        StartTest.snackbarTimesOut(); // leaves no snackbar, nor its pending steps, to the next test
        backend.stop();
    }

    static String lastMailedCode() {
        // Reads the code field of the last mail the server recorded, and throws an index error if
        // no mail has been sent yet.
        return backend.mails.get(backend.mails.size() - 1).getAsJsonObject().get("code").getAsString();
    }

    /** Signs the seed user in as the sign-in page stores it. */
    static Context signedIn() throws Exception {
        // Logs in through the API instead of the sign-in page and then stores the token, name and
        // password as the page does, so screens opened afterwards find a session.
        Context context = RuntimeEnvironment.getApplication();
        LoginBody login = new LoginBody("demo@example.com", "Demo#2024");
        // execute runs the call synchronously on the test thread, and nothing is stored unless the
        // login answers with a token.
        AppPreferences2.setToken(context, new LotoClient().getLotoService().login(login).execute().body().getData().getToken());
        AppPreferences2.setUserName(context, "demo@example.com");
        AppPreferences2.setUserPassword(context, "Demo#2024");
        return context;
    }

    static <T extends Activity> T start(Class<T> type) {
        // setup takes the activity through create, start, post-create, resume and visible.
        return Robolectric.buildActivity(type).setup().get();
    }

    static String started(Activity from) {
        // Idling first lets posted work that starts the next activity run. getNextStartedActivity
        // removes the intent it returns, so each call sees the one after.
        ShadowLooper.idleMainLooper();
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        // peek leaves the intent in place for the get below, which consumes it.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The activity is built from the intent that was actually started, so it receives that
        // intent's extras.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The latest alert dialog, or null while the latest dialog is another (a progress dialog). */
    static AlertDialog dialog() {
        return ShadowDialog.getLatestDialog() instanceof AlertDialog ? (AlertDialog) ShadowDialog.getLatestDialog() : null;
    }

    static void press(int button) {
        // Throws when the latest dialog is not an alert, because dialog() then returns null.
        dialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    /**
     * Looks the field up in the latest alert dialog rather than in an activity.
     */
    static void type(int field, String text) {
        ((EditText) dialog().findViewById(field)).setText(text);
    }

    static String text(Activity activity, int view) {
        return ((TextView) activity.findViewById(view)).getText().toString();
    }

    static String snackbar(Activity activity) {
        // Idles first so that a snackbar posted by a finished request is on screen. A null result
        // means no snackbar is showing.
        ShadowLooper.idleMainLooper();
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    static int items(View root, int list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) root.findViewById(list)).getAdapter();
        // -1 separates a list that has no adapter yet from an empty one, so waits on a count keep
        // polling until the adapter is set.
        return adapter == null ? -1 : adapter.getItemCount();
    }

    /** The bodies the stand-in gets at this path from now on. */
    static List<JsonObject> requests(String path) {
        List<JsonObject> seen = new ArrayList<>();
        // The existing handler is wrapped, so the server keeps answering as before. If no handler
        // exists for the path, handler is null and the first recorded request throws.
        Function<JsonObject, JsonElement> handler = backend.handlers.get(path);
        backend.handlers.put(path, body -> {
            seen.add(body);
            return handler.apply(body);
        });
        // The list belongs to the current server only, because startBackend replaces the server
        // and its handlers before each test.
        return seen;
    }

    static void signIn(Activity activity, String user, String password) {
        type(activity, R.id.editext_email, user);
        type(activity, R.id.edittext_password, password);
        activity.findViewById(R.id.button_sign_in).performClick();
    }

    @Test
    public void signInWithEmail() throws Exception {
        // OneSignal hands the app's observer its user id
        Object to = InfoJobsTest.make(OSSubscriptionState.class, new Class<?>[] {boolean.class, boolean.class}, false, true);
        // setUserId and notifyChange are not public, so they are reached by reflection and made
        // accessible.
        Method setUserId = OSSubscriptionState.class.getDeclaredMethod("setUserId", String.class);
        setUserId.setAccessible(true);
        setUserId.invoke(to, "push-1");
        Method notifyChange = Class.forName("com.onesignal.OSObservable").getDeclaredMethod("notifyChange", Object.class);
        notifyChange.setAccessible(true);
        // The change goes to the object that InfoJobsTest.registered finds under
        // subscriptionStateChangesObserver. Its old state is null and its new state carries the
        // id.
        notifyChange.invoke(InfoJobsTest.registered("subscriptionStateChangesObserver"), new OSSubscriptionStateChanges(null, (OSSubscriptionState) to));
        // Idling lets the observer's posted work run before the sign-in page starts.
        ShadowLooper.idleMainLooper();
        // Recording starts before any sign-in, so the push-id save that the good sign-in triggers
        // is caught.
        List<JsonObject> pushIds = requests("api/savePushId");
        SignInActivity activity = start(SignInActivity.class);
        signIn(activity, "demo@example.com", "wrong-pass");
        // Waiting for the failure snackbar before the second attempt keeps the two login requests
        // apart.
        await(() -> "Wrong username or password.".equals(snackbar(activity)));
        signIn(activity, "demo@example.com", "Demo#2024");
        await(() -> pushIds.size() == 1);
        // The saved push id travels in the body's secondValue field.
        assertEquals("push-1", pushIds.get(0).get("secondValue").getAsString());
        // the password is kept encrypted, as the token beside it
        assertEquals("Demo#2024", AppPreferences2.getUserPassword(activity));
        assertNotEquals("Demo#2024", AppPreferences2.getPrefs(activity).getString("user_password", ""));
        // The balance stored at sign-in is the one the server returns for the seed user.
        assertEquals(250000L, (long) AppPreferences2.getUserBalance(activity));
        await(() -> {
            // Each poll moves the main looper's clock forward by a second so that delayed tasks
            // come due, which plain idling would not run.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return activity.isFinishing();
        });
    }

    /** Hands the sign-in page a Google account the way play-services-auth's result intent carries it. */
    static void google(SignInActivity activity, String id, String name, String email) throws Exception {
        // The account is built from JSON through GoogleSignInAccount.zab, and its tokenId is the
        // id with a g- prefix.
        GoogleSignInAccount account = GoogleSignInAccount.zab("{'id':'" + id + "','tokenId':'g-" + id + "','displayName':'"
                + name + "','email':'" + email + "','expirationTime':'9999999999','obfuscatedIdentifier':'x','grantedScopes':[]}");
        // The result goes straight to the sign-in page's first fragment, carried in the
        // googleSignInAccount extra.
        Fragment page = activity.getSupportFragmentManager().getFragments().get(0);
        page.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void unknownGoogleAccountFillsSignUp() throws Exception {
        SignInActivity activity = start(SignInActivity.class);
        google(activity, "3003", "Rima Abi Nader", "rima@example.com");
        // An account id the server does not know sends the page to sign-up and fills the fields
        // from the account.
        await(() -> text(activity, R.id.sign_up_email_input).equals("rima@example.com"));
        // Sign-up is page 1 of the view pager.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
        // A three-word display name gives its first word as first name and its last word as last
        // name, dropping the middle one.
        assertEquals("Rima Nader", text(activity, R.id.sign_up_first_name_input) + " " + text(activity, R.id.sign_up_last_name_input));
        assertEquals(View.GONE, activity.findViewById(R.id.sign_up_password_layout).getVisibility());
        // A second unknown account overwrites the fields, and a one-word display name becomes the
        // whole first name.
        google(activity, "3004", "Rima", "rima.n@example.com");
        await(() -> text(activity, R.id.sign_up_email_input).equals("rima.n@example.com"));
        assertEquals("Rima", text(activity, R.id.sign_up_first_name_input));
    }

    @Test
    public void googleAccountToLink() throws Exception {
        SignInActivity activity = start(SignInActivity.class);
        // Reset requests are recorded so the username the page sends can be checked.
        List<JsonObject> resets = requests("api/requestPasswordReset");
        google(activity, "1001", "Demo Player", "demo@example.com");
        await(() -> dialog() != null);
        // The neutral button of the dialog that appears for a Google account whose email matches
        // an existing user makes the page request a password reset.
        press(NEUTRAL);
        await(() -> activity.getString(R.string.message_pwd_request_success).equals(snackbar(activity)));
        // The Username sent is built from the Google id 1001, not from the email.
        assertEquals("#GOGL-1001", resets.get(0).get("Username").getAsString());
        google(activity, "1001", "Demo Player", "demo@example.com");
        // Waiting for the edittext ensures the current dialog is the one with a code field, not an
        // earlier one.
        await(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.edittext) != null);
        type(R.id.edittext, lastMailedCode());
        // Confirming the last mailed code links the account, and the stored user name then becomes
        // the Google-based one.
        press(OK);
        await(() -> "#GOGL-1001".equals(AppPreferences2.getUserName(activity)));
    }

    @Test
    public void myAccountAndLogout() throws Exception {
        // The main screen runs before the session is stored, and the account page then opens from
        // its menu with that session.
        MainActivity main = StartTest.startApp();
        Context context = signedIn();
        shadowOf(main).clickMenuItem(R.id.action_account);
        MyAccountActivity account = next(main, MyAccountActivity.class);
        await(() -> text(account, R.id.tvw_user_name).equals("Demo Player"));
        // The balance is shown with grouping commas and an LBP suffix.
        assertEquals("250,000 LBP", text(account, R.id.tvw_user_balance));
        int[] links = {R.id.tvw_my_profile, R.id.tvw_my_favorites, R.id.tvw_my_history, R.id.tvw_add_funds,
                R.id.tvw_withdraw_funds, R.id.tvw_my_subscriptions};
        Class<?>[] screens = {MyProfileActivity.class, MyFavoritesActivity.class, AccountHistoryActivity.class,
                AddFundsActivity.class, WithdrawFundsActivity.class, MySubscriptionsActivity.class};
        // Each link must start its own screen. Because started consumes the intent, each pass sees
        // only the intent its own click caused.
        for (int i = 0; i < links.length; i++) {
            account.findViewById(links[i]).performClick();
            assertEquals(screens[i].getName(), started(account));
        }
        account.findViewById(R.id.logout_btn).performClick();
        await(account::isFinishing);
        // After logout the stored token reads as empty.
        assertEquals("", AppPreferences2.getToken(context));
    }

    @Test
    public void endedSessionOffersSignIn() throws Exception {
        Context context = signedIn();
        ActivityController<MyAccountActivity> controller = Robolectric.buildActivity(MyAccountActivity.class).setup();
        MyAccountActivity account = controller.get();
        await(() -> text(account, R.id.tvw_user_name).equals("Demo Player"));
        // The session is ended on the server with the same token, while the page stays unaware of
        // it.
        new LotoClient().getLotoService().logout(new TokenBody(AppPreferences2.getToken(context))).execute();
        // Pausing and resuming makes the page ask the server again and run into the ended session.
        controller.pause().resume();
        // The loader's loading view turns into a sign-in prompt. Its button label, its visibility
        // and the message in its second child are checked.
        TextView button = account.loader.getLoadingView().getButton();
        await(() -> button.getText().toString().equals(account.getString(R.string.label_sign_in)));
        assertEquals(View.VISIBLE, account.loader.getLoadingView().getVisibility());
        assertEquals("Your session has expired. Please sign in again.", ((TextView) account.loader.getLoadingView().getChildAt(1)).getText().toString());
        button.performClick();
        // The prompt's button opens the sign-in page.
        assertEquals(SignInActivity.class.getName(), started(account));
    }

    @Test
    public void deleteAccount() throws Exception {
        Context context = signedIn();
        MyAccountActivity account = start(MyAccountActivity.class);
        account.findViewById(R.id.delete_account_btn).performClick();
        // The confirm button sits in the latest dialog, which need not be an AlertDialog, so
        // ShadowDialog is used instead of dialog().
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        await(account::isFinishing);
        assertEquals(SplashActivity.class.getName(), started(account));
        assertEquals("", AppPreferences2.getToken(context));
        // The deleted user can no longer log in, and the login call throws RetrofitException.
        assertThrows(RetrofitException.class, () -> new LotoClient().getLotoService().login(new LoginBody("demo@example.com", "Demo#2024")).execute());
    }

    @Test
    public void passwordReset() throws Exception {
        SignInActivity signIn = start(SignInActivity.class);
        signIn.findViewById(R.id.linearlayout_forgot_password).performClick();
        ForgotPasswordFirstActivity first = next(signIn, ForgotPasswordFirstActivity.class);
        type(first, R.id.input_username, "demo@example.com");
        first.findViewById(R.id.button_next).performClick();
        ForgotPasswordSecondActivity second = next(first, ForgotPasswordSecondActivity.class);
        // The second page shows the secret question the server holds for the user.
        assertEquals("Birthdate", text(second, R.id.secret_question_text));
        // The first answer is wrong and the second is right. Each attempt waits until either a
        // snackbar shows or the next page is started.
        for (String answer : new String[] {"02-March-1991", "01-January-1990"}) {
            type(second, R.id.input_secret_answer, answer);
            second.findViewById(R.id.button_submit).performClick();
            await(() -> snackbar(second) != null || shadowOf(second).peekNextStartedActivity() != null);
        }
        // The snackbar from the wrong answer is still on screen after the right answer moves on.
        assertEquals("Wrong answer.", snackbar(second));
        ForgotPasswordThirdActivity third = next(second, ForgotPasswordThirdActivity.class);
        type(third, R.id.input_new_password, "NewPass#2025");
        type(third, R.id.input_confirm_password, "NewPass#2026");
        // A mismatched confirmation is refused on the page itself, so its snackbar is read without
        // waiting for the server.
        third.findViewById(R.id.button_confirm).performClick();
        assertEquals(third.getString(R.string.error_password_not_matching), snackbar(third));
        type(third, R.id.input_confirm_password, "NewPass#2025");
        // Clears the mismatch snackbar so that the next snackbar read is the success message.
        StartTest.snackbarTimesOut();
        third.findViewById(R.id.button_confirm).performClick();
        await(() -> third.getString(R.string.message_password_changed_successfully).equals(snackbar(third)));
        // Five seconds of looper time let the page's delayed move to the sign-in page come due.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(SignInActivity.class.getName(), started(third));
        // The new password must work, because a refused login throws here as it does in
        // deleteAccount.
        new LotoClient().getLotoService().login(new LoginBody("demo@example.com", "NewPass#2025")).execute();
    }

    @Test
    public void registerAndActivate() {
        SignInActivity activity = start(SignInActivity.class);
        // Page 1 is the sign-up form.
        activity.selectPage(1);
        EditText phone = activity.findViewById(R.id.sign_up_phone_number_input);
        // The phone field starts with the first country's prefix.
        await(() -> phone.getText().toString().equals("+961"));
        // another country's prefix replaces the first one's, with no watcher added per change
        Spinner countries = activity.findViewById(R.id.sign_up_country_spinner);
        // Watchers are counted before the country changes and again after switching back, so each
        // selection must replace its text watcher rather than add one.
        int watchers = StartTest.watchers(phone);
        countries.setSelection(1, false);
        ShadowLooper.idleMainLooper();
        assertEquals("+33", phone.getText().toString());
        countries.setSelection(0, false);
        ShadowLooper.idleMainLooper();
        assertEquals(watchers, StartTest.watchers(phone));
        int[] fields = {R.id.sign_up_first_name_input, R.id.sign_up_last_name_input, R.id.sign_up_email_input,
                R.id.sign_up_password_input, R.id.sign_up_password_confirmation_input, R.id.sign_up_id_number_input,
                R.id.sign_up_address_input, R.id.sign_up_birth_date_input, R.id.sign_up_referral_code_input,
                R.id.sign_up_company_input};
        String[] values = {"Nadia", "Haddad", "nadia@mail.example-1.com", "weakpass", "weakpass", "123456", "Main street 1",
                "01-May-1995", "none", "Self"};
        for (int i = 0; i < fields.length; i++) type(activity, fields[i], values[i]);
        // append keeps the country prefix already in the field.
        phone.append("71123456");
        View submit = activity.findViewById(R.id.sign_up_submit_button);
        submit.performClick();
        // The first submit fails on the terms and the second fails on the weak password, so the
        // page checks agreement before password strength.
        assertEquals(activity.getString(R.string.signup_terms_no_agree_error), snackbar(activity));
        activity.findViewById(R.id.sign_up_terms_agreement_checkbox).performClick();
        StartTest.snackbarTimesOut();
        submit.performClick();
        assertTrue(snackbar(activity).startsWith("The password does not meet"));
        type(activity, R.id.sign_up_password_input, "Nadia#2025");
        type(activity, R.id.sign_up_password_confirmation_input, "Nadia#2025");
        submit.performClick();
        // A valid form mails an activation code and shows the dialog that asks for it.
        await(() -> dialog() != null && dialog().isShowing());
        String first = lastMailedCode();
        StartTest.snackbarTimesOut();
        // The neutral button asks for a new code. The wait lasts until a different code is mailed
        // and the dialog shows again.
        press(NEUTRAL);
        await(() -> !lastMailedCode().equals(first) && dialog() != null && dialog().isShowing());
        type(R.id.sign_in_code_input, first);
        StartTest.snackbarTimesOut();
        press(OK);
        // Once a new code is sent the earlier one is refused, and the dialog stays open for
        // another try.
        await(() -> "Wrong activation code.".equals(snackbar(activity)) && dialog().isShowing());
        type(R.id.sign_in_code_input, lastMailedCode());
        StartTest.snackbarTimesOut();
        press(OK);
        await(() -> activity.getString(R.string.signup_activation_success).equals(snackbar(activity)));
        // The snackbar's action opens the main screen.
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertEquals(MainActivity.class.getName(), started(activity));
    }

    @Test
    public void prepaidVoucher() throws Exception {
        Context context = signedIn();
        AddFundsActivity funds = start(AddFundsActivity.class);
        View number = funds.findViewById(R.id.buttonNumber);
        // The button gets its listener only after the page loads, and performClick does nothing
        // before that.
        await(number::hasOnClickListeners);
        // The same voucher is entered twice. The first entry raises the balance from 250,000 to
        // 350,000 and the second is refused, so the balance grows only once.
        for (int i = 0; i < 2; i++) {
            number.performClick();
            type(R.id.edtCode, "12345678901234");
            press(OK);
        }
        await(() -> "This voucher is not valid or was already used.".equals(snackbar(funds)));
        assertEquals(350000L, (long) AppPreferences2.getUserBalance(context));
    }

    /** Picks the currency (0 USD, 1 LBP) and confirms the amount; returns the fee rules shown. */
    static String deposit(Activity funds, int button, int currency, String amount) {
        funds.findViewById(button).performClick();
        // The position picks the currency and is also passed as the row id.
        dialog().getListView().performItemClick(null, currency, currency);
        ShadowLooper.idleMainLooper();
        // The rules are read before OK is pressed, while the amount dialog is still the latest
        // one.
        String rules = ((TextView) dialog().findViewById(R.id.textViewLabel)).getText().toString();
        type(R.id.edtAmount, amount);
        press(OK);
        return rules;
    }

    @Test
    public void depositAndWithdrawPages() throws Exception {
        signedIn();
        AddFundsActivity funds = start(AddFundsActivity.class);
        await(() -> funds.findViewById(R.id.buttonCurrency).hasOnClickListeners());
        // 5 USD is below the card minimum of 10 USD, so the rules start with that minimum and the
        // snackbar refuses the amount.
        assertTrue(deposit(funds, R.id.buttonCurrency, 0, "5").startsWith(funds.getString(R.string.minimum_without_fee, "10", "USD")));
        assertEquals(funds.getString(R.string.minimum_add_amount_error, "10", "USD"), snackbar(funds));
        deposit(funds, R.id.buttonCurrency, 1, "1000000");
        AddFundsWebActivity card = next(funds, AddFundsWebActivity.class);
        // Worked through: 1,000,000 × 1.03 = 1,030,000 LBP, divided by 89,500 gives about 11.51,
        // which contains amount=11.5 matches.
        String url = shadowOf((WebView) card.findViewById(R.id.webView)).getLastLoadedUrl();
        // 1,000,000 LBP and its 3% fee at 89,500 LBP per USD
        assertTrue(url, url.startsWith(backend.getUrl() + "web/deposit?token=") && url.contains("amount=11.5") && url.contains("currency=USD"));
        // Opening the card page marks the stored balance as out of date.
        assertTrue(AppPreferences2.isUserBalanceOutdated(card));
        // The second deposit button has a minimum of 5 USD, which the same amount meets, so it
        // opens its own web page.
        assertTrue(deposit(funds, R.id.buttonSuyoolCurrency, 0, "5").startsWith(funds.getString(R.string.minimum_without_fee, "5", "USD")));
        AddFundsSuyoolWebActivity suyool = next(funds, AddFundsSuyoolWebActivity.class);
        url = shadowOf((WebView) suyool.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(backend.getUrl() + "web/depositSuyool?token="));
        // The withdraw page loads its web page as soon as it starts.
        url = shadowOf((WebView) start(WithdrawFundsActivity.class).findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(backend.getUrl() + "web/withdraw?token="));
    }

    @Test
    public void historyAndDetail() throws Exception {
        signedIn();
        AccountHistoryActivity history = start(AccountHistoryActivity.class);
        View root = history.getWindow().getDecorView();
        // Waits for five rows, since items returns -1 until the adapter is set.
        await(() -> items(root, R.id.recyclerView) == 5);
        RecyclerView list = history.findViewById(R.id.recyclerView);
        // Without measuring and laying out, the list has no children and
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title).performClick();
        AccountHistoryDetailActivity detail = next(history, AccountHistoryDetailActivity.class);
        await(() -> items(detail.getWindow().getDecorView(), R.id.recyclerView) == 2);
        // The first row opens transaction 5, as the detail title shows.
        assertEquals(detail.getString(R.string.transaction_number_format, 5), detail.getSupportActionBar().getTitle());
    }

    @Test
    public void subscriptions() throws Exception {
        signedIn();
        List<Fragment> pages = start(MySubscriptionsActivity.class).getSupportFragmentManager().getFragments();
        // The two pages each list one subscription. Each page is checked through its own view
        // because both use the same list id.
        assertEquals(2, pages.size());
        for (Fragment page : pages) await(() -> items(page.getView(), R.id.my_recycler_view) == 1);
    }

    @Test
    public void profileEdit() throws Exception {
        Context context = signedIn();
        MyProfileActivity profile = start(MyProfileActivity.class);
        // The state field is filled from the server's profile before it is edited.
        await(() -> text(profile, R.id.edit_state).equals("Beirut"));
        type(profile, R.id.edit_state, "Jounieh");
        String[] passwords = {"wrong-pass", "Demo#2024"};
        int[] outcomes = {R.string.profile_changed_failure, R.string.profile_changed_success};
        // Saving asks for the password in a dialog. The wrong password gives the failure message,
        // and the right one saves.
        for (int i = 0; i < passwords.length; i++) {
            profile.findViewById(R.id.button_save).performClick();
            type(R.id.edit_password, passwords[i]);
            StartTest.snackbarTimesOut();
            press(OK);
            String outcome = profile.getString(outcomes[i]);
            await(() -> outcome.equals(snackbar(profile)));
        }
        TokenBody token = new TokenBody(AppPreferences2.getToken(context));
        // The server's profile, read back with the same token, carries the new value as its city.
        assertEquals("Jounieh", new LotoClient().getLotoService().getUserProfile(token).execute().body().getData().getCity());
    }

    @Test
    public void profileOfASocialUserAsksNoSecurityQuestion() throws Exception {
        // With sign-in type set to 1 after an email sign-in, the profile hides the login card and
        // leaves the gender spinner without an adapter.
        AppPreferences2.setSignInType(signedIn(), 1);
        MyProfileActivity profile = start(MyProfileActivity.class);
        await(() -> text(profile, R.id.edit_state).equals("Beirut"));
        assertEquals(View.GONE, profile.findViewById(R.id.card_login).getVisibility());
        assertNull(((Spinner) profile.findViewById(R.id.spinner_gender)).getAdapter());
    }

    static {
        // Facebook's Graph is not here: its https requests go to the stand-in's graph/ pages.
        try {
            // The factory can be set only once per JVM, and a second call throws an Error, which
            // is caught so that loading this class again does not fail. Returning null for
            // protocols other than https keeps their default handlers.
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    // A request made before any server has started fails with IOException instead
                    // of a NullPointerException.
                    if (backend == null) throw new IOException("no stand-in");
                    // The path and query of the request are kept under the server's graph prefix,
                    // and the original host is dropped.
                    URLConnection connection = new URL(backend.getUrl() + "graph" + url.getFile()).openConnection();
                    // setDoOutput must be true because the Facebook SDK writes to its connections.
                    connection.setDoOutput(true); // the SDK writes to its connections
                    return connection;
                }
            });
        } catch (Error alreadySet) {
        }
    }

    /** Hands the sign-in page Facebook's login result for the seed's Facebook account 2002. */
    static void facebook(SignInActivity activity) {
        String app = FacebookSdk.getApplicationId();
        // Builds a token for user 2002 carrying the two permissions that the request below asks
        // for.
        AccessToken token = new AccessToken("fb-token-2002", app, "2002", Arrays.asList("public_profile", "email"), null, null,
                AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        LoginClient.Request request = new LoginClient.Request(LoginBehavior.NATIVE_WITH_FALLBACK,
                new HashSet<>(Arrays.asList("public_profile", "email")), DefaultAudience.FRIENDS, "rerequest", app, "auth-1");
        // The result is packed under LoginFragment.RESULT_KEY as a token result for this request.
        Intent result = new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.Companion.createTokenResult(request, token));
        // The sign-in page's first fragment receives the result directly.
        activity.getSupportFragmentManager().getFragments().get(0).onActivityResult(64206, Activity.RESULT_OK, result);
    }

    @Test
    public void leavingBeforeTheFacebookSignInAnswers() throws Exception {
        ActivityController<SignInActivity> page = Robolectric.buildActivity(SignInActivity.class).setup();
        // whileHeld wraps the steps for api/login. The login request must have reached the server
        // before the page is torn down, and afterwards no token may be stored.
        StartTest.whileHeld(backend, "api/login", () -> {
            // requests is called inside the block so that it wraps whatever handler is in place at
            // that point.
            List<JsonObject> logins = requests("api/login");
            facebook(page.get());
            await(() -> !logins.isEmpty());
            page.pause().stop().destroy();
        });
        assertEquals("", AppPreferences2.getToken(page.get()));
    }

    @Test
    public void facebookLinkedAccount() throws Exception {
        SignInActivity activity = start(SignInActivity.class);
        // The click only starts FacebookActivity, and the result is then handed in directly.
        activity.findViewById(R.id.imagebutton_facebook).performClick();
        assertEquals(FacebookActivity.class.getName(), started(activity));
        facebook(activity);
        await(() -> !AppPreferences2.getToken(activity).isEmpty());
        assertEquals("#FCBK-2002", AppPreferences2.getUserName(activity));
        // The Facebook sign-in stores sign-in type 2 and a user name built from the account id
        // 2002.
        assertEquals(2, AppPreferences2.getSignInType(activity));
    }
}
