package com.norritec.act_cal_main.data;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelCreator;

import java.util.Locale;

/*
Data structure for papersize
 */

public class Papersize implements Parcelable
{
    public boolean landscape, metric;        //whether landscape mode, metric unit
    public int sizeIndex;

    public boolean bleed;

    /**
     * widths and heights are parallel arrays indexed by sizeIndex, so both must keep the same
     * length and sizeIndex must stay within it (0 to 4 here).
     */
    public float[] widths;
    public float[] heights;


    public Papersize() {
        widths = new float[]
                {
                        210.0f, 145, 250.0f, 210.0f, 165.0f
                };   //width in mm, one entry per paper size
        heights = new float[]{297.0f, 210.0f, 353.0f, 330.0f, 250.0f};
        sizeIndex = 0;
        landscape = true;
        metric = true;
        bleed = true;
    }

    public static final Parcelable.Creator<Papersize> CREATOR = new ParcelCreator(20);

    public String getHeightText() {
        float w = widths[sizeIndex];
        float h = heights[sizeIndex];
        float result;
        String szLabel = "";
        // Landscape swaps the stored sides, so the height shown is the stored width.
        if (landscape) result = w;
        else result = h;


        if (metric) {
            szLabel = String.format(Locale.getDefault(), "%.0f", result);
        } else {
            // Converts mm to inches (25.4 mm per inch), so 210 mm shows as 8.27.
            result = result / 25.4f;
            szLabel = String.format(Locale.getDefault(), "%.2f", result);
        }


        return szLabel;
    }

    public String getWidthText() {
        float w = widths[sizeIndex];
        float h = heights[sizeIndex];
        float result;
        String szLabel = "";
        if (landscape) result = h;
        else result = w;

        if (metric) {
            szLabel = String.format(Locale.getDefault(), "%.0f", result);
        } else {
            result = result / 25.4f;
            szLabel = String.format(Locale.getDefault(), "%.2f", result);
        }
        return szLabel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans go out as 1/0 ints, and a reader must take the fields in this exact order:
        // landscape, metric, sizeIndex, widths, heights, bleed.
        dest.writeInt(landscape ? 1 : 0);
        dest.writeInt(metric ? 1 : 0);
        dest.writeInt(sizeIndex);
        dest.writeFloatArray(widths);
        dest.writeFloatArray(heights);
        dest.writeInt(bleed ? 1 : 0);
    }

    // Creates an instance without initialising any field
    public Papersize(int i) {}
}
