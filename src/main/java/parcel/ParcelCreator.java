/*
 * One Parcelable.Creator class serves four types, with the mode chosen when each type's CREATOR is
 * built. createFromParcel rebuilds an object by reading its fields in a fixed sequence, and
 * newArray allocates an array of the matching type. Any mode other than 8, 9 or 10 falls through
 * to Papersize.
 */
package parcel;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.norritec.act_cal_main.EventData;
import com.norritec.act_cal_main.HolidayData;
import com.norritec.act_cal_main.RegionData;
import com.norritec.act_cal_main.data.Papersize;

/**
 * CREATOR of the app's parcelables: mode 8 EventData, 9 HolidayData, 10 RegionData, 20 Papersize.
 * Each reads the fields in the order its writeToParcel writes them.
 */
public class ParcelCreator implements Parcelable.Creator {
    public final int mode;

    public ParcelCreator(int mode) {
        this.mode = mode;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        switch (mode) {
            case 8: {
                EventData e = new EventData(0);
                // Parcels carry no field names, so swapping two reads here would silently misread
                // every field after them.
                e.id = in.readLong();
                e.year = in.readInt();
                e.title = in.readString();
                e.timeMillis = in.readLong();
                // The bitmap is read back as a nested parcelable, using the class loader that
                // loaded Bitmap.
                e.bitmap = in.readParcelable(Bitmap.class.getClassLoader());
                return e;
            }
            case 9: {
                HolidayData h = new HolidayData(0);
                h.id = in.readLong();
                h.year = in.readInt();
                // The region is nested as a whole RegionData parcel, which mode 10 of this class
                // reads back.
                h.region = in.readParcelable(RegionData.class.getClassLoader());
                h.name = in.readString();
                h.dateMillis = in.readLong();
                h.bitmap = in.readParcelable(Bitmap.class.getClassLoader());
                return h;
            }
            case 10: {
                RegionData r = new RegionData(0);
                r.id = in.readLong();
                r.name = in.readString();
                return r;
            }
            default: {
                Papersize p = new Papersize(0);
                // Booleans travel as ints, with nonzero meaning true. The float arrays carry their
                // own length, and createFloatArray returns null when a null array was written.
                p.landscape = in.readInt() != 0;
                p.metric = in.readInt() != 0;
                p.sizeIndex = in.readInt();
                p.widths = in.createFloatArray();
                p.heights = in.createFloatArray();
                p.bleed = in.readInt() != 0;
                return p;
            }
        }
    }

    @Override
    public Object[] newArray(int size) {
        // The mapping must match createFromParcel, so each array holds the same type that the
        // parcel produces for that mode.
        switch (mode) {
            case 8:
                return new EventData[size];
            case 9:
                return new HolidayData[size];
            case 10:
                return new RegionData[size];
            default:
                return new Papersize[size];
        }
    }
}
