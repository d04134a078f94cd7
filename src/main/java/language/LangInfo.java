package language;

import android.content.Context;

import java.util.ArrayList;

/**
 * A language the app offers: code is the ISO language, variantCode the country variant (Chinese).
 */
public final class LangInfo {
    public final String code;
    public final String variantCode;

    public LangInfo(String code, String variantCode) {
        this.code = code;
        this.variantCode = variantCode;
    }

    // Index 0 follows the system language; the others are the supported languages.
    public static ArrayList<LangInfo> getSupportedList(Context ctx) {
        ArrayList<LangInfo> list = new ArrayList<>();
        list.add(new LangInfo("", ""));
        list.add(new LangInfo("en", ""));
        list.add(new LangInfo("zh", "cn"));
        list.add(new LangInfo("zh", "tw"));
        return list;
    }
}
