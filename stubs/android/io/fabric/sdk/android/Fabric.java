// Stand-in for the Fabric SDK entry point (not served by any registry): keeps the started kits, logs to the Android log.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    private static final String TAG = "Fabric";
    private static volatile Fabric singleton;

    private final Object[] kits;
    private final String appIdentifier;

    Fabric(Object[] kits, String appIdentifier) {
        this.kits = kits;
        this.appIdentifier = appIdentifier;
    }

    public static Fabric with(Fabric fabric) {
        // This stub replaces any earlier instance, while the real Fabric.with keeps the first one.
        singleton = fabric;
        Log.i(TAG, "Initialized " + fabric.kits.length + " kit(s) for " + fabric.appIdentifier);
        return fabric;
    }

    /**
     * This stub returns null when Fabric.with has not run, while the real SDK throws
     * IllegalStateException.
     */
    public static <T> T getKit(Class<T> type) {
        Fabric fabric = singleton;
        if (fabric != null) {
            for (Object kit : fabric.kits) {
                if (type.isInstance(kit)) return type.cast(kit);
            }
        }
        return null;
    }

    public static class Builder {
        private final String packageName;
        private Object[] kits = new Object[0];
        private String appIdentifier;

        public Builder(Context context) {
            packageName = context.getPackageName();
        }

        public Builder kits(Object... kits) {
            this.kits = kits;
            return this;
        }

        public Builder appIdentifier(String appIdentifier) {
            this.appIdentifier = appIdentifier;
            return this;
        }

        public Fabric build() {
            return new Fabric(kits, appIdentifier != null ? appIdentifier : packageName);
        }
    }
}
