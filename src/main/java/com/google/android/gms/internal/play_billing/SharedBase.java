package com.google.android.gms.internal.play_billing;

/**
 * Common base of the app's holder classes; it keeps no state.
 */
public class SharedBase {

    public SharedBase(int i) {
    }
}
