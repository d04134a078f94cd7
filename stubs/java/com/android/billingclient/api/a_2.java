// Stand-in for Google Play Billing (no Play Store here): it connects OK, owns nothing, a purchase flow ends
// unpaid; only a test's own call (c_2.addOwnedPurchase) adds an owned purchase. It never fakes one by itself.
package com.android.billingclient.api;

/** AcknowledgePurchaseParams: b is the purchase token. */
public class a_2 {
    public String b;

    public a_2(int unused) {
    }
}
