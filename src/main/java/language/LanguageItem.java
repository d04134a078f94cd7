/*
 * Builds the language picker's entries in a fixed order, each remembering its position. That
 * position lines up with LangInfo.getSupportedList and with the index that LangPrefData saves.
 */
package language;

import android.content.Context;

import com.norritec.calendarmaker2.R;

import java.util.ArrayList;

/**
 * The display name of each entry of LangInfo.getSupportedList, at the same index.
 */
public final class LanguageItem {
    public final String name;
    public final int index;

    public LanguageItem(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public static ArrayList<LanguageItem> getLanguageItemArrayList(Context ctx) {
        // Only the first name comes from resources; the others are always shown in their own
        // script, whatever the current app language.
        String[] names = {ctx.getString(R.string.system), "English", "简体中文", "繁體中文"};
        ArrayList<LanguageItem> list = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            list.add(new LanguageItem(names[i], i));
        }
        return list;
    }
}
