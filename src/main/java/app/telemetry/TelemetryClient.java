/*
 * Connects to the Google Play services client telemetry service through GmsClient. It supplies the
 * service descriptor, the start action, a minimum Play services version, the API feature list and
 * empty request extras. It also turns the service binder into a TelemetryServiceProxy. The options
 * given to the constructor are kept in a field.
 */
package app.telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.internal.ClientSettings;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.GmsClient;

import app.connection.ConnectionCallbacks;
import app.features.TelemetryFeatures;
import app.options.TelemetryOptions;

public final class TelemetryClient extends GmsClient {
    public final TelemetryOptions options;

    public TelemetryClient(Context context, Looper looper, ClientSettings commonSettings, TelemetryOptions newClientOptions, ConnectionCallbacks callbacks, ConnectionCallbacks failedListener) {
        // The context, looper, settings and both callbacks go straight to GmsClient, together with
        // a fixed integer id.
        super(context, looper, 270, commonSettings, callbacks, failedListener);
        options = newClientOptions;
    }

    @Override
    public final int getMinApkVersion() {
        // Connection needs an installed Play services version at or above this value.
        return 203400000;
    }

    @Override
    public final boolean getUseDynamicLookup() {
        return true;
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        // A null binder yields no interface.
        if (iBinder == null) {
            return null;
        }
        // When the service runs in the same process, this returns its local object, which can be
        // reused directly.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        // An existing proxy is reused; otherwise the remote binder is wrapped in a new proxy under
        // the same descriptor.
        return queryLocalInterface instanceof TelemetryServiceProxy
                ? (TelemetryServiceProxy) queryLocalInterface
                : new TelemetryServiceProxy(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService", 0);
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final Feature[] getApiFeatures() {
        return TelemetryFeatures.API_FEATURES;
    }

    @Override
    public final Bundle getGetServiceRequestExtraArgs() {
        // A fresh empty Bundle is returned each time, so no extra arguments are sent with the
        // service request.
        return new Bundle();
    }
}
