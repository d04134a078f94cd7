// Stand-in for Google Play Billing (no Play Store here): it connects OK, owns nothing, a purchase flow ends
// unpaid; only a test's own call (c_2.addOwnedPurchase) adds an owned purchase. It never fakes one by itself.
package com.android.billingclient.api;

import java.util.List;

/** PurchasesUpdatedListener: the result of a purchase flow. */
public interface l_2 {
    void b(g_2 billingResult, List<Purchase> purchases);
}
