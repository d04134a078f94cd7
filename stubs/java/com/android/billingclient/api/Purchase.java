// Stand-in for Google Play Billing (no Play Store here): it connects OK, owns nothing, a purchase flow ends
// unpaid; only a test's own call (c_2.addOwnedPurchase) adds an owned purchase. It never fakes one by itself.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A purchase: c is its JSON (productIds, purchaseState, purchaseToken, acknowledged), a() its product ids. */
public class Purchase {
    public final JSONObject c;

    public Purchase(JSONObject json) {
        c = json;
    }

    public List<String> a() {
        List<String> ids = new ArrayList<>();
        JSONArray arr = c.optJSONArray("productIds");
        for (int i = 0; arr != null && i < arr.length(); i++) {
            ids.add(arr.optString(i));
        }
        return ids;
    }
}
