// Stand-in for the ad-identifier library's ping sender (com.google.android.gms.ads.identifier.zzc):
// it keeps the URL it is given and sends nothing, so no run reaches the ad server.
package N2;

final class d_2 {
    static volatile String lastUrl;

    private d_2() {}

    static void a(String url) {
        lastUrl = url;
    }
}
