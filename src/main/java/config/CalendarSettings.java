package config;

import com.norritec.act_cal_main.RegionData;
import com.norritec.act_cal_main.data.Papersize;

/**
 * The calendar maker's choices. month is 0 to 11, or 12 for the whole year; regionIndex indexes the
 * region list loaded by the calendar maker screen; sundayFirst starts the week on Sunday.
 */
public class CalendarSettings {
    public Papersize papersize;
    public boolean layout;
    public int year;
    public int month;
    public boolean altStyle;
    public RegionData region;
    public int regionIndex;
    public boolean sundayFirst;
}
