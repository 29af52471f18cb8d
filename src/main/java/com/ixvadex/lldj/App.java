package com.ixvadex.lldj;

import push.NotificationOpenedHandler;

import notification.NotificationReceivedHandler;

import api.ContentClient;
import api.LotoClient;

import app.security.AesStringCipher;
import app.util.AppPreferences;

import cart.Cart;
import cart.OrderHistory;

import O2.d_2;
import O2.j_2;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.onesignal.OneSignal;
import com.onesignal.s1_2;
import com.ixvadex.lldj.data.database.OrderDatabase;

import e0.b_2;

import room.Room;

import shared.SharedHelper;

import y1.c_2;

/**
 * Application subclass; getInstance() returns null until the framework has constructed it.
 */
public class App extends b_2 {

    private static App instance;
    private static SharedHelper sharedHelper;

    private final s1_2 notificationOpenedHandler = new NotificationOpenedHandler(this);

    private LotoClient serviceLocator;
    private ContentClient dataManager;

    private j_2 remoteConfig;
    private  Cart orderRepository;
    private  OrderHistory orderHistory;
    private  AppPreferences ticketStore;
    private  OrderDatabase database;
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


    private void initOneSignal() {
        // The app id is stored encrypted in the string resources
        OneSignal.F1(AesStringCipher.decrypt(getString(R.string.ONE_SIGNAL_APP_ID)));
        OneSignal.P0(this);
        OneSignal.J1(new NotificationReceivedHandler(this));
        OneSignal.V1(true);
        OneSignal.I1(false);
        OneSignal.z(notificationOpenedHandler);
    }
    private void initDatabase(){

        // The database is built when the application is created, not on first use.
        database = Room.databaseBuilder(getApplicationContext(), OrderDatabase.class, "order_database")
                .c()
                .e()
                .build();
        // Created first because Cart and OrderHistory both take it along with the database.
        ticketStore=new AppPreferences(this);
        orderRepository = new Cart(ticketStore, database);
        orderHistory=new OrderHistory(ticketStore,database);
    }
    /**
     * Created on first call and reused afterwards.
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
     * Synchronized so concurrent first calls share one config object; defaults come from the XML
     * resource.
     */
    public synchronized j_2 getRemoteConfig() {
        if (remoteConfig == null) {
            remoteConfig = d_2.k(this)
                    .m(R.xml.firebase_remote_config_defaults);
        }
        return remoteConfig;
    }

    public FirebaseCrashlytics getCrashlytics() {
        return FirebaseCrashlytics.getInstance();
    }
    /**
     * Returns the instance built in onCreate; it is null before that.
     */
    public Cart getOrderRepository(){
        return  orderRepository;
    }
    public AppPreferences getTicketStore(){
        return ticketStore;
    }
    public OrderHistory getOrderHistory(){
        return orderHistory;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after super.onCreate() and before push and database setup.
        c_2.a(this);
        initOneSignal();
        // Runs last, so the cart, history and ticket store are null until onCreate has finished.
        initDatabase();

    }
}
