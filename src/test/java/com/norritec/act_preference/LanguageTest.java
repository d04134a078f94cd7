/*
 * Checks the language preference under Robolectric. faqPage saves a language index, sets the
 * application's system locale, opens the FAQ from the main menu and taps one item. It checks that
 * the asset named by the loaded URL exists and returns the URL's tail after the last underscore.
 * The second test picks a language in the preferences dialog. It then checks that newly built
 * screens read the saved choice for labels, month names and resource locale. Both tests lean on
 * the open and tap helpers from AboutTest.
 */
package com.norritec.act_preference;

import static com.norritec.Activity_aboutEx.AboutTest.open;
import static com.norritec.Activity_aboutEx.AboutTest.tap;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.norritec.Activity_faq.Activity_faq_ex;
import com.norritec.act_cal_main.Activity_calendar_maker_main;
import com.norritec.act_lang.LangPrefData;
import com.norritec.calendarmaker2.Activity_main;
import com.norritec.calendarmaker2.Myapp;
import com.norritec.calendarmaker2.R;
import com.norritec.common.Activity_webview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.DateFormatSymbols;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {
    static Activity_main main() {
        return Robolectric.buildActivity(Activity_main.class).setup().get();
    }

    static String faqPage(int lang, Locale system, int item) throws Exception {
        Myapp app = (Myapp) RuntimeEnvironment.getApplication();
        // The locale the app falls back to when index 0, shown as System, is saved.
        app.systemLocale = system;
        LangPrefData pref = new LangPrefData(app);
        pref.selectedIndex = lang;
        // Saved before main is built, so main and the screens it starts read the new choice.
        pref.save(app);
        Activity_main m = main();
        shadowOf(m).clickMenuItem(R.id.menu_faq);
        Activity_faq_ex faq = open(shadowOf(m).getNextStartedActivity(), Activity_faq_ex.class);
        assertEquals(4, faq.lv.getAdapter().getCount());
        Activity_webview w = open(tap(faq, faq.lv, item), Activity_webview.class);
        // Webview titles count from one, so item 0 is titled FAQ1.
        assertEquals("FAQ" + (item + 1), w.getTitle().toString());
        String url = shadowOf(w.webView).getLastLoadedUrl();
        // open throws if the asset does not exist, so a URL with no file behind it fails the test;
        // close releases the stream.
        app.getAssets().open(url.substring("file:///android_asset/".length())).close();
        // Returns everything after the last underscore, such as en.htm.
        return url.substring(url.lastIndexOf('_') + 1);
    }

    @Test
    public void faqPageFollowsPreferenceElseSystemLanguage() throws Exception {
        // With index 0 the system locale decides: French falls back to en, Hong Kong Chinese gives
        // tw and mainland Chinese gives cn.
        assertEquals("en.htm", faqPage(0, Locale.FRANCE, 0));
        assertEquals("en.htm", faqPage(0, Locale.US, 1));
        assertEquals("tw.htm", faqPage(0, new Locale("zh", "HK"), 2));
        assertEquals("cn.htm", faqPage(0, Locale.CHINA, 3));
        // A saved index of 2 or 3 wins over the system locale.
        assertEquals("cn.htm", faqPage(2, Locale.TAIWAN, 1));
        assertEquals("tw.htm", faqPage(3, Locale.US, 0));
    }

    static String languageRow(Activity_preferences p) {
        // Row 0 of the preferences list is the language; tv_data holds its current value.
        return ((TextView) p.lv.getAdapter().getView(0, null, p.lv).findViewById(R.id.tv_data)).getText().toString();
    }

    @Test
    public void pickedLanguageIsSavedAndUsedByLaterScreens() {
        Activity_main m = main();
        m.findViewById(R.id.ibtn_pref).performClick();
        Activity_preferences p = open(shadowOf(m).getNextStartedActivity(), Activity_preferences.class);
        // Shows System while no language has been picked.
        assertEquals("System", languageRow(p));
        p.lv.performItemClick(null, 0, 0);
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("English", list.getAdapter().getItem(1));
        // Dialog item 2 is saved as index 2, the simplified Chinese entry.
        list.performItemClick(null, 2, 2);
        assertEquals(2, new LangPrefData(p).selectedIndex);

        // A fresh preferences screen reads the saved index back.
        assertEquals("简体中文", languageRow(Robolectric.buildActivity(Activity_preferences.class).setup().get()));
        Activity_calendar_maker_main c = Robolectric.buildActivity(Activity_calendar_maker_main.class).setup().get();
        // Row 3 of the calendar settings list shows the month.
        TextView month = c.lv.getAdapter().getView(3, null, c.lv).findViewById(R.id.tv_value);
        // The month name comes from Chinese date symbols for the current month setting.
        assertEquals(new DateFormatSymbols(Locale.CHINA).getMonths()[c.settings.month], month.getText().toString());
        assertEquals(Locale.CHINA, c.getResources().getConfiguration().locale);
    }
}
