package com.ixvadex.lldj.ui;

import static com.ixvadex.lldj.ui.StartTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import org.robolectric.RuntimeEnvironment;

import app.screens.BranchMapFragment;
import backend.BackendServer;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzi;
import com.google.android.gms.internal.maps.zzx;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.tabs.TabLayout;
import com.ixvadex.lldj.R;
import com.ixvadex.lldj.features.launch.PushActivity;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationController;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The branch map (Play services' map and location results driven into the fragment's callbacks) and the push
 * notification handlers (OneSignal results driven into the handlers App registers).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MapPushJobsTest.MapHost.class, MapPushJobsTest.LocationHost.class})
public class MapPushJobsTest {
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

    /** Play services' map host is absent: the fragment's map callback is kept to be driven by the test. */
    @Implements(SupportMapFragment.class)
    public static class MapHost {
        static OnMapReadyCallback callback;

        @Implementation
        protected void getMapAsync(OnMapReadyCallback c) {
            callback = c;
        }
    }

    /** Play services' location host is absent: settings are satisfied and the last fix is the test's. */
    @Implements(LocationServices.class)
    public static class LocationHost {
        static Location last;

        @Implementation
        protected static FusedLocationProviderClient getFusedLocationProviderClient(Activity a) {
            return proxy(FusedLocationProviderClient.class, (name, args) ->
                    name.equals("getLastLocation") ? Tasks.forResult(last) : null);
        }

        @Implementation
        protected static SettingsClient getSettingsClient(Activity a) {
            return proxy(SettingsClient.class, (name, args) -> Tasks.forResult(
                    new LocationSettingsResponse(new LocationSettingsResult(Status.RESULT_SUCCESS, null))));
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T proxy(Class<T> type, BiFunction<String, Object[], Object> answer) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            Object r = answer.apply(m.getName(), args);
            return r != null || !m.getReturnType().isPrimitive() ? r : m.getReturnType() == boolean.class ? false : 0;
        });
    }

    @Test
    public void theBranchMapShowsRegionsMarkersAndMovesToTheUser() {
        List<MarkerOptions> markers = new ArrayList<>();
        List<Object> camera = new ArrayList<>();
        CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class,
                (name, args) -> ObjectWrapper.wrap(args[0] + "@" + args[1])));
        BitmapDescriptorFactory.zza(proxy(zzi.class, (name, args) -> ObjectWrapper.wrap(args[0])));
        GoogleMap map = new GoogleMap(proxy(IGoogleMapDelegate.class, (name, args) -> {
            if (name.equals("clear")) markers.clear();
            if (name.equals("moveCamera")) camera.add(ObjectWrapper.unwrap((IObjectWrapper) args[0]));
            if (!name.equals("addMarker")) return null;
            markers.add((MarkerOptions) args[0]);
            return proxy(zzx.class, (n, a) -> n.equals("zzj") ? "m" + markers.size() : null);
        }));

        MainActivity main = StartTest.startApp();
        ((TabLayout) main.findViewById(R.id.tab)).getTabAt(3).select();
        ShadowLooper.idleMainLooper();
        BranchMapFragment fragment = (BranchMapFragment) StartTest.shown(main);
        await(() -> MapHost.callback != null);
        MapHost.callback.onMapReady(map);
        Spinner regions = main.findViewById(R.id.spinner_region);
        await(() -> regions.getVisibility() == View.VISIBLE && !markers.isEmpty());
        assertEquals("All regions", regions.getItemAtPosition(0).toString());
        assertEquals(3, regions.getCount());
        assertEquals(3, markers.size());
        // No location permission yet: the camera goes to the first branch.
        assertEquals(new LatLng(33.8961, 35.482) + "@10.0", camera.get(camera.size() - 1));

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationHost.last = new Location("fused");
        LocationHost.last.setLatitude(33.9);
        LocationHost.last.setLongitude(35.5);
        fragment.onRequestPermissionsResult(100, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        await(() -> camera.get(camera.size() - 1).equals(new LatLng(33.9, 35.5) + "@13.0"));

        regions.setSelection(2);
        await(() -> markers.size() == 1);
        assertEquals(new LatLng(33.9808, 35.6178), markers.get(0).getPosition());

        // Its marker, tapped, shows the branch; directions start from the user.
        fragment.onMarkerClick(new Marker(proxy(zzx.class, (n, a) -> n.equals("zzj") ? "m1"
                : n.equals("zzi") ? markers.get(0).getPosition() : null)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Jounieh Office", ((TextView) dialog.findViewById(R.id.marker_name)).getText().toString());
        dialog.findViewById(R.id.marker_direction).performClick();
        assertEquals("http://maps.google.com/maps?saddr=33.9,35.5&daddr=33.9808,35.6178",
                shadowOf(main).getNextStartedActivity().getDataString());
    }

    /** OneSignal builds these from a payload with package-private constructors. */
    static <T> T make(Class<T> type, Class<?>[] types, Object... args) throws Exception {
        Constructor<T> c = type.getDeclaredConstructor(types);
        c.setAccessible(true);
        return c.newInstance(args);
    }

    static OSNotification notification(JSONObject payload) throws Exception {
        return make(OSNotification.class, new Class<?>[]{JSONObject.class}, payload);
    }

    static Object registered(String handler) throws Exception {
        Field f = OneSignal.class.getDeclaredField(handler);
        f.setAccessible(true);
        return f.get(null);
    }

    @Test
    public void anOpenedNotificationShowsPushAndContinueGoesToSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JSONObject payload = new JSONObject().put("title", "New draw").put("alert", "<b>Jackpot</b> tonight")
                .put("bicon", "http://127.0.0.1/draw.png").put("custom", "{\"i\":\"n1\"}");
        ((OneSignal.OSNotificationOpenedHandler) registered("notificationOpenedHandler"))
                .notificationOpened(new OSNotificationOpenedResult(notification(payload), null));
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(PushActivity.class.getName(), shown.getComponent().getClassName());

        PushActivity push = Robolectric.buildActivity(PushActivity.class, shown).setup().get();
        assertEquals("New draw", ((Toolbar) push.findViewById(R.id.toolbarView)).getTitle());
        assertEquals("Jackpot tonight", ((TextView) push.findViewById(R.id.descriptionView)).getText().toString());
        assertEquals(View.VISIBLE, push.findViewById(R.id.imageView).getVisibility());
        push.findViewById(R.id.continueButton).performClick();
        Intent next = shadowOf(push).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void aNotificationInTheForegroundIsShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JSONObject payload = new JSONObject().put("title", "Results").put("alert", "Draw 2246 results are out")
                .put("custom", "{\"i\":\"n2\"}");
        OSNotificationController controller = make(OSNotificationController.class, new Class<?>[]{
                android.content.Context.class, OSNotification.class, JSONObject.class, boolean.class, boolean.class,
                Long.class}, app, notification(payload), payload, false, false, System.currentTimeMillis() / 1000);
        ((OneSignal.OSNotificationWillShowInForegroundHandler) registered("notificationWillShowInForegroundHandler"))
                .notificationWillShowInForeground(controller.getNotificationReceivedEvent());
        ShadowLooper.idleMainLooper();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        await(() -> shadowOf(manager).getAllNotifications().size() == 1);
        assertEquals("Results", shadowOf(manager).getAllNotifications().get(0).extras.getString("android.title"));
    }
}
