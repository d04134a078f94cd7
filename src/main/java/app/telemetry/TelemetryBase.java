/*
 * SharedBase subclass that passes 0 to the parent constructor and adds nothing else.
 */
package app.telemetry;

import com.google.android.gms.internal.play_billing.SharedBase;

public final class TelemetryBase extends SharedBase {

    public TelemetryBase() {
        super(0);
    }
}
