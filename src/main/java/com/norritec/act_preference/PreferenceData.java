package com.norritec.act_preference;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import com.norritec.act_lang.LangPrefData;

import language.LanguageItem;

/**
 * The saved preferences: the language and the theme (night) mode, which is applied on creation.
 */
public final class PreferenceData {
    public LanguageItem language;
    public int themeMode;

    public PreferenceData(Context ctx) {
        language = LanguageItem.getLanguageItemArrayList(ctx).get(new LangPrefData(ctx).selectedIndex);
        themeMode = ctx.getSharedPreferences("pref", Context.MODE_PRIVATE)
                .getInt("theme_mode", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        AppCompatDelegate.setDefaultNightMode(themeMode);
    }
}
