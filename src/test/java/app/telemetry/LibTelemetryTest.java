/*
 * Runs TelemetryClient under Robolectric: checks its service descriptor, start action, API feature
 * and minimum APK version, then how createServiceInterface treats a null binder, a remote binder
 * and one that carries a local interface. It ends by connecting without Play services installed
 * and expects the failure callback.
 */
package app.telemetry;

import static org.junit.Assert.*;

import android.os.*;
import app.connection.ConnectionCallbacks;
import app.options.TelemetryOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.ClientSettings;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibTelemetryTest {
    /**
     * The same string is expected as the client's descriptor and is used as the key under which
     * the local interface is attached.
     */
    static final String DESC = "com.google.android.gms.common.internal.service.IClientTelemetryService";

    @Test public void clientOnGmsClient() {
        // One-element array so the anonymous callback can store the result for the test to read.
        ConnectionResult[] failed = new ConnectionResult[1];
        ConnectionCallbacks cb = new ConnectionCallbacks() {
            public void onConnected(Bundle b) {}
            public void onConnectionSuspended(int i) {}
            public void onConnectionFailed(ConnectionResult r) { failed[0] = r; }
        };
        ClientSettings cs = new ClientSettings(null, new HashSet<>(), new HashMap<>(), 0, null, "p", "c", null);
        TelemetryClient client = new TelemetryClient(RuntimeEnvironment.getApplication(),
            Looper.getMainLooper(), cs, new TelemetryOptions(), cb, cb);
        assertEquals(DESC, client.getServiceDescriptor());
        assertEquals("com.google.android.gms.common.telemetry.service.START", client.getStartServiceAction());
        assertEquals("CLIENT_TELEMETRY", client.getApiFeatures()[0].getName());
        assertEquals(203400000, client.getMinApkVersion());
        assertNull(client.createServiceInterface(null));
        // A binder with no attached interface must come back wrapped in a new
        // TelemetryServiceProxy.
        Binder foreign = new Binder();
        TelemetryServiceProxy p = (TelemetryServiceProxy) client.createServiceInterface(foreign);
        assertSame(foreign, p.asBinder());
        assertEquals(DESC, p.descriptor);
        Binder local = new Binder();
        // After attachInterface, queryLocalInterface with DESC finds p, so the client is expected
        // to return p itself rather than wrap the binder again.
        local.attachInterface(p, DESC);
        assertSame(p, client.createServiceInterface(local));
        // connecting the library's way: with no Play services here it ends in the failed callback
        client.checkAvailabilityAndConnect();
        // The failure is delivered through the main looper, so it must be idled before failed[0]
        // is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertFalse(failed[0].isSuccess());
    }
}
