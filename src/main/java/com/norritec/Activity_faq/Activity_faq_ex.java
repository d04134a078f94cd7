/*
 * Lists FAQ topics and opens the chosen one in a web view screen. The page path is the topic's
 * prefix plus a language code and ".htm". The code comes from the saved language choice; when that
 * choice is index 0, it comes from the system locale matched against the supported list, with
 * Chinese split into tw or cn by country. An int extra can name a topic to open at once, and this
 * screen then finishes.
 */
package com.norritec.Activity_faq;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.media.session.f_2;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norritec.act_lang.LangPrefData;
import com.norritec.calendarmaker2.MyLangCompat;
import com.norritec.calendarmaker2.Myapp;
import com.norritec.calendarmaker2.R;
import com.norritec.common.Activity_webview;

import adapter.EventListAdapter;
import faq.FaqItem;

import java.util.ArrayList;

import language.LangInfo;

public class Activity_faq_ex extends MyLangCompat
{
    public final Activity_faq_ex activity = this;
    public Myapp app;
    public ListView lv;
    public final ArrayList<FaqItem> faqList = new ArrayList<FaqItem>();
    /**
     * -1 means no topic was requested. It is set from the intent extra in onCreate.
     */
    public int specified_pos=-1;
    public final void showFaq(int pos)
    {
        // pos must be a valid index into faqList. Callers pass either a tapped row position or an
        // extra that has been range-checked.
        FaqItem faq_item = faqList.get(pos);

        String lang_code="";
        int res_str_pos= R.string.faq;
        ArrayList<LangInfo> support_lang=LangInfo.getSupportedList(activity);
        LangPrefData lpd = new LangPrefData(activity);
        // Index 0 means follow the system language. Any other value is used directly as an index
        // into the supported list.
        int lv_selected=lpd.selectedIndex;
        if (lv_selected==0)
        {
            String system_lang = app.systemLocale.getLanguage();
            int match_index = -1;
            // The loop does not break, so if several entries match, the last one wins.
            for (int i = 0; i < support_lang.size(); i++)
            {
                if (system_lang.compareToIgnoreCase(support_lang.get(i).code) == 0)
                {
                    match_index = i;
                }
            }
            // A system language with no match falls back to English pages.
            if (match_index == -1)
            {
                lang_code = "en";
            } else
            {
                lang_code = support_lang.get(match_index).code;
                if (lang_code.compareToIgnoreCase("zh") == 0)
                {
                    String sys_country = app.systemLocale.getCountry();
                    // Hong Kong, Macau and Taiwan map to tw, and every other country with zh maps
                    // to cn; for example zh with SG gives cn.
                    if ( (sys_country.compareToIgnoreCase("HK")==0) || (sys_country.compareToIgnoreCase("MO")==0) ||
                         (sys_country.compareToIgnoreCase("TW")==0) )
                    {
                        lang_code = "tw";
                    }
                    else
                    {
                        lang_code = "cn";
                    }
                }
            }
        }
        else
        {
            int code_pos=lv_selected;
            lang_code = support_lang.get(code_pos).code;
            res_str_pos=R.string.faq;
            // For a Chinese entry chosen by hand, its variant code replaces zh, in the same way
            // the system locale is split into tw or cn.
            if (lang_code.compareToIgnoreCase("zh")==0)
            {
                // check country
                lang_code = support_lang.get(code_pos).variantCode;
            }
        }

        // Example: prefix faq/how_to_use/faq_how_to_use_the_app_ with code cn gives
        // faq/how_to_use/faq_how_to_use_the_app_cn.htm.
        String strUrl = faq_item.urlPrefix +  lang_code + ".htm";

        Bundle bundle = new Bundle();
        bundle.putString("html", strUrl);
        // The title is the FAQ label followed by the 1-based topic number, so position 2 shows the
        // label followed by 3.
        bundle.putString("title", activity.getString(res_str_pos) + (pos + 1));
        Intent it = new Intent(activity, Activity_webview.class);
        it.putExtras(bundle);
        activity.startActivity(it);
    }
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_faq_ex);

        if (f_2.screenInches(this) < 7.0)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        app = (Myapp) getApplication();
        // Any caller waiting for a result gets canceled; nothing here sets a different result.
        setResult(Activity.RESULT_CANCELED);

        lv = findViewById(R.id.lv);

        setTitle(getString(R.string.faq));

        // Order matters: both a row tap and FAQ_SPECIFY_POS select the entry at that index.
        faqList.add(new FaqItem(getString(R.string.faq_use_app), "faq/how_to_use/faq_how_to_use_the_app_"));
        faqList.add(new FaqItem(getString(R.string.faq_input_holiday), "faq/how_to_import_holiday/how_to_add_holiday_"));
        faqList.add(new FaqItem(getString(R.string.faq_input_event), "faq/how_to_input_event/how_to_input_event_"));
        faqList.add(new FaqItem(getString(R.string.faq_print_smaller), "faq/why_print_smaller/why_print_smaller_"));

        EventListAdapter adapter=new EventListAdapter(activity, R.layout.listadapter_faq, faqList, 0);
        adapter.list = faqList;
        adapter.inflater = LayoutInflater.from(activity);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id)
            {
                showFaq(position);
            }
        });

        //check if specify page
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            // getInt returns 0 when the key is missing, so an extras bundle without
            // FAQ_SPECIFY_POS opens the first topic.
            specified_pos = bundle.getInt("FAQ_SPECIFY_POS");
        }
        // Out-of-range values, including the default -1, leave the list on screen. A valid value
        // opens the page and finishes this screen, so going back skips past it.
        if ((specified_pos>=0) && (specified_pos<faqList.size()))
        {
            showFaq(specified_pos);
            finish();
        }


    }
}
