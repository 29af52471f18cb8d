// Stand-in for the ad-identifier library's ping sender (com.google.android.gms.ads.identifier.zzc):
// it keeps the URL it is given and sends nothing, so no run reaches the ad server.
package com.google.android.gms.ads.identifier;

final class PingSender {
    static volatile String lastUrl;

    private PingSender() {}

    static void send(String url) {
        lastUrl = url;
    }
}
