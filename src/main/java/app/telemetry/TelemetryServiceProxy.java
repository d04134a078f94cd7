package app.telemetry;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Service interface over a binder of another process, tagged with the service descriptor.
 */
public final class TelemetryServiceProxy implements IInterface {
    public final IBinder binder;
    public final String descriptor;
    public final int mode;

    public TelemetryServiceProxy(IBinder binder, String descriptor, int mode) {
        this.binder = binder;
        this.descriptor = descriptor;
        this.mode = mode;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
