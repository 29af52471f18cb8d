package com.ixvadex.lldj.ui;

import static com.ixvadex.lldj.ui.StartTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import api.LotoClient;
import com.ixvadex.lldj.api.RetrofitException;
import com.ixvadex.lldj.data.model.body.LoginBody;
import app.model.LoginResponse;
import app.screens.SignInFragment;
import androidx.viewpager.widget.ViewPager;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import app.screens.SignUpFragment;
import com.ixvadex.lldj.features.history.AccountHistoryDetailActivity;
import backend.BackendServer;

import com.ixvadex.lldj.R;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.util.AppPreferences2;

/** Sign-in, account and funds jobs, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    static BackendServer backend;

    /** A fresh stand-in per test: jobs change accounts. */
    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("backend.url", backend.getUrl());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    static String lastMailedCode() {
        return backend.mails.get(backend.mails.size() - 1).getAsJsonObject().get("code").getAsString();
    }

    /** Signs the seed user in through the stand-in's login, as the sign-in screen stores it. */
    static Context signedIn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LoginResponse login = new LotoClient().getLotoService().login(new LoginBody("demo@example.com", "Demo#2024"))
                .execute().body().getData();
        AppPreferences2.setToken(context, login.getToken());
        AppPreferences2.setUserName(context, "demo@example.com");
        AppPreferences2.setUserPassword(context, "Demo#2024");
        return context;
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static void click(android.app.Dialog dialog, int which) {
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    static androidx.appcompat.app.AlertDialog latestDialog() {
        return (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    static int items(Activity activity, int recycler) {
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(recycler);
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The request bodies the stand-in gets at this path from now on. */
    static List<JsonObject> requests(String path) {
        List<JsonObject> seen = new ArrayList<>();
        Function<JsonObject, JsonElement> handler = backend.handlers.get(path);
        backend.handlers.put(path, body -> {
            seen.add(body);
            return handler.apply(body);
        });
        return seen;
    }

    static SignInActivity signInPage() {
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static SignInFragment signInFragment(SignInActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SignInFragment) return (SignInFragment) f;
        }
        throw new AssertionError("no sign-in page");
    }

    static void signIn(Activity activity, String user, String password) {
        ((EditText) activity.findViewById(R.id.editext_email)).setText(user);
        ((EditText) activity.findViewById(R.id.edittext_password)).setText(password);
        activity.findViewById(R.id.button_sign_in).performClick();
    }

    static String snackbarText(Activity activity) {
        ShadowLooper.idleMainLooper();
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void signInWithEmailStoresTheSessionSyncsCartAndPushThenCloses() {
        AppPreferences2.getPrefs(RuntimeEnvironment.getApplication()).edit().putString("push_id", "push-1").commit();
        List<JsonObject> pushIds = requests("api/savePushId");
        SignInActivity activity = signInPage();
        signIn(activity, "demo@example.com", "Demo#2024");
        await(() -> !AppPreferences2.getToken(activity).isEmpty());
        await(() -> pushIds.size() == 1);
        assertEquals("push-1", pushIds.get(0).get("secondValue").getAsString());
        assertEquals(250000L, (long) AppPreferences2.getUserBalance(activity));
        assertEquals(0, AppPreferences2.getSignInType(activity));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aWrongPasswordIsRefused() {
        SignInActivity activity = signInPage();
        signIn(activity, "demo@example.com", "wrong-pass");
        await(() -> snackbarText(activity) != null);
        assertEquals("", AppPreferences2.getToken(activity));
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void myAccountShowsNameAndBalanceOpensEachLinkAndLogsOut() throws Exception {
        MainActivity main = StartTest.startApp();
        Context context = signedIn();
        shadowOf(main).clickMenuItem(R.id.action_account);
        MyAccountActivity account = next(main, MyAccountActivity.class);
        TextView name = account.findViewById(R.id.tvw_user_name);
        await(() -> name.getText().length() > 0);
        assertEquals("Demo Player", name.getText().toString());
        assertEquals("250,000 LBP", ((TextView) account.findViewById(R.id.tvw_user_balance)).getText().toString());
        int[] links = {R.id.tvw_my_profile, R.id.tvw_my_favorites, R.id.tvw_my_history, R.id.tvw_add_funds,
                R.id.tvw_withdraw_funds, R.id.tvw_my_subscriptions};
        Class<?>[] screens = {MyProfileActivity.class, MyFavoritesActivity.class, AccountHistoryActivity.class,
                AddFundsActivity.class, WithdrawFundsActivity.class, MySubscriptionsActivity.class};
        for (int i = 0; i < links.length; i++) {
            account.findViewById(links[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        }
        account.findViewById(R.id.logout_btn).performClick();
        await(account::isFinishing);
        assertEquals("", AppPreferences2.getToken(context));
    }

    @Test
    public void anEndedSessionOffersSignIn() throws Exception {
        Context context = signedIn();
        new LotoClient().getLotoService().logout(new com.ixvadex.lldj.data.model.body.TokenBody(AppPreferences2.getToken(context))).execute();
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        com.ixvadex.lldj.ui.widget.LoadingView loading = account.loader.getLoadingView();
        await(() -> loading.getButton().getText().toString().equals(account.getString(R.string.label_sign_in)));
        loading.getButton().performClick();
        assertEquals(SignInActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteAccountEndsTheAccountAndRestarts() throws Exception {
        Context context = signedIn();
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        account.findViewById(R.id.delete_account_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        await(account::isFinishing);
        assertEquals(SplashActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", AppPreferences2.getToken(context));
        RetrofitException refused = assertThrows(RetrofitException.class, () -> new LotoClient().getLotoService()
                .login(new LoginBody("demo@example.com", "Demo#2024")).execute());
        assertEquals(1, refused.getErrorInfo().getErrorCode());
    }

    static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    @Test
    public void passwordResetInThreeStepsThenSignInWithTheNewPassword() throws Exception {
        SignInActivity signIn = signInPage();
        signIn.findViewById(R.id.linearlayout_forgot_password).performClick();
        ForgotPasswordFirstActivity first = next(signIn, ForgotPasswordFirstActivity.class);
        type(first, R.id.input_username, "nobody@example.com");
        first.findViewById(R.id.button_next).performClick();
        await(() -> snackbarText(first) != null);
        assertEquals(null, shadowOf(first).getNextStartedActivity());
        type(first, R.id.input_username, "demo@example.com");
        first.findViewById(R.id.button_next).performClick();
        await(() -> shadowOf(first).peekNextStartedActivity() != null);
        ForgotPasswordSecondActivity second = next(first, ForgotPasswordSecondActivity.class);
        assertEquals("Birthdate", ((TextView) second.findViewById(R.id.secret_question_text)).getText().toString());
        type(second, R.id.input_secret_answer, "02-March-1991");
        second.findViewById(R.id.button_submit).performClick();
        await(() -> "Wrong answer.".equals(snackbarText(second)));
        type(second, R.id.input_secret_answer, "01-January-1990");
        second.findViewById(R.id.button_submit).performClick();
        await(() -> shadowOf(second).peekNextStartedActivity() != null);
        ForgotPasswordThirdActivity third = next(second, ForgotPasswordThirdActivity.class);
        type(third, R.id.input_new_password, "NewPass#2025");
        type(third, R.id.input_confirm_password, "NewPass#2026");
        third.findViewById(R.id.button_confirm).performClick();
        assertEquals(third.getString(R.string.error_password_not_matching), snackbarText(third));
        type(third, R.id.input_confirm_password, "NewPass#2025");
        third.findViewById(R.id.button_confirm).performClick();
        await(() -> third.getString(R.string.message_password_changed_successfully).equals(snackbarText(third)));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(third.isFinishing());
        assertEquals(SignInActivity.class.getName(), shadowOf(third).getNextStartedActivity().getComponent().getClassName());
        new LotoClient().getLotoService().login(new LoginBody("demo@example.com", "NewPass#2025")).execute();
    }

    @Test
    public void registerThenActivateWithTheResentCode() {
        SignInActivity activity = signInPage();
        activity.selectPage(1);
        ShadowLooper.idleMainLooper();
        EditText phone = activity.findViewById(R.id.sign_up_phone_number_input);
        await(() -> phone.getText().length() > 0);
        type(activity, R.id.sign_up_first_name_input, "Nadia");
        type(activity, R.id.sign_up_last_name_input, "Haddad");
        type(activity, R.id.sign_up_email_input, "nadia@example.com");
        type(activity, R.id.sign_up_password_input, "weakpass");
        type(activity, R.id.sign_up_password_confirmation_input, "weakpass");
        type(activity, R.id.sign_up_id_number_input, "123456");
        type(activity, R.id.sign_up_address_input, "Main street 1");
        type(activity, R.id.sign_up_birth_date_input, "01-May-1995");
        type(activity, R.id.sign_up_referral_code_input, "none");
        type(activity, R.id.sign_up_company_input, "Self");
        phone.append("71123456");
        View submit = activity.findViewById(R.id.sign_up_submit_button);
        submit.performClick();
        assertEquals(activity.getString(R.string.signup_terms_no_agree_error), snackbarText(activity));
        ((android.widget.CheckBox) activity.findViewById(R.id.sign_up_terms_agreement_checkbox)).setChecked(true);
        submit.performClick();
        assertTrue(snackbarText(activity).startsWith("The password does not meet"));
        type(activity, R.id.sign_up_password_input, "Nadia#2025");
        type(activity, R.id.sign_up_password_confirmation_input, "Nadia#2025");
        submit.performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        String first = lastMailedCode();
        click(latestDialog(), DialogInterface.BUTTON_NEUTRAL);
        await(() -> !lastMailedCode().equals(first) && latestDialog().isShowing());
        ((EditText) latestDialog().findViewById(R.id.sign_in_code_input)).setText(first);
        click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        await(() -> latestDialog().isShowing() && snackbarText(activity).equals("Wrong activation code."));
        ((EditText) latestDialog().findViewById(R.id.sign_in_code_input)).setText(lastMailedCode());
        click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        await(() -> activity.getString(R.string.signup_activation_success).equals(snackbarText(activity)));
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPrepaidVoucherIsCreditedOnceAndABadOneRefused() throws Exception {
        Context context = signedIn();
        AddFundsActivity funds = Robolectric.buildActivity(AddFundsActivity.class).setup().get();
        View number = funds.findViewById(R.id.buttonNumber);
        await(() -> number.hasOnClickListeners());
        for (String code : new String[] {"12345678901234", "12345678901234"}) {
            number.performClick();
            ((EditText) latestDialog().findViewById(R.id.edtCode)).setText(code);
            click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        }
        await(() -> "This voucher is not valid or was already used.".equals(snackbarText(funds)));
        assertEquals(350000L, (long) AppPreferences2.getUserBalance(context));
    }

    @Test
    public void aCardDepositShowsTheFeeRulesChecksTheAmountAndOpensTheDepositPage() throws Exception {
        signedIn();
        AddFundsActivity funds = Robolectric.buildActivity(AddFundsActivity.class).setup().get();
        View currency = funds.findViewById(R.id.buttonCurrency);
        await(() -> currency.hasOnClickListeners());
        for (String amount : new String[] {"5", "50"}) {
            currency.performClick();
            latestDialog().getListView().performItemClick(null, 0, 0);
            ShadowLooper.idleMainLooper();
            TextView rules = latestDialog().findViewById(R.id.textViewLabel);
            assertTrue(rules.getText().toString(), rules.getText().toString().contains("10"));
            ((EditText) latestDialog().findViewById(R.id.edtAmount)).setText(amount);
            click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        }
        assertEquals(funds.getString(R.string.minimum_add_amount_error, "10", "USD"), snackbarText(funds));
        AddFundsWebActivity web = next(funds, AddFundsWebActivity.class);
        String url = shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(backend.getUrl() + "web/deposit?token=") && url.contains("currency=USD"));
        assertTrue(AppPreferences2.isUserBalanceOutdated(web));
    }

    @Test
    public void historyListsTheEntriesNewestFirstAndOpensADetail() throws Exception {
        signedIn();
        AccountHistoryActivity history = Robolectric.buildActivity(AccountHistoryActivity.class).setup().get();
        await(() -> items(history, R.id.recyclerView) == 5);
        androidx.recyclerview.widget.RecyclerView list = history.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title).performClick();
        AccountHistoryDetailActivity detail = next(history, AccountHistoryDetailActivity.class);
        await(() -> items(detail, R.id.recyclerView) == 2);
        assertEquals(detail.getString(R.string.transaction_number_format, 5), detail.getSupportActionBar().getTitle());
    }

    @Test
    public void subscriptionsShowBothPages() throws Exception {
        signedIn();
        MySubscriptionsActivity subscriptions = Robolectric.buildActivity(MySubscriptionsActivity.class).setup().get();
        List<Fragment> pages = subscriptions.getSupportFragmentManager().getFragments();
        assertEquals(2, pages.size());
        for (Fragment page : pages) {
            androidx.recyclerview.widget.RecyclerView list = page.getView().findViewById(R.id.my_recycler_view);
            await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        }
    }

    /** Hands the sign-in page a Google account as play-services-auth's result intent carries it. */
    static void googleAccount(SignInActivity activity, String id, String name, String email) throws Exception {
        GoogleSignInAccount account = GoogleSignInAccount.zab("{\"id\":\"" + id + "\",\"tokenId\":\"gtoken-" + id
                + "\",\"displayName\":\"" + name + "\",\"email\":\"" + email
                + "\",\"expirationTime\":\"9999999999\",\"obfuscatedIdentifier\":\"x\",\"grantedScopes\":[]}");
        signInFragment(activity).onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void anUnknownGoogleAccountFillsTheSignUpForm() throws Exception {
        SignInActivity activity = signInPage();
        googleAccount(activity, "3003", "Rima Abi Nader", "rima@example.com");
        ViewPager pager = activity.findViewById(R.id.viewPager);
        await(() -> pager.getCurrentItem() == 1);
        ShadowLooper.idleMainLooper();
        assertEquals("Rima", ((TextView) activity.findViewById(R.id.sign_up_first_name_input)).getText().toString());
        assertEquals("Nader", ((TextView) activity.findViewById(R.id.sign_up_last_name_input)).getText().toString());
        assertEquals("rima@example.com", ((TextView) activity.findViewById(R.id.sign_up_email_input)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.sign_up_password_layout).getVisibility());
    }

    @Test
    public void aGoogleAccountToLinkAsksForAResetOrTheMailedCode() throws Exception {
        SignInActivity activity = signInPage();
        List<JsonObject> resets = requests("api/requestPasswordReset");
        googleAccount(activity, "1001", "Demo Player", "demo@example.com");
        await(() -> ShadowDialog.getLatestDialog() != null);
        click(latestDialog(), DialogInterface.BUTTON_NEUTRAL);
        await(() -> activity.getString(R.string.message_pwd_request_success).equals(snackbarText(activity)));
        assertEquals("#GOGL-1001", resets.get(0).get("Username").getAsString());
        googleAccount(activity, "1001", "Demo Player", "demo@example.com");
        ((EditText) latestDialog().findViewById(R.id.edittext)).setText(lastMailedCode());
        click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        await(() -> !AppPreferences2.getToken(activity).isEmpty());
        assertEquals("#GOGL-1001", AppPreferences2.getUserName(activity));
    }

    @Test
    public void theProfileIsLoadedEditedAndSavedWithThePassword() throws Exception {
        Context context = signedIn();
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        EditText state = profile.findViewById(R.id.edit_state);
        await(() -> state.getText().length() > 0);
        state.setText("Jounieh");
        for (String password : new String[] {"wrong-pass", "Demo#2024"}) {
            profile.findViewById(R.id.button_save).performClick();
            ((EditText) latestDialog().findViewById(R.id.edit_password)).setText(password);
            click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
            await(() -> snackbarText(profile) != null);
        }
        assertEquals(profile.getString(R.string.profile_changed_failure), snackbarText(profile));
        await(() -> profile.getString(R.string.profile_changed_success).equals(snackbarText(profile)));
        assertEquals("Jounieh", new LotoClient().getLotoService().getUserProfile(new com.ixvadex.lldj.data.model.body.TokenBody(
                AppPreferences2.getToken(context))).execute().body().getData().getCity());
    }
}
