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
}
