/*
 * Parcelable pair of a region id and a name, written id first and then name. The no-argument
 * constructor gives id -1 and an empty name.
 */
package com.norritec.act_cal_main;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelCreator;

public class RegionData implements Parcelable
{
    public static final Parcelable.Creator<RegionData> CREATOR = new ParcelCreator(10);
    public long id;
    public String name;

    public RegionData()
    {
        id=-1;
        name = "";
    }

    // Leaves all fields at their default values.
    public RegionData(int i)
    {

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
        dest.writeString(name);
    }
}
