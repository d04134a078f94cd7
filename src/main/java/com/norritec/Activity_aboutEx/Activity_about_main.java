/*
 * Information screen that shows the app version and a list of six entries. A long press on the
 * version text goes to a separate listener, and row taps go to a shared row listener in mode 2;
 * both listeners receive this activity. A support helper builds a mail subject from the app name,
 * app version and device details, then passes it to the shared send routine with one recipient and
 * an empty body.
 */
package com.norritec.Activity_aboutEx;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.media.session.f_2;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.RowClickListener;

import com.norritec.calendarmaker2.MyLangCompat;
import com.norritec.calendarmaker2.R;

import about.AboutItem;
import about.AboutListAdapter;
import about.VersionLongClickListener;

import java.util.ArrayList;

import query.EventQuery;

public class Activity_about_main extends MyLangCompat implements View.OnClickListener
{
    public final Activity_about_main activity = this;
    public TextView tv_version;
    public ListView lv;
    /**
     * Backs the list adapter. It is filled in onCreate in display order, so a row position matches
     * the entry added at that index.
     */
    public final ArrayList<AboutItem> lvArray = new ArrayList<AboutItem>();

    public void OnBtnSupport_Click(View v)
    {
        String phone_manufacture = android.os.Build.MANUFACTURER;
        String phone_model = android.os.Build.MODEL;
        String phone_OS_ver = android.os.Build.VERSION.RELEASE;
        String subject= "";
        String version="";
        try
        {
            // If the package lookup fails, version stays empty and the subject is still built with
            // a blank version.
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e)
        {
            Log.v("get version", e.getMessage());
        }
        // Example: app name Cal, version 2.1, maker M, model X1 and OS release 13 give "Cal 2.1
        // (M_X1, V13)". The V prefix goes before the OS release, not before the app version.
        subject = String.format("%s %s (%s_%s, V%s)",activity.getString(R.string.app_name),version,phone_manufacture,phone_model,phone_OS_ver);

        // The send routine takes an array of addresses, so the single recipient is wrapped in a
        // one-element array.
        String emailID[] = new String[1];
        emailID[0] = "developer@mail.example";
        EventQuery.sendEmail(activity, emailID, subject, "");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_main);

        // A screen below 7.0 inches is locked to portrait. Otherwise orientation is left free.
        if (f_2.screenInches(this) < 7.0)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        tv_version=findViewById(R.id.tv_appver);
        TextView tv_appname = findViewById(R.id.tv_appname);
        lv = findViewById(R.id.lv);

        setTitle(getString(R.string.information));

        String version="";
        try
        {
            // Same lookup as in the support helper. A failure leaves the label reading "v " with
            // nothing after it.
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e)
        {
            Log.v("get version", e.getMessage());
        }

        tv_version.setText("v "+ version);

        tv_version.setOnLongClickListener (new VersionLongClickListener(this));

        // Clearing first ensures the list holds exactly these six rows, in this order.
        lvArray.clear();
        lvArray.add(new AboutItem(getString(R.string.Features)));
        lvArray.add(new AboutItem(getString(R.string.tell_a_friend)));
        lvArray.add(new AboutItem(getString(R.string.rate_us)));
        lvArray.add(new AboutItem(getString(R.string.MORE_APP_FROM_DEVELOPER)));
        lvArray.add(new AboutItem(getString(R.string.credit)));
        lvArray.add(new AboutItem(getString(R.string.inapp_purchase)));

        // The inflater and list are assigned straight to the adapter's fields before setAdapter,
        // so they are ready when the list view asks for rows.
        AboutListAdapter adapter=new AboutListAdapter(0);
        adapter.inflater = LayoutInflater.from(activity);
        adapter.list = lvArray;

        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new RowClickListener(this, 2));
    }

    @Override
    public void onClick(View v)
    {

    }

}
