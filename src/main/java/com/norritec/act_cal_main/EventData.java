/*
 * Parcelable record of one event: database id, year, title, time in milliseconds and an optional
 * bitmap. Helpers find the first event on a given date and format the time as yyyy-MM-dd.
 * writeToParcel writes the fields in a fixed order, and the shared creator must read them back in
 * that same order.
 */
package com.norritec.act_cal_main;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelCreator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class EventData implements Parcelable
{
    public static final Parcelable.Creator<EventData> CREATOR = new ParcelCreator(8);
    public long id;
    public int year;
    public String title;
    public long timeMillis;
    public Bitmap bitmap;

    /**
     * Linear scan that returns the first index whose time falls on the given year, month and day
     * in the default time zone. month is 1-based here, so March is 3. Returns -1 if nothing
     * matches or the list is empty.
     */
    public static int indexOfDate(ArrayList<EventData> list, int year, int month, int day)
    {
        Calendar calendar=Calendar.getInstance();
        for (int i=0;i<list.size();i++)
        {
            EventData ed=list.get(i);
            calendar.setTimeInMillis(ed.timeMillis);
            int tmp_day=calendar.get(Calendar.DATE);
            int tmp_month=calendar.get(Calendar.MONTH)+1;
            int tmp_year=calendar.get(Calendar.YEAR);
            if ( (year==tmp_year) && (month==tmp_month) && (day==tmp_day))
            {
                return i;
            }
        }
        return -1;
    }

    public EventData()
    {
        // Defaults are id -1, year 2025, an empty title and the current time.
        id=-1;
        year=2025;
        title="";
        timeMillis=System.currentTimeMillis();
        bitmap=null;
    }

    // Leaves all fields at their default values.
    public EventData(int i)
    {

    }

    public final String formatDate()
    {
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(timeMillis);
    }

    @Override
    public final int describeContents()
    {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags)
    {
        dest.writeLong(id);
        dest.writeInt(year);
        dest.writeString(title);
        dest.writeLong(timeMillis);
        dest.writeParcelable(bitmap,flags);
    }
}
