/*
 * Application subclass that records itself in a static field and, in onCreate, initializes Fresco,
 * then OneSignal push messaging, then a Room database. The cart, order history and preferences are
 * built from that database. Other code reaches these through getInstance and the getters, and
 * those three getters return null until onCreate has finished. The content client, Loto client,
 * shared helper and analytics tracker are instead created on first request and reused after that.
 */
package com.ixvadex.lldj;

import push.NotificationOpenedHandler;

import notification.NotificationReceivedHandler;

import api.ContentClient;
import api.LotoClient;

import app.security.AesStringCipher;
import app.util.AppPreferences;
import app.util.AppPreferences2;

import cart.Cart;
import cart.OrderHistory;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.onesignal.OSSubscriptionObserver;
import com.onesignal.OSSubscriptionStateChanges;
import com.onesignal.OneSignal;
import com.ixvadex.lldj.data.database.OrderDatabase;

import androidx.multidex.MultiDexApplication;

import androidx.room.Room;

import shared.SharedHelper;

import com.facebook.drawee.backends.pipeline.Fresco;

public class App extends MultiDexApplication {

    /**
     * Assigned in the constructor, so getInstance returns null until the platform has constructed
     * the application object.
     */
    private static App instance;
    private static SharedHelper sharedHelper;

    private final OneSignal.OSNotificationOpenedHandler notificationOpenedHandler = new NotificationOpenedHandler(this);
    // Stores OneSignal's user id as the push id that sign-in and Main send; OneSignal keeps its observers weakly.
    private final OSSubscriptionObserver pushIdObserver = new OSSubscriptionObserver() {
        @Override
        public void onOSSubscriptionChanged(OSSubscriptionStateChanges changes) {
            if (changes.getTo().getUserId() != null) {
                AppPreferences2.getPrefs(App.this).edit().putString("push_id", changes.getTo().getUserId()).apply();
            }
        }
    };

    private LotoClient serviceLocator;
    private ContentClient dataManager;

    private Tracker tracker;
    private  Cart orderRepository;
    private  OrderHistory orderHistory;
    private  AppPreferences appPreferences;
    private  OrderDatabase database;
    /**
     * Created on the first call and returned unchanged on later calls.
     */
    public static  SharedHelper getSharedHelper(){
    if(sharedHelper==null){
        sharedHelper=new  SharedHelper();
    }
    return sharedHelper;
    }
    public App() {
        instance = this;
    }

    public static App getInstance() {
        return instance;
    }


    /**
     * Called from onCreate after Fresco and before initDatabase, so push handlers are registered
     * before any order data exists.
     */
    private void initOneSignal() {
        // The app id is stored encrypted in the string resources
        OneSignal.setAppId(AesStringCipher.decrypt(getString(R.string.ONE_SIGNAL_APP_ID)));
        OneSignal.initWithContext(this);
        OneSignal.setNotificationWillShowInForegroundHandler(new NotificationReceivedHandler(this));
        // With true, the device's push subscription is dropped while the user has notifications
        // turned off for the app.
        OneSignal.unsubscribeWhenNotificationsAreDisabled(true);
        OneSignal.setLocationShared(false);
        OneSignal.setNotificationOpenedHandler(notificationOpenedHandler);
        OneSignal.addSubscriptionObserver(pushIdObserver);
    }
    /**
     * Builds the order database, then the preferences, and then the cart and order history, which
     * share that one database and preferences instance.
     */
    private void initDatabase(){

        // allowMainThreadQueries lets queries run on the UI thread. fallbackToDestructiveMigration
        // recreates the tables when the schema version changes without a migration, which discards
        // stored orders.
        database = Room.databaseBuilder(getApplicationContext(), OrderDatabase.class, "order_database")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
        appPreferences=new AppPreferences(this);
        orderRepository = new Cart(appPreferences, database);
        orderHistory=new OrderHistory(appPreferences,database);
    }
    /**
     * Lazily created like getServiceLocator, but unlike getTracker it is not synchronized.
     */
    public ContentClient getDataManager() {
        if (dataManager == null) {
            dataManager = new ContentClient();
        }
        return dataManager;
    }

    public LotoClient getServiceLocator() {
        if (serviceLocator == null) {
            serviceLocator = new LotoClient();
        }
        return serviceLocator;
    }

    /**
     * Synchronized so concurrent first calls share one tracker; its configuration comes from the XML
     * resource.
     */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this)
                    .newTracker(R.xml.firebase_remote_config_defaults);
        }
        return tracker;
    }

    /**
     * Returns the library's shared instance on each call; nothing is cached in this class.
     */
    public FirebaseCrashlytics getCrashlytics() {
        return FirebaseCrashlytics.getInstance();
    }
    public Cart getOrderRepository(){
        return  orderRepository;
    }
    public AppPreferences getAppPreferences(){
        return appPreferences;
    }
    public OrderHistory getOrderHistory(){
        return orderHistory;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first, so image views created afterwards can load through Fresco.
        Fresco.initialize(this);
        initOneSignal();
        // Runs last, so the cart, history and preferences are null until onCreate has finished.
        initDatabase();

    }
}
