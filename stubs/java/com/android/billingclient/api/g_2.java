// Stand-in for Google Play Billing (no Play Store here): it connects OK, owns nothing, a purchase flow ends
// unpaid; only a test's own call (c_2.addOwnedPurchase) adds an owned purchase. It never fakes one by itself.
package com.android.billingclient.api;

/** BillingResult: b is the response code (0 OK, 1 USER_CANCELED, 8 ITEM_NOT_OWNED). */
public class g_2 {
    public final int b;

    public g_2(int b) {
        this.b = b;
    }
}
