// Stand-in for Google Play Billing (no Play Store here): it connects OK, owns nothing, a purchase flow ends
// unpaid; only a test's own call (c_2.addOwnedPurchase) adds an owned purchase. It never fakes one by itself.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import billing.BillingParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * BillingClient. Owned purchases are kept per application (as the store keeps them per user), so each
 * test's app starts owning nothing.
 */
public class c_2 {
    private static final Map<Context, List<Purchase>> OWNED = new WeakHashMap<>();
    private final Context app;
    private final l_2 listener;

    public c_2(BillingParams params, Context context, l_2 listener) {
        this.app = context.getApplicationContext();
        this.listener = listener;
    }

    private static List<Purchase> owned(Context app) {
        List<Purchase> list = OWNED.get(app);
        if (list == null) {
            OWNED.put(app, list = new ArrayList<>());
        }
        return list;
    }

    /** For tests only: the user of this app has bought productId (not yet acknowledged). */
    public static void addOwnedPurchase(Context context, String productId) {
        try {
            owned(context.getApplicationContext()).add(new Purchase(new JSONObject()
                    .put("productIds", new JSONArray().put(productId)).put("purchaseState", 0)
                    .put("purchaseToken", "token-" + productId).put("acknowledged", false)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** startConnection: connects OK. */
    public void e(BillingClientStateListener stateListener) {
        stateListener.onBillingSetupFinished(new g_2(0));
    }

    /** queryPurchases: the purchases the user owns. */
    public List<Purchase> queryPurchases() {
        return new ArrayList<>(owned(app));
    }

    /** launchBillingFlow: the user does not pay, so the update reports USER_CANCELED and no purchase. */
    public g_2 launchBillingFlow(Activity activity, String productId) {
        listener.b(new g_2(1), null);
        return new g_2(0);
    }

    /** acknowledgePurchase of an owned purchase by its token; ITEM_NOT_OWNED otherwise. */
    public void a(a_2 params, AcknowledgePurchaseResponseListener ackListener) {
        for (Purchase p : owned(app)) {
            if (p.c.optString("purchaseToken").equals(params.b)) {
                try {
                    p.c.put("acknowledged", true);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                ackListener.onAcknowledgePurchaseResponse(new g_2(0));
                return;
            }
        }
        ackListener.onAcknowledgePurchaseResponse(new g_2(8));
    }
}
