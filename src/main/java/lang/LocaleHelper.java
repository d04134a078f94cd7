package lang;

import android.content.Context;

import com.norritec.act_lang.LangPrefData;
import com.norritec.calendarmaker2.Myapp;

import java.util.Locale;

import language.LangInfo;

public final class LocaleHelper {
    // The saved language's locale; index 0 gives the system locale found at app start.
    public static Locale getLocale(Context ctx, Myapp app) {
        int index = new LangPrefData(ctx).selectedIndex;
        if (index == 0) {
            return app.systemLocale;
        }
        LangInfo info = LangInfo.getSupportedList(ctx).get(index);
        return new Locale(info.code, info.variantCode.toUpperCase(Locale.ROOT));
    }
}
