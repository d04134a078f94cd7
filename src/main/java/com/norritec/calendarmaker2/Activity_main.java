/*
 * Runs the app's main screen. onCreate wires five buttons to onClick, builds demo_data_ar from the
 * app's key strings and asks for the notification permission. A click opens another screen,
 * exports the database file, or posts a day-count message to a d_2 handler through
 * send_day_left_msg. onResume builds a fresh billing client each time, and purchase updates come
 * back through b, which acknowledges matching purchases that are not pending. A refused
 * notification permission ends in one of two ConfirmDialogs, whose answers go to MainCallback.
 */
package com.norritec.calendarmaker2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.media.session.f_2;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.appcompat.app.d_2;

import billing.BillingParams;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.g_2;
import com.android.billingclient.api.l_2;
import com.google.android.gms.internal.play_billing.b0_2;
import com.norritec.Activity_aboutEx.Activity_about_main;
import com.norritec.Activity_faq.Activity_faq_ex;
import com.norritec.act_preference.Activity_preferences;
import com.norritec.fm.fileManager_activity;
import com.norritec.inapp.DemoData;
import com.norritec.inapp.IAPData;

import query.EventQuery;

import dialog.ConfirmDialog;

import handlers.MainCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.util.RandomState;

import org.json.JSONObject;

public class Activity_main extends MyLangCompat implements View.OnClickListener, l_2 {

    public final Activity_main activity = this;
    public ImageButton ibtn_pref, ibtn_db, ibtn_fileman, ibtn_info;
    public Button btn_calendar;
    public d_2 h_gen_cal;
    /**
     * Index into demo_data_ar that b matches purchases against; a value outside 0..size-1 makes b
     * skip every purchase.
     */
    public final int selected_position = -1;                       // current selected position
    public c_2 billing_client;         //billing client
    /**
     * One entry per product id from Myapp.keyStrings, filled in onCreate in the same order.
     */
    public final ArrayList<DemoData> demo_data_ar = new ArrayList<>();
    public ArrayList product_list;
    public AbstractCollection product_collection;

    /**
     * Request code sent with the notification permission request and matched again in
     * onRequestPermissionsResult.
     */
    public static final int PERMISSION_NOTIFICATION_REQUEST = 2004;


    /**
     * Builds a RandomState holding a label and a signed whole-day count between now and the event
     * date, stores it in day_count_msg and posts it to a new d_2 handler.
     */
    public final void send_day_left_msg() {
        h_gen_cal=new d_2(activity,3);
        Random random_num_pool = new Random(System.currentTimeMillis());
        Context context = activity;
        SimpleDateFormat sdf;

        String obfstr_date =f_2.e("564=GHRcEISaFfQ0GXSeEoS972CQnZ");
        f_2.e("271==BfgWIk");
        RandomState day_count_state = new RandomState();
        day_count_state.label ="";
        day_count_state.count = 0;
        Random rand_generator = new Random(System.currentTimeMillis());
        day_count_state.random = rand_generator;

        // Fixed-width yyyyMMddHHmmss strings sort in the same order as the times they show, so the
        // compareTo below tells whether the event is still ahead.
        sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String current_datetime_str= sdf.format(System.currentTimeMillis());

        String event_date = obfstr_date;
        int day_left;
        if (event_date.compareTo(current_datetime_str)>0)
        {
            String obfstr_days_left;
            obfstr_days_left = context.getString(R.string.AXCD287);
            long date1_cal,   date2_cal;
            date1_cal = EventQuery.toMillis(current_datetime_str);
            date2_cal = EventQuery.toMillis(event_date);
            // Integer division truncates toward zero: 216000000 ms (2.5 days) gives 2, and
            // -216000000 gives -2.
            day_left=(int) ((date2_cal - date1_cal)/86400000);
            day_count_state.label =obfstr_days_left;
            day_count_state.count = day_left;

        } else {
            // An event now or in the past gets a different label; the same arithmetic then gives a
            // count of zero or less.
            String obfstr_tu = context.getString(R.string.tu757);
            long date1_cal,   date2_cal;
            date1_cal = EventQuery.toMillis(current_datetime_str);
            date2_cal = EventQuery.toMillis(event_date);
            day_left=(int) ((date2_cal - date1_cal)/86400000);
            day_count_state.label =obfstr_tu;
            day_count_state.count = day_left;
        }

        day_count_msg = day_count_state;
        Message msg = new Message();
        String obfstr_delay ;
        // The first three characters of the f_2.e result are dropped before b0_2.h turns the rest
        // into the value sent in arg1.
        obfstr_delay =f_2.e("458==YQbIXRPRAB883BRoY").substring(3);
        int delay =b0_2.h(obfstr_delay);
        msg.arg1 =delay;
        msg.obj = day_count_msg;
        // Delivered after 5 ms; arg1 carries the parsed delay value and obj carries the
        // RandomState.
        h_gen_cal.sendMessageDelayed(msg, 5);
    }

    /**
     * Handler created in onCreate with code 2, separate from the one send_day_left_msg makes with
     * code 3.
     */
    public d_2 h_menu;

    @Override
    public void onClick(View v) {
        // Each test is separate, but a view can equal at most one of the button fields, so at most
        // one branch runs per click.
        if (v == ibtn_pref) {
            Intent intent_pref = new Intent(activity, Activity_preferences.class);
            activity.startActivity(intent_pref);
        }
        if (v == ibtn_info) {
            Intent intent_info = new Intent(activity, Activity_about_main.class);
            activity.startActivity(intent_info);
        }

        if (v == btn_calendar) {
            send_day_left_msg();
        }

        if (v == ibtn_db) {
            // Exports the database. Any earlier event.db in the share folder is deleted, a fresh
            // copy is written, and the new path is shared once the copy is whole.
            String share_path = app.getShareFolderPath();
            String db_source = activity.getDatabasePath("ftpsite.db").toString();
            String db_dest = share_path + "/event.db";
            File src_file = new File(db_source);
            File dst_file = new File(db_dest);
            File sdcard_file = new File(db_dest);
            sdcard_file.delete();
            Log.i("ziprecovery", "src : " + src_file.getAbsolutePath() + "\r\ndst : " + db_dest);
            if (copyFileUsingStream(src_file, dst_file)) {
                EventQuery.shareFile(activity, db_dest);
            }
        }

        if (v == ibtn_fileman) {
            Intent i = new Intent(activity, fileManager_activity.class);
            Bundle b = new Bundle();
            // Extras handed to fileManager_activity; the starting path is the app's share folder,
            // the same folder the database export writes to.
            b.putInt("TYPE", 0);
            b.putString("FILTER", "*.*");
            b.putInt("APP_ICON_ID", R.drawable.icon92);
            b.putString("APP_NAME", activity.getString(R.string.app_name));
            String foldername = "My_Bowling_FREE";
            b.putString("SDCARD_FOLDER", foldername);
            b.putString("DEF_FILE_OR_PATH", ((Myapp) getApplication()).getShareFolderPath());     //default
            b.putInt("FLAG", 1);
            i.putExtras(b);
            activity.startActivity(i);
        }
    }

    // copy a file with a 1 KB buffer; errors are logged and return false
    private static boolean copyFileUsingStream(File source, File dest) {
        byte[] buffer = new byte[1024];
        // Both streams are closed on every exit path, so the destination is flushed and closed
        // before true is returned.
        try (InputStream is = new FileInputStream(source);
             OutputStream os = new FileOutputStream(dest)) {
            int length;
            // read returns -1 at end of file, which ends the loop; each pass writes only the bytes
            // just read, so a short last block is not padded.
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public Myapp app;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Log.d("ziprecovery", "Activity_main : " + "onCreate: ");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Screens that f_2.screenInches reports as under 7 are locked to portrait.
        if (f_2.screenInches(this) < 7) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        app = (Myapp) getApplication();
        // This is what a caller sees unless it is changed later.
        setResult(RESULT_CANCELED);

        ibtn_pref = findViewById(R.id.ibtn_pref);
        ibtn_pref.setOnClickListener(this);
        ibtn_info = findViewById(R.id.ibtn_info);
        ibtn_info.setOnClickListener(this);
        btn_calendar = findViewById(R.id.btn_calendar);
        btn_calendar.setOnClickListener(this);
        ibtn_db = findViewById(R.id.ibtn_db);
        ibtn_db.setOnClickListener(this);
        ibtn_fileman = findViewById(R.id.ibtn_filemanager);
        ibtn_fileman.setOnClickListener(this);

        // The export and file-manager buttons start hidden, so their click branches can run only
        // once these views are shown again.
        ibtn_db.setVisibility(View.GONE);
        ibtn_fileman.setVisibility(View.GONE);

        setTitle(getString(R.string.app_name));

        h_menu = new d_2(this, 2);

        String[] obfstr_keys = app.keyStrings;
        String[] skuids = new String[obfstr_keys.length];
        // Each key string goes through f_2.e to give one product id, in the same order as
        // keyStrings.
        for (int i=0; i<obfstr_keys.length; i++) {
            skuids[i] = f_2.e(obfstr_keys[i]);
        }

        String product_title  =    activity.getString( R.string.unlock_pro_feature);
        String[] prices;
        // The product title doubles as the titles array, so titles and descriptions each hold
        // exactly one entry.
        prices = new String[]{product_title};

        String[] titles = prices;
        String[] descriptions=
                new String[]{
                        getString( R.string.thanks_for_buying),
                };

        //create demodata for inapp billing
        for (int i = 0; i < skuids.length; i++) {
            // keyStrings must hold at most one entry, because titles and descriptions are indexed
            // with the same i and each has only one element.
            IAPData iapData = new IAPData(titles[i], skuids[i], descriptions[i]);
            DemoData demoData = new DemoData();
            demoData.iapData = iapData;            //current item
            demoData.title = titles[i];
            demoData.enabled = true;
            demo_data_ar.add(demoData);
        }

        // read FTP server port number
        SharedPreferences sharedPref = getSharedPreferences("pref", Context.MODE_PRIVATE);
        // Falls back to 2222 when no port has been stored.
        int server_port = sharedPref.getInt("ftpserverport", 2222);

        // ask for the notification permission; a denial is answered in onRequestPermissionsResult
        String notification_perm = "android.permission.POST_NOTIFICATIONS";
        // The runtime notification permission exists only from API 33; earlier releases skip the
        // request entirely.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) && (checkSelfPermission(notification_perm) != PackageManager.PERMISSION_GRANTED)) {
            requestPermissions(new String[]{notification_perm}, PERMISSION_NOTIFICATION_REQUEST);
        }
    }


    /**
     * Last RandomState built by send_day_left_msg; it is also the object sent in the message.
     */
    public RandomState day_count_msg;


    //create overflow menu
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_act_main, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the FAQ item is handled here; every other id goes to the superclass.
        switch (id) {
            case R.id.menu_faq: {
                Intent intent_faq = new Intent(activity, Activity_faq_ex.class);
                activity.startActivity(intent_faq);
                return true;
            }
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public final void onResume() {
        super.onResume();
        // A new client is built on every resume and replaces billing_client, so b and any
        // acknowledgement use the most recent one.
        setupBillingClient();
    }

    /**
     * Connect the billing client
     */
    private void setupBillingClient() {
        BillingParams params = new BillingParams(4);
        // The activity serves both as context and as the l_2 listener, whose b receives the
        // purchase updates.
        billing_client = new c_2(params, this, this);
        billing_client.e(new MainCallback(this,0));
    }

    /**
     * In-app purchase of the pro product (month layout dialog, About's in-app purchase row): connects a
     * client as setupBillingClient does and launches the billing flow for the product.
     */
    public static void launchPurchase(final android.app.Activity activity) {
        // Uses the first key string, so the product bought here is the one behind demo_data_ar's
        // first entry.
        final String skuid = f_2.e(((Myapp) activity.getApplication()).keyStrings[0]);
        final c_2 client = new c_2(new BillingParams(4), activity,
                (result, purchases) -> Log.d("ziprecovery", "purchase flow result: " + result.b));
        client.e(result -> {
            // The billing flow starts only when the response code in result.b is 0; otherwise the
            // client is left unused.
            if (result.b == 0) client.launchBillingFlow(activity, skuid);
        });
    }

    /**
     * The BillingClient.BillingResponse needs to be handled
     *
     * @param billingResult
     * @param purchases
     */
    @Override
    public final void b(g_2 billingResult, List<Purchase> purchases) {
        int response = billingResult.b;
        // Nothing is done unless the response code is 0 and a purchase list was delivered.
        if (response == 0 && purchases != null) {
            for (int i = 0; i < purchases.size(); i++) {

                Purchase item = purchases.get(i);

                List<String> ar_skuids = item.a();
                // Purchases without a product id are skipped; only the first id of each purchase
                // is compared.
                if (ar_skuids.size() == 0) continue;
                String skuid = ar_skuids.get(0);                                                // get product id
                if (selected_position >= 0 && selected_position < demo_data_ar.size() &&
                        demo_data_ar.get(selected_position).iapData.skuid.equals(skuid)) {


                    JSONObject skuParams = item.c;
                    // A missing purchaseState defaults to 1, so only an explicit 4 counts as
                    // pending and is left alone.
                    if (skuParams.optInt("purchaseState", 1) == 4) {
                        // purchase is pending
                    } else {
                        // purchase acknowledge (for non-consumable items)
                        boolean is_acknowledged = skuParams.optBoolean("acknowledged", true);
                        // A missing acknowledged flag defaults to true, so only purchases marked
                        // false are acknowledged.
                        if (!is_acknowledged) {
                            // The token key is preferred, with purchaseToken as the fallback.
                            String token = skuParams.optString("token", skuParams.optString("purchaseToken"));
                            if (token == null) {
                                throw new IllegalArgumentException("Purchase token must be set");
                            }
                            com.android.billingclient.api.a_2 acknowledgePurchaseParams =
                                    new com.android.billingclient.api.a_2(0);
                            acknowledgePurchaseParams.b = token;
                            // The acknowledgement goes through the billing_client from the latest
                            // onResume; MainCallback with code 3 receives its result.
                            billing_client.a(acknowledgePurchaseParams,
                                    new MainCallback(this,3));
                        }
                    }
                }
            }
        }
    }


    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_NOTIFICATION_REQUEST: {
                // An empty grantResults, as when the request is interrupted, counts as a denial.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Log.d("ziprecovery", "notification_handler_granted: ");
                } else {
                    String android_perm;
                    android_perm = "android.permission.POST_NOTIFICATIONS";
                    // Picks the dialog: true shows a one-button notice, false a two-button dialog
                    // offering settings or not now.
                    boolean rationale = shouldShowRequestPermissionRationale(android_perm);
                    if (rationale) {
                        ConfirmDialog dlg = new ConfirmDialog();
                        dlg.initOneButton(activity, activity,
                                getString(R.string.MESSAGE),
                                getString(R.string.PERMISSION_NOTI_FIRST),
                                getString(R.string.OK));

                        dlg.show();
                        // The listener is attached after show; MainCallback with code 5 handles
                        // the OK button.
                        dlg.listener = new MainCallback(this, 5);
                    } else {
                        ConfirmDialog dlg = new ConfirmDialog();
                        dlg.initTwoButtons(activity, activity,
                                getString(R.string.MESSAGE),
                                getString(R.string.PERMISSION_NOTI_FIRST_SETTING),
                                getString(R.string.SETTING),
                                getString(R.string.NOT_NOW));

                        dlg.show();
                        // MainCallback with code 6 handles the settings and not-now buttons.
                        dlg.listener = new MainCallback(this, 6);
                    }
                }

                break;
            }
        }
    }
}
