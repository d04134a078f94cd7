/*
 * Parcelable record of one holiday in a region, holding a name, a date in milliseconds, a year and
 * an optional bitmap. The three-argument constructor parses a yyyy-MM-dd string into the date and
 * falls back to 0 on failure. Helpers find the first holiday on a date and format the date back as
 * text.
 */
package com.norritec.act_cal_main;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelCreator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class HolidayData implements Parcelable
{
    public static final Parcelable.Creator<HolidayData> CREATOR = new ParcelCreator(9);
    public long id;
    public int year;
    public RegionData region;
    public String name;
    public long dateMillis;
    public Bitmap bitmap;

    public HolidayData()
    {
        id = -1;
        // The year is 1970 here but 2025 in the parsing constructor; neither one takes it from the
        // date.
        year=1970;
        region = new RegionData();
        name= "";
        dateMillis=System.currentTimeMillis();
        bitmap=null;
    }
    public HolidayData(RegionData rd, String strHolidayName, String strDateYMD)
    {
        id = -1;
        year=2025;
        region=rd;
        name=strHolidayName;
        // Sets dateMillis from the text; for example 2025-01-01 gives midnight of that day in the
        // default time zone. The year field is not taken from the text.
        datetime2millis("yyyy-MM-dd",strDateYMD);
        bitmap=null;
    }

    // Leaves all fields at their default values.
    public HolidayData(int i)
    {

    }

    /**
     * Matches the same way as the event version: the month is 1-based, the first match wins, and
     * -1 means no match.
     */
    public static int indexOfDate(ArrayList<HolidayData> list, int year, int month, int day)
    {
        Calendar calendar=Calendar.getInstance();
        for (int i=0;i<list.size();i++)
        {
            HolidayData hd=list.get(i);
            calendar.setTimeInMillis(hd.dateMillis);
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


    public final String formatDate()
    {
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(dateMillis);
    }
    private void datetime2millis(String strformat, String date)
    {
        SimpleDateFormat f = new SimpleDateFormat(strformat);
        Date d = null;
        try
        {
            d = f.parse(date);
            if (d != null)
            {
                dateMillis = d.getTime();
            }
            else
            {
                dateMillis=0;
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            // Any failure, including a null string, leaves dateMillis at 0, the epoch.
            dateMillis=0;
        }
    }

     @Override
     public final int describeContents() {
         return 0;
     }

     @Override
     public final void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(year);
        // The region is written as a nested parcelable, so reading it back needs RegionData's
        // creator, at this same position in the order.
        dest.writeParcelable(region,flags);
        dest.writeString(name);
        dest.writeLong(dateMillis);
        dest.writeParcelable(bitmap,flags);
     }
 }
