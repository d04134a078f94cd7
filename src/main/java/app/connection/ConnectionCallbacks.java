package app.connection;

import com.google.android.gms.common.api.internal.OnConnectionFailedListener;

/**
 * Connection and connection-failure callbacks of a Google Play services client in one type.
 */
public interface ConnectionCallbacks
        extends com.google.android.gms.common.api.internal.ConnectionCallbacks, OnConnectionFailedListener {
}
