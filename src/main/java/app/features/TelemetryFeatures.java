package app.features;

import com.google.android.gms.common.Feature;

/**
 * Features that the telemetry service must offer.
 */
public final class TelemetryFeatures {
    public static final Feature[] API_FEATURES = {new Feature("CLIENT_TELEMETRY", 1L)};

    private TelemetryFeatures() {
    }
}
