package com.norritec.inapp;

/**
 * An in-app product shown by the app; state.enabled is set when the store reports it owned.
 */
public class DemoData {
    public IAPData iapData;
    public String title;
    public boolean enabled;
    public final State state = new State();

    public static class State {
        public boolean enabled;
    }
}
