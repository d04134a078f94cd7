/*
 * Loads the saved language index from the private "pref" preferences when constructed and writes
 * it back in save. Callers change selectedIndex between those two steps.
 */
package com.norritec.act_lang;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The chosen language's index into LangInfo.getSupportedList, kept in "pref" (0 = system).
 */
public final class LangPrefData {
    public int selectedIndex;

    public LangPrefData(Context ctx) {
        selectedIndex = ctx.getSharedPreferences("pref", Context.MODE_PRIVATE).getInt("lang_index", 0);
    }

    public void save(Context ctx) {
        SharedPreferences.Editor ed = ctx.getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
        ed.putInt("lang_index", selectedIndex);
        // commit writes synchronously, so the new index is stored before a following recreate
        // reads it again.
        ed.commit();
    }
}
