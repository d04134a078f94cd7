/*
 * Feeds a ListView from one of three sources picked by the final mode. In mode 0 it flattens
 * sections into one run of rows, resolving each position back to a section and offset and showing
 * the section header on that section's first row. In mode 1 it renders six label/value rows read
 * from the calendar settings. In mode 2 it renders the preference rows for language and theme.
 * Every mode inflates a row layout once, keeps its views in a holder stored as the view's tag, and
 * refills them on each bind.
 */
package moreapp.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.norritec.act_cal_main.Activity_calendar_maker_main;
import com.norritec.act_cal_main.data.Papersize;
import com.norritec.act_preference.Activity_preferences;
import com.norritec.act_preference.PreferenceData;
import com.norritec.calendarmaker2.R;

import app.calendar.ui.CalendarHeaderViews;
import config.CalendarSettings;
import language.LanguageItem;
import preferences.PreferenceViewHolder;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/**
 * One adapter serves three lists, chosen by mode. The types of data and state follow mode. Mode 0
 * uses a section list and a SectionPosition. Mode 1 uses the main calendar activity and a
 * CalendarSettings. Mode 2 and any other value use the preferences activity and a PreferenceData.
 */
public final class MultiViewAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public final int mode;
    /**
     * Holds the row source for the current mode. It is cast on every call, so it must already hold
     * the matching type before the list asks for a count or a view.
     */
    public Object data;
    /**
     * In mode 0 each getItem and getView call overwrites this with the SectionPosition of the row
     * it just resolved. Modes 1 and 2 only read it, so the caller must set it before the first
     * bind.
     */
    public Object state;
    /**
     * Compared against mode in each switch. Any value other than 0 or 1 falls to the default
     * branch, which behaves like mode 2.
     */
    final int MODE_MOREAPP = 0;
    final int MODE_CAL_MAIN = 1;
    final int MODE_PRE_LIST = 2;

    @Override
    public int getCount() {
        switch (mode) {
            case MODE_MOREAPP:
                int count = 0;
                ArrayList<MoreAppSection> sectionList = (ArrayList<MoreAppSection>) data;
                // Total rows is the sum of all section sizes. An empty section list gives 0, so no
                // row is requested.
                for (int i = 0; i < sectionList.size(); i += 1) count += sectionList.get(i).moreAppItemList.size();
                return count;
            case MODE_CAL_MAIN:
                // number of calendar options
                return 6;
            case MODE_PRE_LIST:
                // The preference list reports a single row, so only position 0, the language row,
                // is normally bound.
                return 1;
            default:
                return 1;
        }
    }

    @Override
    public Object getItem(int position) {
        switch (mode) {
            case MODE_MOREAPP:
                state = null;
                ArrayList<MoreAppSection> sectionList = (ArrayList<MoreAppSection>) data;
                // Resolves the flat position with the same section walk that getView uses, and
                // leaves the result in state as a side effect.
                state = MoreAppSection.find_section_num_data(position, sectionList);
                return sectionList.get(((SectionPosition) state).section).moreAppItemList.get(((SectionPosition) state).offset);
            case MODE_CAL_MAIN:
                return null;
            case MODE_PRE_LIST:
                return null;
            default:
                return null;
        }
    }

    @Override
    public long getItemId(int position) {
        switch (mode) {
            case MODE_MOREAPP:
                // In every mode the row id is just its position, so ids are not stable when the
                // data changes.
                return position;
            case MODE_CAL_MAIN:
                return position;
            case MODE_PRE_LIST:
                return position;
            default:
                return position;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MoreAppViewHolder moreAppViewHolder;
        CalendarHeaderViews calendarHeaderViews;
        PreferenceViewHolder preferenceViewHolder;
        switch (mode) {
            case MODE_MOREAPP:
                // Inflates and caches the views only for a new row. A recycled row brings back the
                // holder it was tagged with.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.moreapp_list_moreapp, null);
                    moreAppViewHolder = new MoreAppViewHolder();
                    moreAppViewHolder.title = convertView.findViewById(R.id.moreapp_title);
                    moreAppViewHolder.description = convertView.findViewById(R.id.moreapp_desc_tv);
                    moreAppViewHolder.icon = convertView.findViewById(R.id.imageView1);
                    moreAppViewHolder.sectionLayout = convertView.findViewById(R.id.ll_section);
                    moreAppViewHolder.dataLayout = convertView.findViewById(R.id.ll_data);
                    moreAppViewHolder.sectionName = convertView.findViewById(R.id.tv_sectionname);
                    convertView.setTag(moreAppViewHolder);
                } else {
                    moreAppViewHolder = (MoreAppViewHolder) convertView.getTag();
                }

                state = null;
                ArrayList<MoreAppSection> sectionList = (ArrayList<MoreAppSection>) data;
                state = MoreAppSection.find_section_num_data(position, sectionList);
                MoreAppItem moreAppItem = sectionList.get(((SectionPosition) state).section).moreAppItemList.get(((SectionPosition) state).offset);
                // Offset 0 marks the first item of a section, so that row also shows the section
                // header with the section title.
                if (((SectionPosition) state).offset == 0) {
                    moreAppViewHolder.sectionLayout.setVisibility(View.VISIBLE);
                    moreAppViewHolder.dataLayout.setVisibility(View.VISIBLE);
                    moreAppViewHolder.title.setText(moreAppItem.title);
                    moreAppViewHolder.description.setText(moreAppItem.description);
                    moreAppViewHolder.icon.setImageResource(moreAppItem.iconResId);
                    moreAppViewHolder.sectionName.setText(sectionList.get(((SectionPosition) state).section).title);
                } else {
                    // Hidden explicitly because a recycled row may have been a header row before,
                    // and would otherwise still show an old section title.
                    moreAppViewHolder.sectionLayout.setVisibility(View.GONE);
                    moreAppViewHolder.dataLayout.setVisibility(View.VISIBLE);
                    moreAppViewHolder.title.setText(moreAppItem.title);
                    moreAppViewHolder.description.setText(moreAppItem.description);
                    moreAppViewHolder.icon.setImageResource(moreAppItem.iconResId);
                }
                return convertView;
            case MODE_CAL_MAIN:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.listadpter_calendar_main, null);
                    calendarHeaderViews = new CalendarHeaderViews();
                    calendarHeaderViews.labelView = convertView.findViewById(R.id.tv_title);
                    calendarHeaderViews.valueView = convertView.findViewById(R.id.tv_value);
                    convertView.setTag(calendarHeaderViews);
                } else {
                    calendarHeaderViews = (CalendarHeaderViews) convertView.getTag();
                }
                // Both casts fail at runtime if data or state was not set to the types this mode
                // expects.
                CalendarSettings s = (CalendarSettings) state;
                Activity_calendar_maker_main a = (Activity_calendar_maker_main) data;
                // The label comes from the position: 0 paper size, 1 layout, 2 year, 3 month, 4
                // first day of week, 5 region. Outside 0 to 5 the label and the value stay blank.
                String title = position >= 0 && position < 6
                        ? (new String[]{a.getString(R.string.paper_size), a.getString(R.string.layout),
                        a.getString(R.string.year), a.getString(R.string.month),
                        a.getString(R.string.first_day_of_week), a.getString(R.string.region)})[position] : "";
                calendarHeaderViews.labelView.setText(title);
                String msg = "";

                if (position >= 0 && position < 6) {
                    String cal_type, ss_startdow, month, monthString;
                    // getMonths returns thirteen entries, so s.month may be 12 without going out
                    // of range. That value is shown as the range "1 - 12" instead of a month name.
                    String[] month_str = new DateFormatSymbols(Locale.getDefault()).getMonths();
                    // The layout flag picks between the calendar-with-previous-and-next label and
                    // the basic one. sundayFirst picks Sunday or Monday.
                    cal_type = a.getString(s.layout ? R.string.cal_wtih_prev_next : R.string.basic_calendar);
                    ss_startdow = a.getString(s.sundayFirst ? R.string.sunday : R.string.monday);

                    month = month_str[s.month];
                    monthString = (s.month == 12) ? "1 - 12" : month;

                    switch (position) {
                        case 0:
                            Papersize paperSize = s.papersize;
                            String[] paperNames = {"A4", "A5", "B4", "F4"};
                            String orientation = paperSize.landscape ? a.getString(R.string.landscape) : a.getString(R.string.portrait);
                            StringBuilder builder = new StringBuilder();
                            // Index 0 to 3 picks a named size followed by the orientation label.
                            // For example, 1 gives "A5, " plus the landscape or portrait text.
                            // Index 4 shows width x height with " mm" when metric and " in"
                            // otherwise.
                            if (paperSize.sizeIndex != 4) {
                                builder.append(paperNames[paperSize.sizeIndex]);
                                builder.append(", ");
                                builder.append(orientation);
                            } else {
                                builder.append(paperSize.getWidthText() + " x " + paperSize.getHeightText()
                                        + (paperSize.metric ? " mm" : " in"));
                            }
                            msg = builder.toString();
                            break;
                        case 1:
                            msg = cal_type;
                            break;
                        case 2:
                            // Concatenates onto an empty string to turn the int year into text.
                            msg = "" + s.year;
                            break;
                        case 3:
                            msg = monthString;
                            break;
                        case 4:
                            msg = ss_startdow;
                            break;
                        case 5:
                            // The region row shows the region's name directly, with no lookup.
                            msg = s.region.name;
                            break;
                    }

                }
                calendarHeaderViews.valueView.setText(msg);
                return convertView;
            case MODE_PRE_LIST:
            default:
                // Preference rows use their own holder. The view is inflated only when the list
                // has no row to recycle.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.listadapter_pref, null);
                    preferenceViewHolder = new PreferenceViewHolder();
                    preferenceViewHolder.tv_item = convertView.findViewById(R.id.tv_item);
                    preferenceViewHolder.tv_data = convertView.findViewById(R.id.tv_data);
                    preferenceViewHolder.cb_enable = convertView.findViewById(R.id.cb_enable);
                    convertView.setTag(preferenceViewHolder);
                } else {
                    preferenceViewHolder = (PreferenceViewHolder) convertView.getTag();
                }
                PreferenceData preferenceData = (PreferenceData) state;
                String valueText = "";
                Activity_preferences pre = (Activity_preferences) data;
                String item_language = pre.getString(R.string.LANGUAGE);
                String item_theme = pre.getString(R.string.theme);

                // Row 0 is language, row 1 is theme, and any other row gets an empty label and an
                // empty value.
                preferenceViewHolder.tv_item.setText(position == 0 ? item_language : position == 1 ? item_theme : "");
                TextView tv_data = preferenceViewHolder.tv_data;
                // Rebuilds the language name list on every bind. preferenceData.language.index
                // selects from it, so that index must lie within the list size.
                ArrayList<LanguageItem> languageItemArrayList = LanguageItem.getLanguageItemArrayList(pre);
                ArrayList<String> ItemList = new ArrayList<>();
                for (int i = 0; i < languageItemArrayList.size(); i += 1) {
                    ItemList.add(languageItemArrayList.get(i).name);
                }
                switch (position) {
                    case 0:
                        valueText = ItemList.get(preferenceData.language.index);
                        break;
                    case 1:
                        // Maps the AppCompat night-mode constants to labels. Any other themeMode
                        // leaves the value text empty.
                        switch (preferenceData.themeMode) {
                            case AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM:
                                valueText = pre.getString(R.string.system);
                                break;
                            case AppCompatDelegate.MODE_NIGHT_NO:
                                valueText = pre.getString(R.string.light_theme);
                                break;
                            case AppCompatDelegate.MODE_NIGHT_YES:
                                valueText = pre.getString(R.string.dark_theme);
                                break;
                        }
                        break;
                }
                tv_data.setText(valueText);
                // The checkbox is always unchecked and hidden. The row position goes into its tag,
                // and a fresh listener that holds this adapter is attached on each bind.
                preferenceViewHolder.cb_enable.setChecked(false);
                preferenceViewHolder.cb_enable.setVisibility(View.GONE);
                preferenceViewHolder.cb_enable.setTag(position);
                preferenceViewHolder.cb_enable.setOnClickListener(new androidx.appcompat.app.RowCheckboxClickListener(this, 3));
                //Preference: single item only
                break;
        }
        // Mode 2 and the default branch reach this return after their break; the other two modes
        // return earlier.
        return convertView;
    }

    public MultiViewAdapter(int mode) {
        this.mode = mode;
    }
}
