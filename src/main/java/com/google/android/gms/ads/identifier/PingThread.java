/*
 * Turns the map into query parameters on a fixed ping address and passes the finished URL to
 * PingSender.send. All of this happens in run, so the work takes place on this thread once it is
 * started.
 */
package com.google.android.gms.ads.identifier;

import android.net.Uri;

import java.util.Map;
import java.util.Set;

/**
 * Thread that sends the given parameters as a ping to the ad server.
 */
final class PingThread extends Thread {

    /**
     * Keys and values are cast to String when sent, so a non-String entry throws
     * ClassCastException on this thread.
     */
    final Map params;

    PingThread(AdvertisingIdClient target, Map params) {
        super();
        this.params = params;
    }

    /**
     * Sends the parameters as query parameters of the ping URL.
     */
    @Override
    public final void run() {
        Map params = this.params;
        // The address already carries one query parameter, so each pair is appended after it as
        // &key=value.
        String baseUrl = "https://pagead2.googlesyndication.com/pagead/gen_204?id=gmob-apps";
        Uri.Builder builder = Uri.parse(baseUrl).buildUpon();
        // Each key and value is URL-encoded by the builder. Parameter order follows the map's
        // iteration order.
        for (String key : (Set<String>) params.keySet()) {
            String value = (String) params.get(key);
            builder.appendQueryParameter(key, value);
        }
        String urlString = builder.build().toString();
        PingSender.send(urlString);
    }

}
