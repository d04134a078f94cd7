// Stand-in for Google Play Billing (no Play Store here): it connects OK, owns nothing, a purchase flow ends
// unpaid; only a test's own call (c_2.addOwnedPurchase) adds an owned purchase. It never fakes one by itself.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(g_2 billingResult);
}
