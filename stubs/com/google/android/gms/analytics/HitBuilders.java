// Stand-in for Google Analytics v4's HitBuilders (not served): a screen-view hit is the map
// {"&t": "screenview"}, as the library builds it.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class ScreenViewBuilder {
        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            hit.put("&t", "screenview");
            return hit;
        }
    }
}
