package com.ixvadex.lldj.ui;

import static com.ixvadex.lldj.ui.StartTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.screens.SignInFragment;
import backend.BackendServer;

import com.ixvadex.lldj.R;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.util.AppPreferences2;

/** Sign-in, account and funds jobs, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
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
}
