/*
 * One class serves several listener roles, chosen by the mode given at construction. On a
 * successful billing setup it walks the client's purchases and marks each DemoData whose skuid
 * appears in a non-pending purchase. It then signals h_menu so the main screen can refresh. Dialog
 * results either request the notification permission again or open this app's system settings
 * page.
 */
package handlers;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.g_2;
import com.norritec.calendarmaker2.Activity_main;
import com.norritec.inapp.DemoData;

import app.result.DialogResultCallback;

/**
 * Main screen callbacks. 0: billing setup finished, marks the owned products and posts to h_menu;
 * 3: acknowledge result; 5: notification rationale dialog (OK asks again);
 * 6: notification settings dialog (0 SETTING opens the app's settings, 1 NOT_NOW closes).
 */
public class MainCallback implements BillingClientStateListener, AcknowledgePurchaseResponseListener, DialogResultCallback {
    public final Activity_main activity;
    public final int mode;

    public MainCallback(Activity_main activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onBillingSetupFinished(g_2 billingResult) {
        // b is the response code. Any nonzero value skips the marking, leaves the products as they
        // were and sends nothing to h_menu.
        if (billingResult.b != 0) {
            return;
        }
        for (Purchase p : activity.billing_client.queryPurchases()) {
            // purchaseState 4 is pending, as in Activity_main.b
            if (p.c.optInt("purchaseState", 1) == 4) {
                continue;
            }
            for (DemoData d : activity.demo_data_ar) {
                // A product is enabled when its skuid is among p.a(), so one purchase can enable
                // several products. Flags are only ever set here, never cleared.
                if (p.a().contains(d.iapData.skuid)) {
                    d.state.enabled = true;
                }
            }
        }
        // Message 0 goes out after the loop, so the handler sees every flag already updated.
        activity.h_menu.sendEmptyMessage(0);
    }

    @Override
    public void onAcknowledgePurchaseResponse(g_2 billingResult) {
        Log.d("ziprecovery", "acknowledge result: " + billingResult.b);
    }

    @Override
    public void onDialogResult(int which) {
        if (mode == 5) {
            // Mode 5 reacts to any button index; the answer arrives in the activity's permission
            // callback under PERMISSION_NOTIFICATION_REQUEST.
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.POST_NOTIFICATIONS"},
                    Activity_main.PERMISSION_NOTIFICATION_REQUEST);
        } else if (mode == 6 && which == 0) {
            // The package: uri points the settings screen at this app's own details page.
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null)));
        }
    }
}
