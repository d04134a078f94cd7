/*
 * Base activity that, when created, applies the locale chosen by LocaleHelper to the default
 * Locale and to the resources, then saves its language and country in the "pref" preferences.
 * Activity_main calls super.onCreate before setContentView, so its layout is inflated with that
 * locale.
 */
package com.norritec.calendarmaker2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import lang.LocaleHelper;

public class MyLangCompat extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //select language to get locale
        Locale locale = LocaleHelper.getLocale(this, (Myapp) getApplication());
        SharedPreferences sharedPref = this.getSharedPreferences("pref", Context.MODE_PRIVATE);
        String strlang = locale.getLanguage();
        String strregion = locale.getCountry();
        Locale localeactivity = new Locale(strlang, strregion);
        Locale.setDefault(localeactivity);
        Resources  res= getResources();
        Configuration conf = res.getConfiguration();
        conf.locale = localeactivity;
        // updateConfiguration changes this activity's Resources in place, so getString calls after
        // this return strings for the new locale.
        res.updateConfiguration(conf, res.getDisplayMetrics());

        final SharedPreferences.Editor prefEditor = sharedPref.edit();
        prefEditor.putString("lang", strlang);
        prefEditor.putString("region", strregion);
        // commit writes synchronously, so lang and region are stored before onCreate returns.
        prefEditor.commit();
    }

}
