// Stand-in for the analytics service's HitBuilders, which can't be had here: a hit is a map of
// its fields.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class AppViewBuilder {

        private final Map<String, String> fields = new HashMap<String, String>();

        public AppViewBuilder setCustomDimension(int index, String dimension) {
            // Stored under cd plus the index; the library's keys start with an ampersand.
            fields.put("cd" + index, dimension);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(fields);
        }
    }
}
